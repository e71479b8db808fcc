/*
 * Standalone formatting and validation helpers for posts, profiles, chat, billing and paging, with
 * no fields and no calls between methods. Many follow the same shapes as InviteCache's helpers but
 * with their own constants and fallbacks: the nickname is worth 30 in profile completeness, tags
 * are joined with " | " up to five, a zero comment count shows "0", and the online window is 5
 * minutes. Time-based methods read the system clock and default time zone at each call.
 */
package com.abc.hzzhuyan.yaohuan.radio.parser;

import java.util.Calendar;
import java.util.Locale;

public class InviteComposer {

    /**
     * Buckets by calendar position in the default zone: a different year gives yyyy-MM-dd, the
     * same day-of-year gives HH:mm, one day earlier gives "yesterday", and anything else gives
     * MM-dd.
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public static int getInfoCompleteness(String nickname, String sign,
                                          String avatar, int photoCount) {
        // Weights are 30 + 20 + 20 plus 5 per photo up to 6, so a full profile lands exactly on
        // 100. The nickname isn't trimmed.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildUserTagText(String[] tags) {
        // Keeps up to five non-blank trimmed tags: {"a", " ", "b"} gives "a | b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break; // 最多显示5个标签
            }
        }
        return sb.toString();
    }

    public String maskPhoneNumber(String phone) {
        // Keeps the first 3 and last 4 chars: "13812345678" gives "138****5678". A 7-char input
        // keeps all seven, so "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatCommentCount(int count) {
        // Unlike formatLikeCount, zero or negative shows "0". 2500 gives "2.5k" and 25000 gives
        // "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String buildThumbnailUrl(String url, int size) {
        // Picks "&" or "?" depending on an existing query. Null, empty or a non-positive size
        // returns the input unchanged.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + size;
    }

    private String[] extractTopicTags(String content) {
        // Each match yields the ASCII letters, digits and underscores after "#", without the "#":
        // "hi #cat_1! #dog" gives ["cat_1", "dog"]. Duplicates are kept, and the pattern is
        // compiled on each call.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    private long getMinuteCharge(int seconds, int perMinuteCost) {
        if (seconds <= 0 || perMinuteCost <= 0) return 0;
        // Partial minutes bill as full: 61 s at 10 per minute gives 2 × 10 = 20. The product is
        // computed in long.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinuteCost;
    }

    protected String formatCallDuration(int seconds) {
        // Negative input shows as zero. Hours appear only when nonzero: 3725 gives "1:02:05" and
        // 65 gives "01:05".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Posts without text need images. Text posts may have at most 200 trimmed chars.
        String safe = (content == null) ? "" : content.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 200;
    }

    public static int updatePraiseCount(int currentCount, boolean isLiked) {
        // Unliking floors at zero.
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        // A non-positive maxLen turns truncation off. "abcdef" with 4 gives "abcd...".
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String buildConversationKey(String selfId, String targetId) {
        // Comparison is lexicographic, not numeric: ("u2","u10") gives "u10_u2" because '1' < '2'.
        if (selfId == null || targetId == null) return "";
        if (selfId.compareTo(targetId) < 0) return selfId + "_" + targetId;
        return targetId + "_" + selfId;
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100. For example, 999 at 85 gives 849 after int truncation.
        int ratio = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * ratio / 100;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int resolveClosenessLevel(int intimacy) {
        // These thresholds give 100 → level 2 and 300 → level 3.
        final int[] levels = {10, 84, 291, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    protected String formatLikeCount(int count) {
        // Zero gives empty text here, while formatCommentCount gives "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int parseSafeInt(String value) {
        // Blank or unparseable input gives 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean canRecallMessage(long msgTime) {
        // Zero or negative times can't be recalled. The limit is inclusive, so exactly 180000 ms
        // still passes.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 180 * 1000; // 3分钟内可撤回
    }

    public static String getConstellation(int month, int day) {
        // Dec 22 and later give index 12 % 12 = 0, wrapping back to Capricorn.
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) index = month;
        return constellations[index % 12];
    }

    public static int calculateNextOffset(int offset, int limit) {
        return (offset < 0 ? 0 : offset) + (limit < 0 ? 0 : limit);
    }

    private String formatCentToYuan(long cent) {
        // 12345 gives "123.45" and 500 gives "5".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // Here the "Online" window is 5 minutes.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    protected int computeLikeCountAfterToggle(int current, boolean alreadyLiked) {
        if (!alreadyLiked) return current + 1;
        return Math.max(0, current - 1);
    }

    private static long getGiftCoinCost(int count, int price) {
        // Count is floored at 0 and price at 1 before the long multiply.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // Multiplying in long keeps price × count from overflowing int. An exactly equal balance
        // is enough.
        long total = (long) price * count;
        return balance >= total;
    }

    /**
     * 判断是否有更多数据，如果返回条数大于等于请求条数，则认为有更多数据，否则认为没有更多数据
     */
    public static boolean hasMoreData(int returnedCount, int requestCount) {
        // A non-positive requestCount gives false. For a request of 20, 20 returned gives true and
        // 19 gives false.
        return requestCount > 0 && returnedCount >= requestCount;
    }
}
