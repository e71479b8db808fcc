/*
 * Turns raw values from a chat and social client into display text or yes/no checks: relative
 * times, durations, counts with k and w suffixes, distances, ages, zodiac signs, tag lists,
 * shortened previews and image URLs with a width parameter. The class has no fields, and no method
 * calls another. Each result depends only on its arguments. The time-based methods also read the
 * current clock and the default time zone and locale. Several pairs of methods apply the same rule
 * under two names.
 */
package com.abc.hzzhuyan.yaohuan.invitation.proxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KaraokeComposer {
    /**
     * Counts how many of the ascending thresholds the score reaches, giving a level from 0 to 5;
     * for example 300 meets 10, 71 and 299, so the level is 3, and any negative score gives 0.
     */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 71, 299, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Each month splits at its day in startDays: before that day the sign is the one at
     * monthIndex, and from it on the one at month, wrapped by % 12. For example 1/15 gives
     * Capricorn, 1/25 gives Aquarius, and 12/25 wraps to index 0, Capricorn. The day itself is not
     * range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        return signs[(day < startDays[monthIndex] ? monthIndex : month) % 12];
    }

    /**
     * Uses the same month-and-day rule as resolveZodiacSign, as a static method.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] startDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        return signs[(day < startDays[monthIndex] ? monthIndex : month) % 12];
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message reads as one line; text
     * longer than 26 characters is cut to 26 and gets "...", giving at most 29 characters.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        String clean = content.replace("\n", " ").trim();

        if (clean.length() > 26) {
            return clean.substring(0, 26) + "...";
        }

        return clean;
    }

    /**
     * Returns 0 for a non-positive timestamp; both dates are read in the default time zone.
     */
    private int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Month times 100 plus day orders dates within a year, so the year counts only once the
        // birthday has come; born 15 March (Calendar months start at 0, so 215) with today 10
        // March (210) lowers the age by one.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        // A birth time in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Negative input counts as zero, and hours appear only when non-zero, so 3725 gives "1:02:05"
     * and 125 gives "02:05".
     */
    private static String formatVoiceDuration(int second) {
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int sec = safeSecond % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }

        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A time in the future gives a negative difference and so reads "just now". After a full day
     * the label switches to month, day and time in the default locale.
     */
    public static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Collects the word after each '#', stopping at the first character outside letters, digits
     * and underscore, so "#abc_1 #x-y" gives ["abc_1", "x"]. Duplicates are kept in order of
     * appearance.
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static String[] extractTopicTags(String description) {
        if (description == null || description.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(description);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Under 1000 the value is truncated to whole metres (999.9 gives "999m"); from 1000 it is
     * shown in kilometres with one decimal (1500 gives "1.5km").
     */
    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    /**
     * Any started minute is charged in full, so 61 seconds rounds up to 2 minutes. The cast to
     * long before multiplying keeps the product from wrapping at int range.
     */
    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        int minute = (duration + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    /**
     * Uses the same thresholds as getChatTimeLabel, but times a day or more old show only the
     * date. The day limit of 86,400,000 ms still fits in an int.
     */
    public static String formatConversationTime(long timestamp) {
        long interval = System.currentTimeMillis() - timestamp;

        if (interval < 60 * 1000) {
            return "just now";
        }

        if (interval < 60 * 60 * 1000) {
            return (interval / (60 * 1000)) + " min ago";
        }

        if (interval < 24 * 60 * 60 * 1000) {
            return (interval / (60 * 60 * 1000)) + " h ago";
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private long calculateCallCost(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        int minute = (duration + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    /**
     * The product is taken in long so that large prices and minute counts do not wrap before the
     * comparison.
     */
    private boolean isBalanceEnough(long balance, int pricePerMinute, int totalMinute) {
        long needCash = (long) pricePerMinute * totalMinute;
        return balance >= needCash;
    }

    /**
     * Rounds up to whole days: 1 ms left counts as 1 day, exactly 24 h as 1, and 24 h plus 1 ms as
     * 2; past or current end times give 0.
     */
    protected int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();

        if (diff <= 0) {
            return 0;
        }

        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    protected String formatMessageTime(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * Removing a praise never goes below 0; adding one has no upper bound.
     */
    public int updatePraiseCount(int currentCount, boolean praise) {
        if (praise) {
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    /**
     * Non-positive counts give an empty string, 1500 gives "1.5k" and 25000 gives "2.5w". The
     * one-decimal rounding can carry over, so 9999 shows "10.0k".
     */
    private static String getPraiseText(int praiseNum) {
        if (praiseNum <= 0) {
            return "";
        }

        if (praiseNum < 1000) {
            return String.valueOf(praiseNum);
        }

        if (praiseNum < 10000) {
            return String.format(Locale.US, "%.1fk", praiseNum / 1000f);
        }

        return String.format(Locale.US, "%.1fw", praiseNum / 10000f);
    }

    /**
     * Negative inputs are treated as 0 before adding.
     */
    private int getNextPageOffset(int currentSize, int pageSize) {
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    /**
     * A null or empty URL, or a non-positive width, returns the URL unchanged. Otherwise the width
     * directive is joined with '&' when a query string exists and with '?' when not, so
     * "a.jpg?x=1" becomes "a.jpg?x=1&imageView2/2/w/200".
     */
    public String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + maxWidth;
    }

    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * Works like buildNotificationContent but cuts at 12 characters, so the result is at most 15.
     */
    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }

        String clean = lastMessage.replace("\n", " ").trim();

        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }

        return clean;
    }

    /**
     * Within 5 minutes counts as online, and up to a day shows minutes or hours; anything older is
     * "Offline", while a future time also reads "Online".
     */
    public String formatLastActiveTime(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;

        if (diff < 5 * 60 * 1000) {
            return "Online";
        }

        if (diff < 60 * 60 * 1000) {
            return "Active " + (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24L * 60 * 60 * 1000) {
            return "Active " + (diff / (60 * 60 * 1000)) + " h ago";
        }

        return "Offline";
    }

    /**
     * Negative values print as "0". The switch to millions comes at 999,950 because 999,949 still
     * prints "999.9k", but 999,950 would round to "1000.0k"; in millions it prints "1.0m" instead.
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }

        if (charm < 999_950) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }

        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    /**
     * Null, blank or non-numeric text falls back to level 1. Surrounding spaces are trimmed, and
     * zero or negative numbers are returned as parsed.
     */
    private int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Requires exactly six characters, each a digit by Character.isDigit, which also accepts
     * digits from other scripts.
     */
    private static boolean isValidVerifyCode(String code) {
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

    private boolean checkSmsCode(String code) {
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

    /**
     * Maps content type codes 1 to 5 to bracketed placeholders; any other code gives an empty
     * string.
     */
    private static String resolveMessageDigest(int contentType) {
        switch (contentType) {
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
}
