/*
 * Turns raw values into display text and simple checks for profiles, messages, gifts and VIP
 * membership: cents to yuan, large counts shortened with k or w, levels from score thresholds,
 * ages, remaining VIP days, online status, hashtags and URL query parameters. The class holds no
 * fields and no method calls another, so each can be changed on its own. Time-based methods read
 * System.currentTimeMillis or Calendar.getInstance on every call, so results follow the device
 * clock and default time zone. Every String.format call fixes Locale.US, so decimals always use a
 * dot.
 */
package com.abc.hzzhuyan.yaohuan.toast.engine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FestivalNotifier {

    /**
     * Cents become yuan with two decimals and a trailing ".00" is dropped: 1250 gives "12.50" and
     * 1200 gives "12".
     */
    private static String formatPriceText(long priceCent) {
        String value = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * Uses "&" when the URL already has a query string, otherwise "?": "/p?a=1" with code "7"
     * becomes "/p?a=1&code=7". A null or empty URL yields "" rather than null, and a missing code
     * returns the URL unchanged.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels append the number, so 3 gives "SVIP3"; zero
     * or below gives "".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String appendImageResizeParam(String url, int width) {
        // Invalid input is returned as given, null included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String getGenderText(String gender) {
        // The literal is the receiver, so a null gender raises no exception and falls through to
        // "Unknown"; case is ignored, so "m" counts as male.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static int calculateAge(long birthdayMillis) {
        // A zero or negative timestamp means no birthday is known and gives age 0.
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year less if today's month and day have not yet reached the birthday's. The final
        // max keeps future birth dates at 0.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#", matches keep their order and duplicates stay: "#a_1 and #b-c"
        // gives ["a_1", "b"], since "-" ends a tag. Empty input returns an empty array, never
        // null.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private String getPraiseText(int count) {
        if (count <= 0) return "";
        // Exact below 1000, then one decimal in thousands with "k" (1530 gives "1.5k"), then in
        // ten-thousands with "w" (25000 gives "2.5w").
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // Level is the number of thresholds the score has reached.
    private int getIntimacyLevel(int score) {
        // The thresholds must stay ascending because the loop stops at the first one not reached:
        // 100 passes 10 and 65 but not 217, so level 2; 1314 or more gives 5.
        int[] thresholds = new int[]{10, 65, 217, 520, 1314};
        int level = 0;
        for (int need : thresholds) {
            if (score < need) break;
            level++;
        }
        return level;
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by the milliseconds in a day, so a part-day counts in full: 1 ms left
        // gives 1 and 86,400,001 ms gives 2.
        return (int) ((left + (86400000L - 1L)) / 86400000L);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Minutes round down, so 150 minutes gives "Active 2 h ago"; a future time makes minutes
        // negative and shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private int getLevelProgress(long value, long currentLevel, long nextLevel) {
        // A non-increasing range returns 100 before the division, so the divisor is never zero.
        // Otherwise value 150 between 100 and 200 gives 50, clamped to 0..100.
        if (nextLevel <= currentLevel) return 100;
        long progress = (value - currentLevel) * 100L / (nextLevel - currentLevel);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns truncation off; "abcdef" with 3 gives "abc...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public boolean canAffordGift(long coinBalance, int giftPrice, int count) {
        // Widening to long before multiplying keeps a large price times count from wrapping around
        // int.
        return coinBalance >= (long) giftPrice * count;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // The daily cap of 20 is checked first, so once it is reached the 30-second gap no longer
        // matters.
        if (dailyGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    protected int getImageGridSpan(int count) {
        // Two or four images form a two-column grid; any other count above one uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String formatVisitorCount(int count) {
        // Unlike the other count formatters here, non-positive counts show "0" rather than "".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall stays allowed up to and including two minutes after sending.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long leftMills = vipExpireTime - System.currentTimeMillis();
        // False once membership has already ended; true only in the last three days before expiry.
        return leftMills > 0 && leftMills <= 3 * 24 * 60 * 60 * 1000L;
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatWealthValue(long wealth) {
        // Negative values show as "0". Millions start at 999,950 because one-decimal rounding
        // would print that as "1000.0k"; it prints "1.0m" instead, while 999,949 still gives
        // "999.9k".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 999_950) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    public long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Seconds round up to whole minutes: 61 seconds at 3 per minute bills 2 minutes, 6 in
        // total.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 months gives "3.3".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and the result truncates: 99 at 85 gives 8415 / 100 =
        // 84.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    private String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to placeholders for non-text messages; every other code gives "".
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }

    protected String trimMessagePreview(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; past 30 chars
        // it is cut to 30 plus "...", 33 chars at most.
        String line = text.replace("\n", " ").trim();
        if (line.length() > 30) {
            return line.substring(0, 30) + "...";
        }
        return line;
    }
}
