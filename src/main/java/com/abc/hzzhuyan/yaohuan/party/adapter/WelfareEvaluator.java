/*
 * Stateless helpers for chat, profile, VIP and wallet display rules: message recall windows,
 * conversation keys, price and level arithmetic, and number-to-text formatting. With no fields,
 * the methods are independent and can be called in any order. The time-based ones read the current
 * clock, and the date formatters use the default locale and time zone. Several rules share names
 * with helpers in the other classes of this package but use different limits, such as nickname
 * length, the official-account prefix and the value parseSafeInt falls back to.
 */
package com.abc.hzzhuyan.yaohuan.party.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WelfareEvaluator {
    /**
     * A message stays recallable for 2 minutes after sending, inclusive. Non-positive times never
     * are, and a timestamp ahead of the clock gives a negative difference and counts as
     * recallable.
     */
    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    /**
     * Ordering by String.compareTo makes ("b", "a") and ("a", "b") both give "a:b"; equal IDs give
     * "id:id".
     */
    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Same key regardless of argument order
        if (userId1.compareTo(userId2) < 0) return userId1 + ":" + userId2;
        return userId2 + ":" + userId1;
    }

    /**
     * Ten-minute gap in either direction; a missing earlier time always shows the divider.
     */
    public static boolean shouldShowTimeDivider(long preMessageTime, long nowTime) {
        if (preMessageTime <= 0) return true;
        return Math.abs(nowTime - preMessageTime) > 1000L * 60 * 10;
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Bills every started minute: 61 seconds at 10 per minute is 2 minutes, so 20.
     */
    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        return (long)((seconds + 59) / 60) * pricePerMinute;
    }

    /**
     * After trimming, the name must be 2 to 20 ASCII letters, digits or underscores.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The prefix here is "official_", not "system_".
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] dayBorder = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signList = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Days before the month's border keep the sign that began in the previous month: month 3,
        // day 10 is below 21, so the index is 2 and the sign is Pisces.
        int index = day < dayBorder[month - 1] ? month - 1 : month;
        return signList[index % 12];
    }

    /**
     * discountPercent is the share of the price that is kept, clamped to 0..100. Integer division
     * truncates, so 999 at 80 gives 799. The product is computed in int before dividing.
     */
    public int getVipPackagePrice(int price, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return price * safePercent / 100;
    }

    /**
     * Same arithmetic as getVipPackagePrice.
     */
    public static int calculateDiscountPrice(int price, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return price * safePercent / 100;
    }

    /**
     * Negative inputs clamp to 0, so the offset never moves backwards.
     */
    private static int calculateNextOffset(int currentCount, int pageSize) {
        int safeCurrent = Math.max(currentCount, 0);
        int safeStep = Math.max(pageSize, 0);
        return safeCurrent + safeStep;
    }

    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + (24 * 60L * 60 * 1000) - 1) / (24 * 60L * 60 * 1000));
    }

    /**
     * Zero or negative counts as expired; an expiry equal to the current millisecond does not yet.
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Example: 150 in a level spanning 100 to 300 gives 50 * 100 / 200 = 25. Values below the
     * level minimum clamp to 0 and values above the maximum clamp to 100; an empty or inverted
     * range reports 100.
     */
    protected int calculateExpPercent(long currentExp, long levelExpMin, long levelExpMax) {
        if (levelExpMax <= levelExpMin) return 100;
        long percent = (currentExp - levelExpMin) * 100 / (levelExpMax - levelExpMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Null and blank entries are skipped without counting; trimmed tags are joined with " / ", and
     * at most 4 are used.
     */
    protected String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * The 999_950 cut-off stops the k form from rounding up to "1000.0k": 999_949 shows "999.9k",
     * while 999_950 shows "1.0m". Negative values print "0".
     */
    private static String formatWealthValue(long incomeValue) {
        if (incomeValue < 1000) return String.valueOf(Math.max(incomeValue, 0));
        if (incomeValue < 999_950) return String.format(Locale.US, "%.1fk", incomeValue / 1000.0);
        return String.format(Locale.US, "%.1fm", incomeValue / 1000000.0);
    }

    /**
     * Same scale and cut-off as formatWealthValue.
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 999_950) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Counts the ascending borders reached before the first one missed. For example, 300 reaches
     * 10, 52 and 274, so the level is 3; 1314 or more gives the top level, 5.
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] intimacyBorder = {10, 52, 274, 520, 1314};
        int level = 0;
        for (int border : intimacyBorder) {
            if (intimacy >= border) level++;
            else break;
        }
        return level;
    }

    /**
     * The cast to long before multiplying keeps large products, such as 100000 × 30000, from
     * overflowing int.
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * True only within the last 24 hours before expiry.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Truncated minutes or hours under a day, then "MM-dd HH:mm"; a future time gives "just now".
     */
    private String formatConversationTime(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        if (diff < 1000L * 60) return "just now";
        if (diff < 1000L * 60 * 60) return diff / (1000L * 60) + " min ago";
        if (diff < 1000L * 60 * 60 * 24) return diff / (1000L * 60 * 60) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Type codes 1 to 5 map to bracketed placeholders; any other code gives "".
     */
    private String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Uses yyyy/MM/dd in the default time zone; a non-positive expiry gives "".
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Surrounding whitespace is trimmed first; null, blank or unparsable input falls back to 1,
     * not 0.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Adds thumb=size after "&" when the URL already has a '?', otherwise after "?". Null, empty
     * or a non-positive size returns the input unchanged.
     */
    private static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }
}
