/*
 * Maps raw profile, chat and membership values to labels, badges, digests and yes/no rules for
 * display. The class keeps no fields, so its methods are independent and need no call order. The
 * time-based checks read System.currentTimeMillis, so their answers change as the clock moves.
 */
package com.abc.hzzhuyan.yaohuan.toast.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RewardMapper {

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static String getAveragePerMonth(int total, int memberMonths) {
        // Non-positive months give "0". Otherwise float division is followed by one decimal, so 10
        // over 3 gives "3.3".
        if (memberMonths <= 0) return "0";
        float average = total / (float) memberMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    protected String formatCentToYuan(long cents) {
        // Formats to two decimals and drops a trailing .00, so 1250 gives "12.50" and 1200 gives
        // "12".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private boolean canRecallMessage(long sentTime) {
        // Recall is allowed within 120000 ms, two minutes, of sending. Non-positive send times
        // never qualify.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 120000;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts over 999 collapse to "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    protected boolean isValidVerifyCode(String code) {
        // Accepts exactly six characters that Character.isDigit accepts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String joinProfileTags(String[] allTags) {
        if (allTags == null || allTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : allTags) {
            // Null or blank tags are skipped and don't count toward the limit. Kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before the second and later tags, so none trails.
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            // Stops after three kept tags, so [" a ", null, "b", "c", "d"] gives "a | b | c".
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only within the last 24 hours before expiry. An already expired time gives false.
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when a height was written. (170, 0) gives "170cm" and (0,
            // 60) gives "60kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank text is valid only with at least one image. Otherwise the trimmed text may hold up
        // to 500 characters.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything older than a day falls back to month, day and time in the default locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces and the text is trimmed before it is cut to 14 characters plus
        // three dots.
        content = content.replace("\n", " ").trim();
        return content.length() > 14 ? content.substring(0, 14) + "..." : content;
    }

    private boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // With no earlier message a divider is shown. Otherwise the gap, in either direction, must
        // exceed five minutes.
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 5 * 60 * 1000; // 5 min
    }

    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Gives the same id whichever user comes first, joined with a dash.
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    public int getIntimacyLevel(int score) {
        // Counts thresholds reached before the first miss. A score of 300 reaches 10, 81 and 280,
        // so the level is 3.
        int[] thresholds = {10, 81, 280, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public static int getVipRemainDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding 86399999 before dividing by a day's milliseconds rounds up. 1 ms left counts as 1
        // day, and 86400001 ms counts as 2.
        return (int) ((remaining + 86399999) / 86400000);
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 5 * 60 * 1000; // 5 min
    }

    public int calculateProfileCompletion(String nickname, String avatar, String avatarUrl, int albumCount) {
        // Scores 30 for the nickname, 20 for the avatar, 20 for the avatar URL and 5 per album
        // photo up to six. Nickname, avatar and two photos give 60. The nickname is checked for
        // emptiness without trimming.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        int effectiveAlbumCount = Math.min(albumCount, 6);
        score += effectiveAlbumCount * 5;
        return Math.min(score, 100);
    }

    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String formatWealthValue(long value) {
        // Values below 1000 show as digits, then in k. The form switches to m at 999_950, so the k
        // form never rounds up to 1000.0k.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters around four asterisks. Null, or fewer
        // than seven characters, comes back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // The long cast before the multiply keeps the product from wrapping around int.
        return balance >= (long) price * count;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    private boolean isVoiceDurationValid(long duration) {
        long MIN_DURATION = 2000; // 2s
        long MAX_DURATION = 15000; // 15s
        // Both bounds are inclusive, in milliseconds.
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }
}
