/*
 * Stateless helpers that turn raw user, chat, feed and VIP values into display text or yes/no
 * answers. The class has no fields, so calls share nothing and need no order. Results depend only
 * on the arguments, and for the time helpers also on the current clock, default time zone and
 * default locale. Several methods repeat the same logic under other names, such as
 * extractTopicTags and parseHashTags, or calculateGridColumns and getImageGridSpan, so a change to
 * one rule may need the same change in its twin.
 */
package com.abc.hzzhuyan.yaohuan.party.adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelfareDispatcher {
    /**
     * Official accounts are IDs with the "system_" prefix or exactly "8888"; null and empty give
     * false.
     */
    public boolean isOfficialAccount(String userId) {
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("system_") || "8888".equals(userId));
    }

    /**
     * Length is checked after trimming, so " abc " passes as 3 characters, while inner spaces fail
     * the pattern and 13 or more characters fail the length check.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 1 && trimmedNickname.length() <= 12
                && trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Any partial day counts as a full one: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus
     * 1 ms gives 2. A past or current expiry gives 0, and calculateVipLeftDays gives the same
     * results.
     */
    private int getVipRemainDays(long expireVipTime) {
        long diff = expireVipTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round up to whole days
        return (int) ((diff + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * True only while expiry is still ahead and at most 3 days away; an already expired VIP gets
     * false.
     */
    private boolean needShowVipDialog(long expireVipTime) {
        long diff = expireVipTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Two gates: fewer than 20 greetings so far, and at least 60 s since the last one. Reaching 20
     * blocks greeting whatever time has passed.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 1000L * 60;
    }

    /**
     * Unliking never goes below 0, so a displayed count of 0 stays 0.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Empty text hides the badge for zero or negative counts; 100 and above collapse to "99+".
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Five-minute gap. The absolute value makes out-of-order timestamps count as well, and a
     * non-positive lastTime (no earlier message) always shows a divider.
     */
    private boolean shouldShowTimeDivider(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        long diff = nowTime - lastTime;
        return Math.abs(diff) > 1000L * 60 * 5;
    }

    /**
     * Example: 61 seconds at 10 per minute is (61 + 59) / 60 = 2 minutes, so 20; exactly 60
     * seconds bills 1 minute. The cast to long applies to the minute count, so the multiplication
     * by the price happens in long.
     */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Every started minute is charged in full
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Age in whole years in the default time zone; a zero or negative birthday gives 0, and a
     * birthday in the future is clamped to 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Compares month and day, not day of year; before the birthday's day the year is not yet
        // complete.
        if (nowCal.get(java.util.Calendar.MONTH) * 100 + nowCal.get(java.util.Calendar.DAY_OF_MONTH)
                < birthCal.get(java.util.Calendar.MONTH) * 100 + birthCal.get(java.util.Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678"; null and
     * strings shorter than 7 come back unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same shape as shouldShowTimeDivider, but with a 10-minute gap.
     */
    public boolean needShowMessageTime(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        long diff = nowTime - lastTime;
        return Math.abs(diff) > 1000L * 60 * 10;
    }

    /**
     * Within the current year, posts are judged by calendar day, not by elapsed hours: the same
     * day shows "HH:mm", the previous day shows "yesterday", and other days show "MM-dd". Posts
     * from other years show "yyyy-MM-dd". A later day in this year gives a negative dayDiff and
     * falls through to "MM-dd".
     */
    public String getPostTimeText(long timestampMillis) {
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestampMillis);
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Relative text from elapsed time, truncated: 150 minutes gives "2 h ago". A future time gives
     * a negative difference and so "just now", and anything a day or older switches to an absolute
     * date.
     */
    private String formatMessageTime(long targetTime) {
        long diff = System.currentTimeMillis() - targetTime;
        if (diff < 1000L * 60) return "just now";
        if (diff < 1000L * 60 * 60) return diff / (1000L * 60) + " min ago";
        if (diff < 1000L * 60 * 60 * 24) return diff / (1000L * 60 * 60) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(targetTime));
    }

    /**
     * Captures the ASCII letters, digits and underscores after each '#', stopping at the first
     * other character. For example, "hi #fun #a_b! #" gives ["fun", "a_b"]; a lone '#' yields
     * nothing, and duplicates are kept in order.
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Accepts recordings from 1 s to 15 s, both ends included.
     */
    public boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 15 * 1000L;
    }

    /**
     * Newlines become spaces before trimming; text longer than 18 characters is cut to 18 and
     * followed by "...".
     */
    private static String buildNotificationContent(String originContent) {
        if (originContent == null) return "";
        String content = originContent.replace("\n", " ").trim();
        if (content.length() > 18) return content.substring(0, 18) + "...";
        return content;
    }

    /**
     * Same trimming with a 29-character limit.
     */
    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String content = message.replace("\n", " ").trim();
        if (content.length() > 29) return content.substring(0, 29) + "...";
        return content;
    }

    /**
     * 2500 gives "2.5k" and 12345 gives "1.2w" (units of ten thousand); Locale.US keeps a dot as
     * the decimal mark.
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * One or no image gives 1 column, exactly 2 or 4 images give 2, and 3 or 5 and more give 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Example: month 1, day 25 is on or after 20, so the index becomes 1 and the sign is Aquarius;
     * month 12, day 25 gives index 12, which wraps by % 12 to Capricorn. The day is not
     * range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // First day of the next sign in each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        if (day < days[index]) index = month - 1;
        else index = month;
        return constellations[index % 12];
    }

    /**
     * Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * digits.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same matching and results as extractTopicTags.
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Each part appears only when it is positive, and the separator only when both do: (170, 60)
     * gives "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Cents become a two-decimal amount, with a trailing ".00" dropped: 1500 gives "15", while
     * 1550 stays "15.50".
     */
    private String formatPriceText(long priceCent) {
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    /**
     * Uses float division: 7 orders over 2 months gives "3.5". Zero or negative months give "0"
     * instead of dividing.
     */
    private static String getAveragePerMonth(int totalOrders, int memberMonths) {
        if (memberMonths <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalOrders / (float) memberMonths);
    }

    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Below 1000 m the metres are truncated, so 999.9 gives "999m"; from 1000 m the text shows one
     * decimal of km, so 1540 gives "1.5km". Negative input gives "".
     */
    protected String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * Same round-up-to-days rule as getVipRemainDays, here written with long constants.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + (24 * 60L * 60 * 1000) - 1) / (24 * 60L * 60 * 1000));
    }
}
