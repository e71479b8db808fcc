/*
 * Stateless helpers that format counts, money, times, dates and profile data for display, and
 * check simple input rules. The class has no fields, so every method stands alone and can be
 * called in any order. Results depend only on the arguments, except where a method reads the
 * current clock or the default locale and time zone through Calendar and SimpleDateFormat. Bad
 * input such as null, blank or negative values maps to a fixed fallback instead of an exception.
 */
package com.abc.hzzhuyan.yaohuan.activity.service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelfareCache {

    /**
     * Example: 1234 gives "1.2k" and 15000 gives "1.5w". Zero or negative counts give "".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    /**
     * Future timestamps give a negative difference and show "just now". From one day on, the date
     * is formatted in the default time zone.
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Negative values show "0". Example: 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private String formatCharmValue(long value) {
        if (value < 1_000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        } else {
            // From 999,950, which would round to "1000.0k", the value shows in "m".
            return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
        }
    }

    public boolean isMemberExpired(long vipEndTime) {
        // A non-positive end time counts as expired. An end time equal to now does not.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    public int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is a percent clamped to 0..100, and the division truncates. Example: 999 at
        // 85 gives 849.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Negative inputs count as 0. Example: offset 20 and size 10 give 30.
     */
    protected int calculateNextOffset(int pageOffset, int pageSize) {
        int safeOffset = Math.max(pageOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * Blank text is valid only with at least one local path. Non-blank text is valid up to 140
     * trimmed chars, whatever the path count.
     */
    private boolean isMomentContentValid(String text, int localPathCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return localPathCount > 0;
        }
        return content.length() <= 140;
    }

    public long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is billed in full
        long billingMinutes = (durationSec + 59) / 60;
        return billingMinutes * pricePerMinute;
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // A missing earlier time always shows a timestamp.
        if (lastTime <= 0) {
            return true;
        }
        // The gap is checked in either direction and must exceed 600000 ms, so exactly 10 minutes
        // returns false.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // Formatted in the default locale and time zone.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    /**
     * Types outside 1 to 5 give "".
     */
    private static String resolveMessageDigest(int type) {
        switch (type) {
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
     * Keeps at most the first three non-blank tags, trimmed. Example: {" a ", null, "b", "c", "d"}
     * gives "a | b | c".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match takes the run of letters, digits and underscores after "#". Example: "#fun
        // #go_2!" gives "fun" and "go_2". A bare "#" matches nothing, and duplicates are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getGenderText(String sex) {
        // The match ignores case, and null gives "Unknown".
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    /**
     * Example: 1500 gives "15" and 1550 gives "15.50".
     */
    public String formatCentToYuan(long centAmount) {
        String yuan = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * The nickname is not trimmed, so spaces alone still score. The text fields give at most 60
     * and photos add 5 each for up to 6 photos. Example: all fields filled and 2 photos give 70.
     */
    public static int calculateProfileCompletion(String nickname, String bio, String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The code goes in a "from" parameter. Example: "a?b=1" with "X" gives "a?b=1&from=X".
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    public String getAveragePerMonth(int totalCost, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Example: 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", totalCost / (float) monthCount);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 1000 and up show "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Differences are in whole minutes. A future time gives negative minutes and shows
        // "Online".
        long minute = diff / 60 / 1000;
        if (minute < 5) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 60 * 24) {
            return "Active " + (minute / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Negative input counts as 0. Example: 3725 gives "1:02:05" and 65 gives "01:05".
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * Like calculateProfileCompletion, but the nickname is worth 30, so a full profile with 6
     * photos reaches 100.
     */
    public int getInfoCompleteness(String nickname, String bio, String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean isSystemConversation(String receiverId) {
        // Matches any id with the "sys_" prefix or the exact literal.
        return receiverId != null && !receiverId.isEmpty() && (receiverId.startsWith("sys_") || "10000".equals(receiverId));
    }

    public static boolean isValidVerifyCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    protected int getVipPackagePrice(int originalPrice, int discount) {
        // Follows the same clamping and truncation as calculateDiscountPrice.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Example: (0, 60) gives "60kg" and (170, 60) gives "170cm, 60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    public String getPostTimeText(long dateTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(dateTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Only reached within the same year, so 31 Dec seen on 1 Jan shows the full date, not
        // "yesterday". A future date this year gives a negative dayDiff and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Follows the same year and day rules as getPostTimeText. A future date this year falls
     * through to MM-dd.
     */
    public static String formatMomentPublishTime(long dateTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(dateTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day on or after the boundary moves to the next sign. Example: 25 Dec gives index 12,
        // which wraps through % 12 to Capricorn. The day itself is not range-checked.
        int monthIndex = month - 1;
        int signIndex = day < boundaryDays[monthIndex] ? monthIndex : month;
        return names[signIndex % 12];
    }

    public String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 18 chars keeps its first 18
        // plus "...".
        String safe = text.replace("\n", " ").trim();
        if (safe.length() > 18) {
            return safe.substring(0, 18) + "...";
        }
        return safe;
    }
}
