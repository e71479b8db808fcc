/*
 * Stateless helpers for chat lists, profiles and payments: badge and count labels, message digests
 * and time gaps, nickname, phone and duration checks, price and cost sums, level and progress
 * values, and URL parameters. There are no fields and no method calls another, so each works
 * alone. Several rules repeat those in the other two classes with different limits: digest length
 * 23, text limit 140, voice 2 to 15 s and a three-minute gap. A change to one copy therefore does
 * not reach the others. Clock-based methods read the current time, and dates use the default
 * locale and time zone.
 */
package com.abc.hzzhuyan.yaohuan.event.parser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class InviteComposer {

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Newlines become spaces and the text is trimmed. Beyond 23 characters, the first 23 are kept
     * and "..." is appended.
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 23 ? trimmed.substring(0, 23) + "..." : trimmed;
    }

    /**
     * Both limits are inclusive, so 2000 to 30000 ms passes.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        long minMillis = 2 * 1000L;
        long maxMillis = 30 * 1000L;
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    /**
     * A maxLength of zero or less disables truncation; otherwise a longer name is cut to maxLength
     * and gets "...".
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 20) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    private static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    /**
     * A time label is shown when there is no earlier message time, or when the gap in either
     * direction exceeds three minutes; exactly 180000 ms does not.
     */
    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        long gapMs = 3 * 60 * 1000L;
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > gapMs;
    }

    /**
     * Floored minutes under 10 give "Online". Under an hour shows minutes, under a day shows whole
     * hours, and anything longer is "Offline".
     */
    public String formatLastActiveTime(long timestamp) {
        long minutes = (System.currentTimeMillis() - timestamp) / (1000 * 60);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Blank text needs at least one image; otherwise up to 140 trimmed characters pass.
     */
    private static boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    /**
     * 1250 cents gives "12.50", and 1200 loses its ".00" to give "12".
     */
    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * Counts thresholds met in order, 0 to 5; 100 points meets 10 and 96 but not 263, giving 2.
     */
    public static int resolveClosenessLevel(int valuePoints) {
        int[] thresholds = {10, 96, 263, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (valuePoints >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Both bounds are inclusive: 2000 to 15000 ms passes.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        long minMillis = 2 * 1000L;
        long maxMillis = 15 * 1000L;
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    private static int calculateNextOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * liked is the new state: true adds one, and false removes one with a floor of 0.
     */
    public int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /**
     * Null and blank tags are skipped, the rest are trimmed, and the loop stops after three. For
     * example, {" a", "", "b", "c", "d"} gives "a, b, c".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(item.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Ordering the two ids makes the key independent of argument order.
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * Uses the same buckets as formatLastActiveTime, but "Online" holds only under 3 minutes.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * The year is checked first so day-of-year values are compared within one year only; a 31
     * December post seen on 1 January prints the full date.
     */
    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * An empty or inverted span returns 100 before any division by zero. Otherwise progress is
     * scaled to a percent and clamped: with start 100 and end 200, current 150 gives 50, 250 gives
     * 100 and 80 gives 0.
     */
    public static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        long progress = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /**
     * Non-positive counts give "" rather than "0"; 1500 gives "1.5k" and 12345 gives "1.2w".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    /**
     * Each part appears only when positive, and the comma only when both do: 170 and 60 give
     * "170cm, 60kg", 170 and 0 give "170cm", and neither gives "".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * "?" starts a query and "&" extends an existing one; null, empty or a non-positive width
     * returns the input.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "thumb=" + width;
    }

    public String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String sep = baseLink.contains("?") ? "&" : "?";
        return baseLink + sep + "code=" + inviteCode;
    }

    /**
     * Started minutes are billed whole: 61 s at rate 5 gives 2 x 5 = 10. A non-positive duration
     * or rate costs 0.
     */
    private static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        long minute = (durationSeconds + 59) / 60;
        return minute * ratePerMinute;
    }

    /**
     * Price is floored at 0 and count raised to at least 1, then multiplied as long.
     */
    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * The whole string must be eleven digits starting with 1, then a 3 to 9.
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 1 gives "VIP", 2 gives "SVIP", and 3 or more gives "SVIP" plus the number; non-positive
     * gives "".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

}
