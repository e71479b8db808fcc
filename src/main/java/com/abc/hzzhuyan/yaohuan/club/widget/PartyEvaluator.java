/*
 * Collects standalone helpers that turn raw numbers, timestamps and strings into display text or
 * checked values: prices, membership expiry, level progress and closeness, zodiac signs, ages,
 * message previews, counts and image URLs. The class has no fields, so the methods share no state
 * and can be called in any order. Results from methods that read System.currentTimeMillis or
 * Calendar.getInstance depend on the current clock and default time zone. Dates are formatted with
 * the default locale, while decimal numbers use Locale.US so the separator is always a dot.
 */
package com.abc.hzzhuyan.yaohuan.club.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartyEvaluator {
    /**
     * Clamps the discount to 0..100 and keeps that percentage of the price, truncating toward
     * zero: 999 at 85 gives 84915 / 100 = 849, and a discount of 150 is treated as 100.
     */
    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Rounds the remaining time up to whole days, so any part of a day counts as a day: 1 ms left
     * gives 1, exactly 86_400_000 ms gives 1, and one more millisecond gives 2. Past or current
     * expiry gives 0.
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    private int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        // A level with no span counts as full, which also keeps the division below from dividing
        // by zero.
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // Progress within the level as a percentage: current 150, start 100, next 300 gives 50 *
        // 100 / 200 = 25.
        long percent = (currentExp - levelStartExp) * 100L / (nextLevelExp - levelStartExp);
        // Experience below the level start would give a negative value and is raised to 0, while
        // experience past the next level is capped at 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days on or after the boundary belong to the sign that starts in this month: March 25 is
        // past 21, so index moves from 2 to 3, Aries.
        if (day >= boundaryDays[index]) {
            index = month;
        }
        // The modulo wraps late December, where index becomes 12, back to 0, Capricorn.
        return zodiacNames[index % 12];
    }

    /**
     * Integer division floors each unit: 90 minutes ago gives "1 h ago". A future timestamp gives
     * a negative diff and shows "just now".
     */
    private static String formatMessageTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return diff / 60_000L + " min ago";
        }
        if (diff < 86_400_000L) {
            return diff / 3_600_000L + " h ago";
        }
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Text is trimmed before checking, so whitespace-only text counts as empty and is accepted
     * only when at least one image is attached. Non-empty text must be at most 200 characters,
     * whatever the image count.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    private static String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // Chooses the separator so existing query parameters are kept: "a.jpg?v=1" with width 200
        // becomes "a.jpg?v=1&x-oss-process=image/resize,w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Each part is left out when not positive, and the separator only appears when both are
     * present: (170, 0) gives "170cm", (170, 60) gives "170cm / 60kg", and (0, 0) gives "".
     */
    private String formatHeightWeight(int height, int weight) {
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

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Month * 100 + day orders dates within a year, so one year is removed when this year's
        // birthday has not come yet: a year gap of 24 becomes 23 when today is the 14th of the
        // birth month and the birthday is the 15th.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthCalendar.get(Calendar.MONTH) * 100 + birthCalendar.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birthday later than now would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive time means no membership and counts as expired. Expiry equal to the
        // current millisecond is not yet expired, because the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Returns 0 for null, blank, non-numeric or out-of-int-range text. Surrounding spaces are
     * ignored, so " 12 " gives 12.
     */
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isVipExpired(long expireTime) {
        // Same rule as isMemberExpired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Returns an empty string for unset expiry rather than formatting the epoch.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on "
                + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line.
        // Longer text is cut to 13 characters plus "...", at most 16 in all.
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 13) {
            return singleLine.substring(0, 13) + "...";
        }
        return singleLine;
    }

    /**
     * Uses the same relative thresholds as formatMessageTime, but anything a day or older shows
     * only the date.
     */
    private String formatConversationTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return diff / 60_000L + " min ago";
        }
        if (diff < 86_400_000L) {
            return diff / 3_600_000L + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    protected String calculateMonthlyAverage(int totalGiftValue, int createdMonths) {
        if (createdMonths <= 0) {
            return "0";
        }
        // Float division keeps the fraction, and 0 months gives "0" instead of dividing by zero:
        // 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", totalGiftValue / (float) createdMonths);
    }

    private long calculateGiftTotal(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 as one gift. The multiplication is done
        // in long so large products do not overflow int.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private static long getGiftCoinCost(int giftPrice, int count) {
        // Same rule as calculateGiftTotal.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Same single-line, 13-character preview as trimMessagePreview.
     */
    public String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 13) {
            return singleLine.substring(0, 13) + "...";
        }
        return singleLine;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word after each '#' made of ASCII letters, digits and underscore: "#fun and
        // #Run_2!" gives ["fun", "Run_2"]. Tags are kept in order of appearance, and duplicates
        // are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildConversationKey(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        // Puts the lexicographically smaller ID first, so the key does not depend on argument
        // order: ("b", "a") and ("a", "b") both give "a_b".
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_" + secondUserId;
        }
        return secondUserId + "_" + firstUserId;
    }

    private int getInfoCompleteness(String nickname, String signature,
                                    String avatarUrl, int tagCount) {
        int score = 0;
        // The nickname only needs to be non-empty, while signature and avatar must hold non-space
        // text. Each of the three adds 20, and tags add 5 each for at most six, up to 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int resolveClosenessLevel(int point) {
        int[] thresholds = {10, 77, 216, 520, 1314};
        int level = 0;
        // Thresholds ascend, and the loop stops at the first one not reached: 216 passes 10, 77
        // and 216, so the level is 3. Anything below 10 is level 0, and 1314 or more is level 5.
        for (int i = 0; i < thresholds.length && point >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) {
            return 0;
        }
        // Every started minute is billed in full
        int billedMinutes = (duration + 59) / 60;
        return (long) billedMinutes * price;
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until "
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Divides the total by the days argument, keeping one decimal: 100 over 30 gives "3.3".
     */
    public String getAveragePerMonth(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) days);
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, starting with 1 and then a digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatCharmValue(long value) {
        if (value < 1_000L) {
            return String.valueOf(Math.max(value, 0));
        }
        // 999_950 and above would round to "1000.0k", so these values switch to millions: 999_949
        // gives "999.9k" and 999_950 gives "1.0m".
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public static boolean isVoiceDurationValid(long millis) {
        // Both bounds are inclusive: 2 to 60 seconds.
        return millis >= 2_000L && millis <= 60_000L;
    }
}
