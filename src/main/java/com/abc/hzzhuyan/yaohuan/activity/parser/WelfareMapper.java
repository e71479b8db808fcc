/*
 * Stateless helpers that turn raw profile, membership, chat, gift and price values into display
 * text, numbers or yes/no checks. No fields are shared and no method calls another, so each can be
 * called alone and in any order. Methods that read the system clock (online status, expiry,
 * greeting gap, age) give results that depend on the moment of the call.
 */
package com.abc.hzzhuyan.yaohuan.activity.parser;

import java.util.Calendar;
import java.util.Locale;

public class WelfareMapper {

    /**
     * Returns progress through the current level as 0–100, using integer division. Example: exp
     * 150 between 100 and 300 gives 50*100/200 = 25. Exp below the start clamps to 0 and above the
     * end to 100. An empty or inverted range returns 100 before the division, which avoids
     * dividing by zero.
     */
    protected int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, ((exp - levelStart) * 100L) / (levelEnd - levelStart)));
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry time counts as expired, as well as any time already in the past.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 upward keep the number, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1, so price 520 with count 0
        // gives 520. The long cast comes before the multiply, so large int inputs do not overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes, rounded down. A future timestamp gives a negative value and so reads as
        // "Online".
        long minutes = diff / 60000L;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Hours are rounded down, so 90 minutes gives "Active 1 h ago".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first, so (170, 0) gives
            // "170cm" and (0, 60) gives "60kg".
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month*100+day folds month and day into one comparable number. Zero-based months keep the
        // order. Example: birthday Mar 15 (215) against today Feb 20 (120) means the birthday has
        // not come yet this year, so one year is taken off.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Uses one decimal with US formatting, so 1234 gives "1.2k". Rounding can show 9999 as
        // "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    public static int getIntimacyLevel(int points) {
        // The thresholds rise in order, so the count of thresholds reached equals the level: 300
        // points passes 10, 87 and 249 and gives 3.
        int[] thresholds = {10, 87, 249, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public boolean canLoadMore(int currentCount, int pageSize) {
        // A full page means more data may exist. A short page, or a page size of 0 or less, stops
        // paging.
        return pageSize > 0 && currentCount >= pageSize;
    }

    private static int getVipPackagePrice(int originPrice, int discount) {
        // Integer division drops the fraction: price 199 at discount 85 gives 16915/100 = 169.
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // Widened to long before multiplying so the product cannot overflow int. Price and count
        // are not clamped here.
        return balance >= (long) price * count;
    }

    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Any part of a minute is billed as a full minute: 61 seconds gives 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    public static boolean isOfficialAccount(String fromId) {
        if (fromId == null || fromId.isEmpty()) return false;
        // Matches ids with the "system_" prefix or exactly "10001". The conversation check below
        // uses the "official_" prefix instead.
        return fromId.startsWith("system_") || "10001".equals(fromId);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        // The switch happens at 999_950 because values from there up would round to "1000.0k". For
        // example, 999_949 still shows "999.9k". Negative values fall into the first branch and
        // show "0".
        if (charm < 999_950) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000D);
    }

    public boolean canSendGreeting(long lastSentAt, int todayCount) {
        if (todayCount >= 5) return false;
        long now = System.currentTimeMillis();
        // At most 5 greetings per day, with at least 10 seconds between sends.
        return now - lastSentAt >= 10L * 1000L;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the month's second sign. On or after it, the index moves
        // to the next sign. Example: Jan 25 is not before 20, so the index is 1, "Aquarius". Dec
        // 25 gives index 12, which % 12 wraps to "Capricorn". The day is not range-checked.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutoffs[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public String resolveMessageDigest(int msgType) {
        // Unknown types give an empty digest. getMessageTypeLabel uses the same mapping.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int parseGiftCount(String text) {
        // Blank or non-numeric text gives 0. Negative numbers parse as they are.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int calculateDiscountPrice(int price, int discountPercent) {
        int rate = Math.max(0, Math.min(100, discountPercent));
        return price * rate / 100;
    }

    public static boolean shouldShowTimeDivider(long lastShowTime, long messageTime) {
        if (lastShowTime <= 0L) return true;
        // The check works in either direction, so a message more than 5 minutes before or after
        // the last divider gets a new one. A non-positive lastShowTime means no divider has been
        // shown yet.
        return Math.abs(messageTime - lastShowTime) > 5L * 60L * 1000L;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped without counting. Kept tags are trimmed, and at most
            // 4 are joined.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    protected String formatPriceText(long priceInCents) {
        String priceText = String.format(Locale.US, "%.2f", priceInCents / 100D);
        // Whole amounts drop the decimals: 2000 cents gives "20". 1950 stays "19.50".
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query string. The code is appended as given.
        String connector = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connector + "from=" + inviteCode;
    }

    private boolean checkMobileNumber(String mobile) {
        // matches() needs the whole string to fit: 11 digits, starting with 1 and then 3–9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String buildThumbnailUrl(String imageUrl, int targetWidth) {
        // Invalid input, including null, is returned unchanged and not replaced by an empty
        // string.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "imageView2/2/w/" + targetWidth;
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        // Text is trimmed before it is checked. Empty text is allowed only if there is at least
        // one image, and non-empty text must be 500 characters or fewer.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 500;
    }

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean isLike) {
        if (isLike) {
            return currentLikeCount + 1;
        }
        // Unliking never drops the count below 0.
        return Math.max(0, currentLikeCount - 1);
    }
}
