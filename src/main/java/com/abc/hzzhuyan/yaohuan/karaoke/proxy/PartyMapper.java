/*
 * Turns raw profile, chat, gift, call and membership values into short display strings, and checks
 * user input. The class holds no fields and no method calls another, so the methods can be used in
 * any order. The time-based methods read the system clock and the default time zone and locale
 * through Calendar and SimpleDateFormat, so the same input gives different text as time passes.
 * Missing or out-of-range input is mostly clamped or mapped to an empty or default value rather
 * than rejected.
 */
package com.abc.hzzhuyan.yaohuan.karaoke.proxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PartyMapper {

    protected String resolveSexLabel(String sexFlag) {
        if ("M".equalsIgnoreCase(sexFlag)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexFlag)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negative counts count as zero and prices below 1 are charged as 1. The cast to long comes
     * before the multiply, so large products are computed in long; for example, 3 gifts at price 0
     * cost 3.
     */
    protected long getGiftCoinCost(int giftCount, int unitPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * The buckets are half-open, and the division truncates: 59 seconds ago is "just now" and 90
     * minutes ago is "1 h ago". A timestamp in the future gives a negative delta and so also shows
     * "just now".
     */
    public String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;

        if (delta < 60 * 1000L) {
            return "just now";
        }

        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }

        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public String formatCharmValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0));
        }

        // The cut-off sits where one-decimal rounding would reach 1000k: 999949 gives "999.9k"
        // while 999950 gives "1.0m".
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }

        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    private static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // Month and day fold into one number, month times 100 plus day, so the month decides first
        // and the day breaks ties; 5 March gives 205 against 210 for 10 March. A future birthday
        // ends negative and is clamped to 0 below.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If this year's birthday is still ahead by month and day, one year comes off.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * The ellipsis is added after cutting, so the result can be three characters longer than
     * maxChars. A zero or negative limit leaves the name whole.
     */
    private String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }

        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }

        return nickname;
    }

    public int getNextPageOffset(int currentPage, int pageSize) {
        int safePage = Math.max(currentPage, 0);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }

        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * This is true only while the expiry still lies ahead and is at most three days away. An
     * expiry that has already passed gives false.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Only the year and the day of the year are compared, so 23:59 yesterday and 00:01 today are
     * one day apart. A later date in the same year gives a negative difference and falls through
     * to the month-day form.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishTime.getTime());
        }

        int dayDelta = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishTime.getTime());
        }

        if (dayDelta == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(publishTime.getTime());
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message reads as one line. Anything
     * longer than 16 characters keeps its first 16 plus "...".
     */
    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }

        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 16) {
            return singleLine.substring(0, 16) + "...";
        }

        return singleLine;
    }

    private static long calculateCallCost(int callSeconds, int minutePrice) {
        if (callSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes: 61 seconds bill as 2 minutes,
        // while 60 seconds bill as 1.
        int billableMinutes = (callSeconds + 59) / 60;
        return (long) billableMinutes * minutePrice;
    }

    protected long getMinuteCharge(int callSeconds, int minutePrice) {
        if (callSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }

        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * Null and blank tags are skipped and do not count toward the limit of four, and each kept tag
     * is trimmed; {" a ", null, "b"} gives "a, b".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            appended++;
            if (appended >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public String resolveVipBadge(int vipLevel) {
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

    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private int computeLikeCountAfterToggle(int original, boolean liked) {
        if (liked) {
            return original + 1;
        }
        return Math.max(0, original - 1);
    }

    /**
     * The flag reads the opposite way from computeLikeCountAfterToggle: false adds one, and true
     * removes one with a floor of zero.
     */
    private int updatePraiseCount(int currentCount, boolean canceled) {
        if (!canceled) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder stats = new StringBuilder();

        if (height > 0) {
            stats.append(height).append("cm");
        }
        if (weight > 0) {
            if (stats.length() > 0) {
                stats.append(" / ");
            }
            stats.append(weight).append("kg");
        }
        return stats.toString();
    }

    /**
     * Each of the three text fields adds 20, and each photo adds 5 up to six photos. A nickname,
     * an avatar and three photos give 20+20+15 = 55. The nickname counts even if it holds only
     * spaces, while the avatar and the signature need non-blank text.
     */
    private int calculateProfileCompletion(String nickname,
                                           String avatarUrl,
                                           String signature,
                                           int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Zero and below show nothing. From 1000 the value is shown in thousands and from 10000 in
     * units of ten thousand: 12345 gives "1.2w", and 9999 gives "10.0k" after rounding.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    protected int parseUserLevel(String levelInput) {
        if (levelInput == null || levelInput.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelInput.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The level rises by one for each threshold reached in order and stops at the first miss, so
     * it runs from 0 to 5. A score of 300 passes 10, 52 and 232 but not 520, and gives 3.
     */
    public static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 52, 232, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean canLoadMore(int loaded, int total) {
        return total > 0 && loaded < total;
    }

    /**
     * Both ends are inclusive, from one to thirty seconds.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }
}
