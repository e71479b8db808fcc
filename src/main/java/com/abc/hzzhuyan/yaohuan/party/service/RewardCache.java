/*
 * Stateless helpers for validating and masking phone numbers, mapping point totals to levels,
 * formatting counts and times as display text, and building order-independent conversation keys
 * from two user ids. Nothing is stored between calls, so the methods are independent and need no
 * call order. Time-based helpers read the system clock and default time zone at call time. Hashtag
 * extraction returns a fresh array of the captured words.
 */
package com.abc.hzzhuyan.yaohuan.party.service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardCache {
    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() must cover the whole string: 11 digits, starting with 1, with a second digit
        // from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static int resolveClosenessLevel(int points) {
        // Counts how many ascending thresholds are met and stops at the first miss, so the level
        // ranges from 0 to 5. Example: 300 meets 10, 51 and 281 but not 520, giving level 3.
        int[] thresholds = {10, 51, 281, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (points >= threshold) level++; else break;
        }
        return level;
    }

    protected String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters with four asterisks between them, so
        // "13812345678" becomes "138****5678". Null input, or input shorter than 7 characters, is
        // returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String formatFansCount(int count) {
        // Unlike formatLikeCount, zero or negative counts give empty text instead of "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getGenderText(String gender) {
        // The match ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        // Here the online cutoff is under three minutes, and minutes are floored.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering the two ids lexicographically gives both participants the same key: ("b","a")
        // and ("a","b") both produce "a:b".
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    private static boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // The warning window here is 72 hours before expiry.
        return remaining > 0 && remaining <= 72 * 60 * 60 * 1000L;
    }

    private static int parseSafeInt(String text) {
        // Falls back to 1, not 0, for blank or non-numeric text.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    public String calculateMonthlyAverage(int totalCoin, int activeDays) {
        if (activeDays <= 0) return "0";
        // Uses float division with one decimal, so 100 coins over 3 days gives "33.3".
        // Non-positive days give "0".
        return String.format(Locale.US, "%.1f", (float) totalCoin / activeDays);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each '#', without the
        // '#'. "#fun #a-b" yields ["fun", "a"], and duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // True for a prefix of "official_" or the exact id "10000".
        return chatId.startsWith("official_") || "10000".equals(chatId);
    }

    public int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Same counting scheme as resolveClosenessLevel with its own thresholds; for example, 60
        // meets 10 and 52, giving level 2.
        int[] levelThresholds = {10, 52, 235, 520, 1314};
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) level++; else break;
        }
        return level;
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Level 3 and above append the number, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    public String buildConversationKey(String peerId, String myId) {
        if (peerId == null || myId == null) return "";
        // Argument order does not matter, because the smaller id always comes first.
        return peerId.compareTo(myId) < 0 ? peerId + ":" + myId : myId + ":" + peerId;
    }

    // Time today, "yesterday", month-day this year, full date otherwise
    private static String getPostTimeText(long timestamp) {
        // Both calendars use the default time zone. A different year always gives the full date,
        // so on January 1 a post from December 31 shows the full date rather than "yesterday".
        // Within the same year, dayDiff is a day-of-year difference: 0 shows the time, 1 shows
        // "yesterday", and any other value (including a future post) shows month-day.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int getNextPageOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    private static int getInfoCompleteness(String nick, String avatar, String location, int interestCount) {
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Capped at "99+", lower than the cap used elsewhere.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        // The product is computed in long, so it cannot overflow int.
        return balance >= (long) price * count;
    }

    private boolean canLoadMore(int loadedSize, int pageSize) {
        return pageSize > 0 && loadedSize >= pageSize;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2 to 15 seconds in milliseconds.
        return durationMs >= 2000L && durationMs <= 15000L;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }
}
