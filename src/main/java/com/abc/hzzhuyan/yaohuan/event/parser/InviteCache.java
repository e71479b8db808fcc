/*
 * Stateless helpers for chat, membership and payment screens. They validate nicknames, phone
 * numbers, codes, voice lengths and post text, format money, counts, dates and call durations, and
 * derive VIP, closeness and zodiac values. No fields are kept and no method calls another, so call
 * order never matters. Time-based results read the system clock at call time, date strings use the
 * default locale and time zone, and numeric strings use Locale.US.
 */
package com.abc.hzzhuyan.yaohuan.event.parser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InviteCache {

    /**
     * Surrounding spaces are allowed because the value is trimmed first. The trimmed text must be
     * 1 to 20 ASCII letters, digits or underscores, since matches tests the whole string.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 20) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * The percent is clamped to 0..100 and integer division truncates: 999 at 85 gives 84915 / 100
     * = 849.
     */
    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    /**
     * Blank or whitespace-only text passes only with at least one image; otherwise up to 200
     * trimmed characters pass.
     */
    public static boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 200;
    }

    /**
     * Level 1 is "VIP", level 2 is "SVIP", and higher levels append the number, so 3 gives
     * "SVIP3". Zero or below gives "".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Null or empty gives false; otherwise the "system_" prefix or the one literal id gives true.
     */
    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The months guard avoids dividing by zero; 10 over 4 gives "2.5".
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * boundaries[i] is the first day of the following sign in month i+1. Earlier days keep
     * signs[idx], later ones move to signs[month % 12]. On 25 January, 25 >= 20 gives index 1,
     * "Aquarius". On 25 December, 25 >= 22 and 12 % 12 wraps to 0, "Capricorn".
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        return signs[(day < boundaries[idx]) ? idx : month % 12];
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * A non-positive expiry counts as expired, as does any time already past.
     */
    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private long calculateGiftTotal(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public boolean canAffordGift(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

    /**
     * The whole string must be eleven digits, the first 1 and the second 3 to 9.
     */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII digit
     * characters.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Over 19 characters,
     * the first 19 are kept and "..." is appended.
     */
    public String trimMessagePreview(String rawContent) {
        if (rawContent == null) return "";
        String normalized = rawContent.replace("\n", " ").trim();
        return normalized.length() > 19 ? normalized.substring(0, 19) + "..." : normalized;
    }

    /**
     * Minutes are floored: under 10 shows "Online", 90 minutes gives "Active 1 h ago", and a full
     * day or more gives "Offline".
     */
    public String formatLastActiveTime(long timestamp) {
        long minutes = (System.currentTimeMillis() - timestamp) / (1000 * 60);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the pair gives the same key whichever id is passed as userA.
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 26 ? normalized.substring(0, 26) + "..." : normalized;
    }

    private static int calculateNextOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Without a base link the result is "". Without a code the link comes back unchanged.
     * Otherwise code= is appended after "?" or "&", depending on whether a query already exists.
     */
    private String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String sep = baseLink.contains("?") ? "&" : "?";
        return baseLink + sep + "code=" + inviteCode;
    }

    private static int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /**
     * True only when expiry is still ahead and at most three days away; expired times give false.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Counts thresholds met in order, stopping at the first missed one; 100 points meets 10 and
     * 88, giving 2.
     */
    private static int resolveClosenessLevel(int valuePoints) {
        int[] thresholds = {10, 88, 230, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (valuePoints >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Both bounds are inclusive: 1000 to 30000 ms passes.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        long minMillis = 1 * 1000L;
        long maxMillis = 30 * 1000L;
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    /**
     * Ceiling division counts any part-day as a full day: 1 ms left gives 1, exactly 24 h gives 1,
     * and 24 h plus 1 ms gives 2.
     */
    private int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long day = 24 * 60 * 60 * 1000L;
        return (int) ((remain + day - 1) / day);
    }

    /**
     * Negative input is treated as 0, and the hours field appears only when non-zero: 3725 s gives
     * "1:02:05", 125 s gives "02:05".
     */
    private static String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Partial minutes round up through (seconds + 59) / 60, so 61 s bills 2 minutes and 60 s bills
     * 1.
     */
    private long calculateCallCost(int seconds, int minuteRate) {
        if (seconds <= 0 || minuteRate <= 0) return 0L;
        long minute = (seconds + 59) / 60;
        return minute * minuteRate;
    }

}
