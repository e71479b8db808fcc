/*
 * Stateless helpers that turn raw profile, chat, VIP, pricing and post values into display
 * strings, levels, counts and checks. Each method reads only its arguments and, where dates are
 * involved, the system clock and default locale and time zone. No fields are kept and no method
 * here calls another, so calls can come in any order. Several pairs repeat one body under two
 * names, such as the two phone maskers, the two tag extractors and the two height-and-weight
 * formatters, so a change to one does not reach its twin.
 */
package com.abc.hzzhuyan.yaohuan.welfare.adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteMapper {
    /**
     * Adds the code as a from query parameter, using & when the base already has a ?; "a?x=1" with
     * "K9" gives "a?x=1&from=K9". A null or empty base gives an empty string, a missing code
     * returns the base unchanged, and the code is appended without URL encoding.
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * From 1000 up the count is scaled and printed with one decimal and a k or w suffix, Locale.US
     * keeping the dot; 1520 gives 1.5k and 25000 gives 2.5w. Rounding can lift the value across
     * the suffix boundary: 9999 gives 10.0k. Zero and negatives show 0.
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The discount is clamped to 0..100 and used as a percentage, with integer division rounding
     * down; 199 at 85 gives 16915 / 100 = 169. The multiplication happens in int.
     */
    public int getVipPackagePrice(int basePrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    /**
     * Each part is written only when positive, and the separator only when both are; 170 and 0
     * give "170cm", and 0 and 0 give an empty string.
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * The level is how many ascending thresholds the value reaches, and the loop stops at the
     * first miss, so the array must stay sorted. 300 reaches 10, 83 and 257 but not 520, giving 3;
     * below 10 gives 0 and 1314 or more gives 5.
     */
    public int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 83, 257, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Adding 59 before the integer division rounds seconds up to minutes, so 61 seconds bill as 2
     * minutes; the long minute count keeps the product with the rate in long.
     */
    private static long getMinuteCharge(int callDuration, int ratePerMinute) {
        if (callDuration <= 0 || ratePerMinute <= 0) return 0L;
        // started minutes are charged in full
        long minutes = (callDuration + 59) / 60;
        return minutes * ratePerMinute;
    }

    /**
     * Negative inputs count as zero, so offset 40 with page size 20 gives 60 and offset -5 with
     * size 20 gives 20.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Calendar fields in the default time zone pick the format: another year gives the full date,
     * the same day-of-year gives the time, one day earlier gives the fixed word, and any other gap
     * gives month and day. A message from December 31 seen on January 1 differs in year, so it
     * shows the full date. A later day in the same year gives a negative gap and also falls to
     * month and day.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday"; // 昨天
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Time left is rounded up to whole days of 86,400,000 ms, so 1 ms left counts as one day and
     * 1.5 days left gives 2; an expiry now or in the past gives 0.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    /**
     * Same rounding-up day count as calculateVipLeftDays.
     */
    private static int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    /**
     * Null, blank or non-numeric text falls back to level 1; text is trimmed first, so " 7 " gives
     * 7, and valid numbers such as 0 or -3 are returned unchanged.
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive previous time means there is no earlier message, so the time is shown;
     * otherwise only a gap over three minutes in either direction qualifies, and exactly 180,000
     * ms does not.
     */
    protected boolean needShowMessageTime(long lastMessageTime, long messageTime) {
        if (lastMessageTime <= 0) return true;
        long timeDiff = Math.abs(messageTime - lastMessageTime);
        return timeDiff > 3 * 60 * 1000;
    }

    /**
     * Keeps the first three and last four characters with four asterisks between, whatever the
     * length; an 11-character number hides 4, while a 7-character one hides none but still gains
     * the asterisks. Null or shorter input comes back unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;

    }

    /**
     * Same masking as maskPhoneNumber.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * After trimming, 1 to 20 characters drawn only from ASCII letters, digits and underscore
     * pass; inner spaces or non-ASCII letters fail.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives an empty string.
     */
    private static String getMessageTypeLabel(int type) {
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
        }
        return "";
    }

    /**
     * Newlines become spaces before trimming, and text over 25 characters is cut to 25 plus three
     * dots, so the result is at most 28 characters; carriage returns stay as they are.
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    /**
     * Each month maps to the sign at its own index, or to the next one once the day reaches that
     * month's start day, and % 12 wraps late December back to the first entry. March 10 stays at
     * index 2 since 10 < 21, while December 25 gives index 12 and 12 % 12 = 0. The day itself is
     * not range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // from the start day on, the next sign of the list applies
        int index = month - 1;
        if (day >= startDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Returns the word after each #, made of ASCII letters, digits and underscore, in order of
     * appearance with duplicates kept; "#a #b #a" gives a, b, a.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same extraction as extractTopicTags.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A full page is read as a sign that more may follow; 20 results at size 20 give true, 19 give
     * false, and a non-positive page size gives false.
     */
    public boolean hasMoreData(int resultCount, int pageSize) {
        if (pageSize <= 0) return false;
        return resultCount >= pageSize;
    }

    /**
     * Avatar, signature and location add 20 each and each tag adds 5 for up to six tags, so these
     * inputs top out at 90. The avatar is not trimmed, so a blank one still counts, and a negative
     * tag count subtracts since it is only capped from above.
     */
    private int getInfoCompleteness(String avatar, String signature, String location, int tagCount) {
        int progress = 0;
        if (avatar != null && !avatar.isEmpty()) progress += 20;
        if (signature != null && !signature.trim().isEmpty()) progress += 20;
        if (location != null && !location.trim().isEmpty()) progress += 20;
        progress += Math.min(tagCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * One image or fewer uses one column, exactly 2 or 4 use two, every other count uses three.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Ten sends in the day block further greetings regardless of time; otherwise at least 60,000
     * ms must have passed, and a lastGreetTime of 0 passes.
     */
    public static boolean canSendGreeting(long lastGreetTime, int todaySentCount) {
        if (todaySentCount >= 10) {
            return false;
        }
        // 冷却 1 分钟
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Same counting as resolveClosenessLevel with its own thresholds; 84 gives 1 here but 2 there.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 85, 275, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Zero or less hides the badge with an empty string, and anything over 99 shows 99+.
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Progress is the share of the current level's span already earned, in whole percent rounded
     * down and clamped to 0..100; exp 150 between 100 and 300 gives 50 * 100 / 200 = 25. An empty
     * or inverted span reports 100.
     */
    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long currentValue = exp - currentLevelExp;
        long totalValue = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, currentValue * 100 / totalValue));
    }

    /**
     * Divides in float and prints one decimal with a dot; 100 over 3 gives 33.3, and a
     * non-positive month count gives 0.
     */
    protected String getAveragePerMonth(int totalAmount, int monthCount) {
        if (monthCount <= 0) return "0";
        float result = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f", result);
    }

    /**
     * Levels 1 and 2 get fixed badges and higher levels append the number, so 3 gives SVIP3; zero
     * or less gives an empty string.
     */
    private String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    /**
     * Same output as buildBodyInfo.
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) result.append(" | ");
            result.append(weight).append("kg");
        }
        return result.toString();
    }
}
