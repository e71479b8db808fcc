/*
 * Prepares chat, membership, profile and post values for display or decisions. The helpers keep no
 * state and don't call each other, so they can be used in any order. Those tied to time read
 * System.currentTimeMillis() on each call. The number formatters use Locale.US so the decimal mark
 * stays a dot.
 */
package com.abc.hzzhuyan.yaohuan.karaoke.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartyComposer {

    /**
     * True only while the membership is still active and ends within 7 * 24 * 60 * 60 * 1000 =
     * 604,800,000 ms, seven days; an expired membership gives false.
     */
    public boolean shouldShowRenewTip(long memberExpireTime) {
        long timeLeft = memberExpireTime - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Drops a trailing ".00" after formatting to two decimals: 2000 gives "20" and 1999 gives
     * "19.99".
     */
    private String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Maps message types 1 to 5 to bracketed labels; any other value gives "".
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Trims before parsing so " 42 " gives 42; null, blank or non-numeric input gives 0 instead of
     * throwing.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // order the ids so both sides get the same chat id
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "-" + targetUserId;
        } else {
            return targetUserId + "-" + myUserId;
        }
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1; the long cast before the
     * multiply keeps large totals from wrapping.
     */
    public long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Uses the same seven-day window as shouldShowRenewTip.
     */
    private static boolean needShowVipDialog(long memberExpireTime) {
        long timeLeft = memberExpireTime - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Gives the percent between the two level marks, clamped to 0..100: exp 30 between 0 and 120
     * gives 25. Equal or reversed marks return 100, which avoids dividing by zero.
     */
    public int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return ((int) distance) + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Billing 61 seconds gives 2 minutes, and 0 seconds or a non-positive price gives 0.
     */
    public static long calculateCallCost(int second, int priceOfMinute) {
        if (second <= 0 || priceOfMinute <= 0) {
            return 0;
        }
        // every started minute is billed in full
        return (long) ((second + 59) / 60) * priceOfMinute;
    }

    /**
     * Unlike parseSafeInt, this falls back to 1 for null, blank or non-numeric text.
     */
    protected int parseUserLevel(String lv) {
        if (lv == null || lv.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(lv.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Returns each run of ASCII letters, digits and underscores after a "#", without the "#" and
     * in order.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Recall is allowed only within 120,000 ms of the message time.
     */
    private static boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - msgTime <= 120000;
    }

    /**
     * Accepts durations from 1000 to 30000, both ends included.
     */
    public static boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 30000;
    }

    private int getLevelProgress(long growth, long currentLevelGrowth, long nextLevelGrowth) {
        if (nextLevelGrowth <= currentLevelGrowth) {
            return 100;
        }
        long progress = (growth - currentLevelGrowth) * 100 / (nextLevelGrowth - currentLevelGrowth);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Blank text needs at least one image; otherwise the trimmed text may hold at most 140 chars.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Shows "Online" under 5 minutes, then minutes up to an hour, whole hours up to a day, and
     * "Offline" after that.
     */
    private String formatLastActiveTime(long lastActiveMills) {
        long diffMills = System.currentTimeMillis() - lastActiveMills;
        long diffMinutes = diffMills / (1000 * 60);
        
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * A positive limit cuts the name and appends "...", so "abcdef" with 4 gives "abcd..."; null
     * gives "".
     */
    public static String ellipsizeNickname(String name, int limit) {
        if (name == null) {
            return "";
        }
        if (limit > 0 && name.length() > limit) {
            return name.substring(0, limit) + "...";
        }
        return name;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] demarcation = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // The sign starts as the one that opens the month and moves to the next once the day
        // reaches the boundary. January 25 moves index 0 to 1, Aquarius, and December 25 moves 11
        // to 12, which % 12 wraps to Capricorn.
        if (day >= demarcation[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * Negative values show "0" and values up to 999 show as is. Below 999,950 they show in
     * thousands with one decimal, and from there in millions. The switch sits where thousands
     * would round up to "1000.0k": 999,949 gives "999.9k" while 999,950 gives "1.0m".
     */
    private static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 999_950) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealth / (1000 * 1000.0));
        }
    }

    /**
     * Appends the resize parameter with "?" or "&" depending on an existing query; a null or empty
     * URL, or a non-positive width, returns the URL unchanged.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Rounds remaining time up to whole days, so 1 ms left gives 1 and a time already passed gives
     * 0.
     */
    public static int calculateVipLeftDays(long memberExpireTime) {
        long timeLeft = memberExpireTime - System.currentTimeMillis();
        if (timeLeft <= 0) {
            return 0;
        }
        // a started day counts as a whole day
        return (int) ((timeLeft + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * A divider shows for the first message, when lastTime is zero or less, and whenever the gap
     * in either direction exceeds 300,000 ms.
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * Newlines become spaces before trimming, and text over 14 chars is cut to 14 plus "...", at
     * most 17 chars.
     */
    protected String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        String digest = lastMsg.replace("\n", " ").trim();
        if (digest.length() > 14) {
            return digest.substring(0, 14) + "...";
        }
        return digest;
    }

    /**
     * Nickname adds 30, sign and location 20 each when not blank, and tags 5 each for up to 6, so
     * a full profile with 6 tags reaches exactly 100.
     */
    private static int getInfoCompleteness(String nickName, String sign, String location, int tagsCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Flattens newlines, trims, and cuts text longer than 29 chars to 29 plus "...".
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 29) {
            return preview.substring(0, 29) + "...";
        }
        return preview;
    }
}
