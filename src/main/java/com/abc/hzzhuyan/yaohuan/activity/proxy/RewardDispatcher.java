/*
 * Formats profile, chat, pricing and membership values for display and answers small checks such
 * as phone format, message recall, greeting limits and whether more data remains. The class holds
 * no fields and no method calls another, so every call stands alone. Results depend only on the
 * arguments and, for the time checks, on the system clock and default locale.
 */
package com.abc.hzzhuyan.yaohuan.activity.proxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能分发器
 */
public class RewardDispatcher {

    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected boolean checkMobileNumber(String phone) {
        // Requires exactly 11 digits: a 1, then 3 to 9, then nine more; matches checks the whole
        // string.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Skips null or blank tags, trims the rest, joins them with " | " and stops after four kept
     * tags, so blanks do not use up the limit.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * A non-positive timestamp never allows recall; otherwise the message must be at most 2
     * minutes old, inclusive.
     */
    public static boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 2 * 60 * 1000L;
    }

    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        if (targetId.startsWith("official_")) return true;
        if ("8888".equals(targetId)) return true;
        return false;
    }

    /**
     * Either part is left out when not positive, and the separator appears only when both are
     * present: (170, 0) gives "170cm".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Counts thresholds met in order and stops at the first miss, giving 0 to 5; 300 meets 10, 78
     * and 267 but not 520, so 3.
     */
    public static int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 78, 267, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Every started minute is charged in full
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes; under 3 is "Online", 150 minutes reads "Active
        // 2 h ago", and a day or more is "Offline".
        long minutes = (now - lastActiveTime) / (60 * 1000L);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * Allows at most 20 greetings a day and requires 10 s since the last one.
     */
    public boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10 * 1000L;
    }

    protected int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 percent, so 80 on 250 gives 200, and integer division
        // drops any fraction.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /**
     * Cents become a two-decimal string with ".00" dropped: 2000 gives "20", 2050 gives "20.50",
     * and 1999 gives "19.99".
     */
    public static String formatPriceText(long priceCent) {
        double price = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", price);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Nickname 30, signature 20, avatar 20 and up to 6 photos at 5 each add to at most 100; blank
     * signatures and avatars earn nothing.
     */
    private int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same scheme as formatLastActiveTime, but "Online" lasts 10 minutes instead of 3.
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveTime) / (60 * 1000L);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 60 * 1000L;
    }

    private long calculateGiftTotal(int count, int unitPrice) {
        // Negative counts count as 0 and the unit price is at least 1; widening to long first
        // keeps the product from overflowing int.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * A non-positive prevTime always shows a divider; otherwise the gap either way must exceed 3
     * minutes.
     */
    protected boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L;
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // Rounds part days up, so 1 ms left is 1 day and expired times give 0.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long oneWeek = 7 * 24 * 60 * 60 * 1000L;
        // True only for an expiry still in the future and at most 7 days away.
        return vipExpireTime - now > 0 && vipExpireTime - now <= oneWeek;
    }

    protected String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(vipExpireTime));
    }

    public int updatePraiseCount(int originalCount, boolean praised) {
        if (praised) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    private boolean hasMoreData(int currentSize, int total) {
        // True while currentSize is below a positive total; a total of 0 or less always gives
        // false.
        return total > 0 && currentSize < total;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        // price is widened to long before the multiply, so large totals do not wrap.
        return balance >= (long) price * count;
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildNotificationContent(String body) {
        if (body == null) return "";
        String trimmed = body.replace("\n", " ").trim();
        // Newlines become spaces, then text over 17 characters is cut to 17 plus "...".
        if (trimmed.length() > 17) {
            return trimmed.substring(0, 17) + "...";
        }
        return trimmed;
    }

    private static String trimMessagePreview(String body) {
        if (body == null) return "";
        String trimmed = body.replace("\n", " ").trim();
        // Same as buildNotificationContent, but cut at 13 characters.
        if (trimmed.length() > 13) {
            return trimmed.substring(0, 13) + "...";
        }
        return trimmed;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's boundary keep sign month-1 and later days move one on; December
        // 22 gives index 12, which wraps to Capricorn.
        int signIndex = day < dayBoundaries[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

}
