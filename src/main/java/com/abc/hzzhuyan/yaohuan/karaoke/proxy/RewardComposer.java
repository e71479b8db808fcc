/*
 * Holds another set of stateless display and validation helpers: comment and unread counts, call
 * charges, greeting limits, distances, ages, profile and post checks, VIP labels, message digests
 * and gift balances. The only link between methods is getAgeFromBirthday, which passes straight to
 * calculateAge. No method uses a field, so the static and instance methods behave the same way.
 * The time-based methods read the system clock and the default Calendar and locale.
 */
package com.abc.hzzhuyan.yaohuan.karaoke.proxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RewardComposer {

    /**
     * Zero and below show "0" here, and 12345 gives "1.2w" after the division by ten thousand.
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Caps the text at "999+" and shows nothing for zero or less.
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+";
        }

        return String.valueOf(count);
    }

    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Rounds up to whole minutes: 61 seconds bill as 2 minutes.
        int billedMinute = (seconds + 59) / 60;
        return (long) billedMinute * pricePerMinute;
    }

    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }

        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000;
    }

    /**
     * Allows at most five greetings a day, each at least 30 seconds after the last one.
     */
    private boolean canSendGreeting(long lastSendTime, int sentCountToday) {
        if (sentCountToday >= 5) {
            return false;
        }

        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * The int cast truncates the metres, so 850.7 gives "850m". From 1000 on, the text is
     * kilometres with one decimal: 1234 gives "1.2km".
     */
    protected String getDistanceText(double meter) {
        if (meter < 0) {
            return "";
        }

        if (meter < 1000) {
            return (int) meter + "m";
        }

        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    protected int updatePraiseCount(int currentCount, boolean isCancel) {
        if (!isCancel) {
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    /**
     * Delegates to calculateAge, which holds all the logic.
     */
    public int getAgeFromBirthday(long birthday) {
        return calculateAge(birthday);
    }

    /**
     * A birthday not yet reached this year by month and day takes one off. Zero, negative or future
     * input gives 0.
     */
    private int calculateAge(long birthdayTimeMillis) {
        if (birthdayTimeMillis <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimeMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // A birthday on 20 June gives 520 and today 10 June gives 510, so this year's birthday is
        // still ahead.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return Math.max(age, 0);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    /**
     * The nickname adds 30, the avatar and the signature 20 each, and each photo 5 up to six
     * photos. All fields filled with six photos give exactly 100. The nickname counts even if it
     * holds only spaces.
     */
    private static int getInfoCompleteness(String nick,
                                           String avatar,
                                           String signature,
                                           int photoCount) {
        int score = 0;

        if (nick != null && !nick.isEmpty()) {
            score += 30;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }

        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    /**
     * Adds a thumb parameter after "?" or "&". A null or empty URL, or a non-positive size, comes
     * back unchanged.
     */
    private static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    /**
     * Requires exactly six characters, each accepted by Character.isDigit.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "VIP";
        }

        if (vipLevel == 2) {
            return "SVIP";
        }

        return "SVIP" + vipLevel;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "VIP";
        }

        if (vipLevel == 2) {
            return "SVIP";
        }

        return "SVIP" + vipLevel;
    }

    /**
     * Types 1 to 5 map to bracketed labels, and any other type gives an empty digest.
     */
    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * True only within the last 24 hours before expiry.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000L;

        return remainTime > 0 && remainTime <= oneDay;
    }

    /**
     * Works like formatHeightWeight but joins the two parts with " | ".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    protected int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    /**
     * Anything under ten minutes, including a future time, shows "Online", and a day or more shows
     * "Offline".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long passedTime = System.currentTimeMillis() - lastActiveTime;
        long passedMinute = passedTime / (60 * 1000L);

        if (passedMinute < 10) {
            return "Online";
        }

        if (passedMinute < 60) {
            return "Active " + passedMinute + " min ago";
        }

        if (passedMinute < 24 * 60) {
            return "Active " + (passedMinute / 60) + " h ago";
        }

        return "Offline";
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }

        // At 999950 the text switches to "1.0m", so rounding never shows "1000.0k".
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000.0d);
        }

        return String.format(Locale.US, "%.1fm", value / 1000000.0d);
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        // Only days of the same year are compared, so a post from late last night shows
        // "yesterday" right after midnight.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * A post with no text needs at least one image. Text of more than 140 characters after
     * trimming fails whatever the image count.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();

        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        if (safeContent.length() > 140) {
            return false;
        }

        return true;
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same rule as checkPostContent, but with a limit of 300 characters.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();

        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 300;
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }

        return currentCount < totalCount;
    }

    private static boolean isBalanceEnough(long balance, int giftCount, int giftPrice) {
        // The cast comes before the multiply, so the product is computed in long rather than int.
        long total = (long) giftCount * giftPrice;
        return balance >= total;
    }

    /**
     * 0 or 1 items take one column, 2 and 4 take two, and every other count takes three; 4 items
     * fill a 2x2 grid, while 5 run in rows of three.
     */
    public int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }

        if (count == 2 || count == 4) {
            return 2;
        }

        return 3;
    }
}
