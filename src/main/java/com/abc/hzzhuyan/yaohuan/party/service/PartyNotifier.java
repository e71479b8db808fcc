/*
 * Stateless helpers that turn raw values (timestamps, counts, meters, cents, seconds) into display
 * text, and make small yes/no decisions for chat, gifting, VIP status and paging. No method
 * touches shared state, so they can be called in any order and from any thread. Several methods
 * read System.currentTimeMillis, so their results depend on when they are called. Most are private
 * and are not reached from any public method shown here.
 */
package com.abc.hzzhuyan.yaohuan.party.service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PartyNotifier {
    /**
     * Meters under 1000 are truncated rather than rounded, so 999.9 gives "999m". From 1000 up the
     * value switches to kilometers with one decimal, so 2345 gives "2.3km". A negative distance
     * gives empty text.
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * True only within the final day before expiry: the remaining time must be positive and at
     * most 86,400,000 ms. An expiry already passed, or more than a day away, gives false.
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Cuts the name to exactly maxLength characters and appends "...", so the result is maxLength
     * + 3 long. A maxLength of zero or less turns cutting off.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * The recall window is three minutes and includes its end. A non-positive send time is
     * refused, while a send time in the future gives a negative difference and passes.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * Minutes and hours are floored by integer division, so 150 minutes gives "Active 2 h ago". A
     * lastActiveTime in the future makes minutes negative, which yields "Online". From 1440
     * minutes (one day) on, the result is "Offline".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call, and the date is rendered in the JVM's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Trimming first lets surrounding spaces pass. Inner spaces still fail the pattern, which
        // allows 1 to 20 ASCII letters, digits or underscores.
        nickname = nickname.trim();
        return nickname.length() >= 1
                && nickname.length() <= 20
                && nickname.matches("[A-Za-z0-9_]+");
    }

    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any code outside 1 to 5 yields empty text.
            default: return "";
        }
    }

    /**
     * The thresholds are compared in raw milliseconds; 24*60*60*1000 = 86,400,000 fits in an int.
     * Anything a day old or older falls back to a calendar date.
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public int updatePraiseCount(int currentCount, boolean isLike) {
        // Unliking never takes the count below zero; liking has no upper bound.
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Both conditions must hold: fewer than five sends today, and at least 60 s since
     * lastSendTime. A lastSendTime of 0 always satisfies the interval.
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 60000L;
    }

    // Amount in cents to yuan text, dropping a trailing ".00"
    private String formatCentToYuan(long amount) {
        // 12345 cents gives "123.45", 500 gives "5.00" and then "5", and 150 keeps its trailing
        // zero as "1.50".
        String text = String.format(Locale.US, "%.2f", amount / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String formatVoiceDuration(int totalSeconds) {
        // A negative input is treated as 0 and shows "00:00". 65 gives "01:05", and 3725 switches
        // to the hour form "1:02:05".
        int safeSec = Math.max(totalSeconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
        } else {
            builder.append(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }
        return builder.toString();
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Three 20-point fields plus 5 points per interest, up to six interests. The nickname only has
     * to be non-empty, while avatar and location are trimmed first. Example: nickname and avatar
     * set with 3 interests gives 40 + 15 = 55.
     */
    private static int getInfoCompleteness(String nick, String avatar, String location, int interestCount) {
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    // Charge per started minute
    private long getMinuteCharge(int seconds, int pricePerMinute) {
        // Rounds up to whole minutes: 61 s at 10 per minute gives (61 + 59) / 60 = 2 minutes,
        // which costs 20. The multiplication runs in long.
        if (seconds > 0 && pricePerMinute > 0) return (long) ((seconds + 59) / 60) * pricePerMinute;
        return 0L;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", and 25000 takes the next branch to give "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isVipExpired(long expireTime) {
        // A zero or negative expiry always counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected int parseGiftCount(String text) {
        // Blank or non-numeric text gives 0; surrounding whitespace is accepted.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // Percentage of progress between levelStart and levelEnd, clamped to 0..100
    private static int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        // Example: current 150 in range 100 to 300 gives 50*100/200 = 25. Division truncates, and
        // a current value outside the range is clamped to 0 or 100.
        return (int) Math.max(0L, Math.min(100L, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    private static int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        return (int) Math.max(0L, Math.min(100L, (exp - levelStart) * 100L / (levelEnd - levelStart)));
    }

    private static int calculateNextOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    private static long calculateGiftTotal(int price, int count) {
        // A count below 1 counts as 1 and a negative price as 0. Widening to long keeps the
        // product from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds > 0 && pricePerMinute > 0) return (long) ((seconds + 59) / 60) * pricePerMinute;
        return 0L;
    }

    private static int calculateGridColumns(int imageCount) {
        // One column for 0 or 1 image, two for exactly 2 or 4, and three for every other count,
        // such as 3, 5 or 9.
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        // The product is computed in long, so a large price*count cannot overflow int.
        return balance >= (long) price * count;
    }

    protected boolean canLoadMore(int loadedSize, int pageSize) {
        // A full page is taken as a sign that more may exist. A short page, or a non-positive page
        // size, ends paging.
        return pageSize > 0 && loadedSize >= pageSize;
    }

    public boolean hasMoreData(int loadedSize, int pageSize) {
        return pageSize > 0 && loadedSize >= pageSize;
    }
}
