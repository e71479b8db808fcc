/*
 * Field-free helpers that check post text, nicknames and record length, compute age, levels,
 * progress, costs and prices, build image URLs and hashtag lists, and format counts, phone
 * numbers, distances and timestamps. None calls another, so each can be changed alone. Methods
 * that read System.currentTimeMillis or Calendar.getInstance depend on the current clock and the
 * default time zone.
 */
package com.abc.hzzhuyan.yaohuan.event.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteComposer {
    /**
     * The trimmed text decides: whitespace-only passes only with an image, and other text passes
     * up to 200 characters.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    protected String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Below 999_950 the k form stays at or under "999.9k"; from there the m form starts at
        // "1.0m". Negatives print as 0.
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private int getVipRemainDays(long expireAt) {
        long delta = expireAt - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // Ceiling division by one day; an expired value gives 0.
        return (int) ((delta + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    protected String resolveSexLabel(String sex) {
        // Case-insensitive match on "M" or "F"; null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getLevelProgress(long exp, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) return 100;
        // Clamped to 0..100: exp 250 between 200 and 400 gives 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin)));
    }

    public static String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters around four asterisks: "1234567890" gives
        // "123****7890". Null or anything shorter than 7 is returned as is.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isMemberExpired(long vipExpireAt) {
        // A non-positive expiry counts as expired.
        if (vipExpireAt <= 0) return true;
        return vipExpireAt < System.currentTimeMillis();
    }

    public int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        // The year difference, less one while today's month and day are still before the birth
        // day. Non-positive input and future dates give 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Month times 100 plus day packs both into one comparable number, e.g. 5 March (month
        // index 2) gives 205.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatMessageTime(long messageTimeMs) {
        // Truncating steps: 90 s gives "1 min ago" and 5 h 59 min gives "5 h ago". A day or more
        // shows month-day and time, and a future time shows "just now".
        long deltaMs = System.currentTimeMillis() - messageTimeMs;
        if (deltaMs < 60 * 1000) return "just now";
        if (deltaMs < 60 * 60 * 1000) return (deltaMs / (60 * 1000)) + " min ago";
        if (deltaMs < 24 * 60 * 60 * 1000) return (deltaMs / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTimeMs));
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public static int resolveClosenessLevel(int score) {
        // Counts the thresholds reached until the first miss: 204 gives 2, 205 gives 3.
        int[] thresholds = new int[]{10, 63, 205, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division, then one decimal: (10, 3) gives "3.3"; zero or negative months give "0".
        float value = (float) total / months;
        return String.format(Locale.US, "%.1f", value);
    }

    protected boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // Matches a "system_" prefix or the exact id "10000".
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    private String formatCommentCount(int count) {
        // Zero or negative shows "0"; 9999 rounds up to "10.0k", and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String trimMessagePreview(String rawText) {
        if (rawText == null) return "";
        String text = rawText.replace("\n", " ").trim();
        // Newlines become spaces; over 28 characters the first 28 are kept plus "...", so the
        // result is at most 31 characters.
        return text.length() > 28 ? text.substring(0, 28) + "..." : text;
    }

    // Started minutes are billed in full
    protected long calculateCallCost(int durationSec, int priceCoinPerMinute) {
        if (durationSec <= 0 || priceCoinPerMinute <= 0) return 0;
        // Adding 59 rounds up: 61 s gives 2 minutes.
        long minute = (durationSec + 59) / 60;
        return minute * priceCoinPerMinute;
    }

    private static int calculateDiscountPrice(int monthlyPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and applied with truncating division: 30 at 85 gives 2550
        // / 100 = 25.
        return monthlyPrice * rate / 100;
    }

    private static boolean canRecallMessage(long sendMs) {
        if (sendMs <= 0) return false;
        // The three-minute window is inclusive, and a non-positive send time is never recallable.
        return System.currentTimeMillis() - sendMs <= 3L * 60 * 1000;
    }

    public boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String value = name.trim();
        // Trimmed length must be 1 to 16, using only ASCII letters, digits and underscore.
        if (value.length() < 1 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    private static boolean isValidNickname(String nick) {
        if (nick == null) return false;
        String value = nick.trim();
        // Same pattern, but it needs at least 2 characters, so "a" fails here and passes
        // checkNicknameLegal.
        if (value.length() < 2 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    protected String getDistanceText(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return ((int) meter) + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000d);
    }

    public static int getIntimacyLevel(int value) {
        // Gives level 0 to 5 by the thresholds reached in order: 88 gives 2, 600 gives 4.
        int[] thresholds = new int[]{10, 88, 212, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String appendImageResizeParam(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        // Uses "&" when a query already exists; a null or empty URL, or a non-positive width,
        // returns the URL unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + widthPx;
    }

    private static long calculateGiftTotal(int unitPrice, int count) {
        // Count is raised to at least 1 and price to at least 0, and the product is taken in long,
        // so (50, 0) gives 50.
        int safeCount = Math.max(count, 1);
        int safePrice = Math.max(unitPrice, 0);
        return (long) safePrice * safeCount;
    }

    public String getPostTimeText(long createdMs) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createdMs);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day of year is compared only within one year; a future time in this year gives a
        // negative diff and takes the month-day form.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 and above append the level, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static int getImageGridSpan(int imageCount) {
        // 0 or 1 image uses one column, 2 or 4 use two, and any other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 1 to 30 seconds.
        return durationMs >= 1000 && durationMs <= 30L * 1000;
    }
}
