/*
 * Builds display strings and small checks for chat and profile screens: message placeholders and
 * previews, relative message times, tag lists, VIP badges and remaining days, gift totals, charm
 * and like counts, distances, nicknames, phone numbers, voice lengths and link parameters. The
 * class has no fields and no method calls another, so every result depends only on its arguments
 * and, for the time-based helpers, on System.currentTimeMillis or Calendar.getInstance read at the
 * call. Absolute dates and ages follow the default locale and time zone.
 */
package com.abc.hzzhuyan.yaohuan.toast.engine;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InviteComposer {

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to placeholders for non-text messages; every other code gives "".
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }

    /**
     * Null or blank tags are skipped without counting; the rest are trimmed, joined by " / " and
     * stop at three.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static boolean isValidPhone(String phone) {
        // Whole-string match: 11 digits, the first 1 and the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by a day's milliseconds, so 1 ms left counts as 1 day; getVipRemainDays
        // computes the same value.
        return (int) ((left + (86_400_000L - 1)) / 86_400_000L);
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long leftMills = vipExpireTime - System.currentTimeMillis();
        if (leftMills <= 0) return 0;
        return (int) ((leftMills + (86_400_000L - 1)) / 86_400_000L);
    }

    public String getAveragePerMonth(int totalFans, int days) {
        if (days <= 0) return "0";
        // Divides by the days argument with float division: 10 over 4 gives "2.5"; zero or
        // negative days return "0".
        float avg = totalFans / (float) days;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 19) return clean.substring(0, 19) + "...";
        return clean;
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Minutes round down; anything under ten minutes, or in the future, shows "Online", 150
        // minutes shows "Active 2 h ago", and a day or more shows "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    protected int getInfoCompleteness(String avatar, String nickname, String sign, int itemCount) {
        int score = 0;
        // The avatar only needs to be non-empty, while nickname and sign need non-whitespace
        // content.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        // itemCount is capped at 6, so it adds at most 30 points. The sum is capped at 100.
        score += Math.min(itemCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int calculateAge(long birthDay) {
        if (birthDay <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one if the birthday's month and day are still ahead. It is
        // floored at 0.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            // For example, when today is in March and the birthday is in June, one year is taken
            // off the year difference.
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatMessageTime(long sendTime) {
        // Within a day the text is relative, so 90 minutes gives "1 h ago"; older times print
        // "MM/dd HH:mm" in the default time zone, and future times give "just now".
        long delta = System.currentTimeMillis() - sendTime;
        if (delta < 60_000) return "just now";
        if (delta < 60 * 60_000) return delta / 60_000 + " min ago";
        if (delta < 24 * 60 * 60_000) return delta / 3_600_000 + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(sendTime));
    }

    private long calculateGiftTotal(int price, int count) {
        // A count of zero or less is billed as one, and a negative price as 0.
        if (count <= 0) count = 1;
        return (long) Math.max(price, 0) * count;
    }

    protected String formatCharmValue(long charmValue) {
        // Millions start at 999,950 because one-decimal rounding would print that as "1000.0k"; it
        // prints "1.0m", while 999,949 gives "999.9k". Negative values show "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 999_950) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // 1530 gives "1.5k"; from 10000 up the unit is ten thousand, so 25000 gives "2.5w".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs count as 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only in the last 24 hours before expiry; an already expired membership gives false.
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Adds a thumb= width parameter; invalid input is returned as given, null included.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public String getDistanceText(double meter) {
        if (meter < 0) return "";
        // Below 1000 the meters are truncated, so 999.9 gives "999m"; 1500 gives "1.5km", and
        // negative values give "".
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // The name is trimmed first, so surrounding spaces are allowed; the rest must be 1 to 16
        // ASCII letters, digits or underscores.
        String clean = nickname.trim();
        if (clean.length() < 1 || clean.length() > 16) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The time is shown when the gap exceeds ten minutes in either direction, or when there is
        // no earlier message.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private static boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Matches the "system_" prefix or the exact id "10000"; isSystemConversation shares the
        // prefix but checks "10001".
        return targetId.startsWith("system_") || "10000".equals(targetId);
    }

    private static String resolveVipBadge(int vipLevel) {
        // Level 3 and up append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        // Non-positive times count as expired; a time equal to now is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String buildNotificationContent(String fullContent) {
        if (fullContent == null) return "";
        String line = fullContent.replace("\n", " ").trim();
        // Cut to 27 chars plus "...".
        if (line.length() > 27) return line.substring(0, 27) + "...";
        return line;
    }

    public static String trimMessagePreview(String text) {
        if (text == null) return "";
        String line = text.replace("\n", " ").trim();
        // Cut to 29 chars plus "...".
        if (line.length() > 29) {
            return line.substring(0, 29) + "...";
        }
        return line;
    }

    public static boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("system_") || "10001".equals(targetId);
    }

    public static boolean isVoiceDurationValid(long durationMills) {
        // Both bounds are inclusive: from 1 second to 15 seconds.
        return durationMills >= 1000 && durationMills <= 15_000;
    }

    private static String formatConversationTime(long msgTime) {
        // Same rules as formatMessageTime, with the same "MM/dd HH:mm" fallback.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return diff / 60_000 + " min ago";
        if (diff < 24 * 60 * 60_000) return diff / 3_600_000 + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }
}
