/*
 * Static and instance helpers that turn raw counts, prices, timestamps, phone numbers, URLs and
 * IDs into display strings or yes/no checks. Each method works only on its arguments, plus the
 * current clock or the default calendar where noted. No fields and no shared state exist, so calls
 * need no order. Time-based methods read System.currentTimeMillis or Calendar.getInstance on each
 * call, so the same input can give different results later.
 */
package com.abc.hzzhuyan.yaohuan.radio.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RewardNotifier {
    /**
     * Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more digits.
     * matches must cover the whole string, so surrounding spaces fail.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts give an empty badge. 1200 shows as "999+" and 999 shows as
        // "999".
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    protected long calculateGiftTotal(int count, int singlePrice) {
        // Negative counts become 0 and a price below 1 becomes 1. So (3, 0) gives 3 and (-2, 50)
        // gives 0.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(singlePrice, 1);
        // The cast to long comes before the multiply, so a large count times a large price does
        // not wrap in int arithmetic.
        return (long) safeCount * safePrice;
    }

    public static int computeLikeCountAfterToggle(int oldCount, boolean willLike) {
        // Unliking never goes below zero, so (0, false) returns 0. Liking has no upper clamp.
        return willLike ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    // 亲密度等级阈值
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 56, 241, 520, 1314};
        int level = 0;
        // Counts how many thresholds the score reaches, giving a level from 0 to 5. A score of 300
        // passes 10, 56 and 241, so it is level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    private int getInfoCompleteness(String name, String tags, String bio, int photoCount) {
        int score = 0;
        if (name != null && !name.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        // Each photo adds 5 points, up to 6 photos. A name, bio and tags plus 6 photos sum to
        // 30+20+20+30 = 100, and the total is capped at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any year change falls back to the full date. A post from Dec 31 seen on Jan 1 shows
        // "yyyy-MM-dd", not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // A timestamp later today or in the future gives zero or a negative diff. Zero shows the
        // time; a negative diff falls to the "MM-dd" branch.
        int diff = nowDay - targetDay;

        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // VIP剩余天数
    private static int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // Rounds any partial day up. 1 ms left gives 1, exactly 86400000 ms gives 1, and 86400001
        // ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static String formatDisplayPhone(String phone) {
        // Strings shorter than 7 come back unchanged, null included. An 11-character number keeps
        // its first 3 and last 4 characters with "****" between.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****"
                + phone.substring(phone.length() - 4);
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond
        // counts as not yet expired.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    private static int getLevelProgress(long currentExp, long levelCurrExp, long levelNextExp) {
        // Equal or inverted bounds return 100, which also keeps the division below from dividing
        // by zero.
        if (levelNextExp <= levelCurrExp) return 100;
        long progress = currentExp - levelCurrExp;
        long total = levelNextExp - levelCurrExp;
        // Integer division truncates, then the result is clamped to 0..100. Bounds 100..300 with
        // 200 exp give 100*100/200 = 50.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The gap is absolute, so argument order does not matter. A divider needs more than 300000
        // ms; exactly five minutes gives none.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    public static String buildThumbnailUrl(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        // Uses "&" when the URL already has a query string, so "a.jpg?v=1" with width 200 ends in
        // "&x-oss-process=image/resize,w_200".
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "x-oss-process=image/resize,w_" + targetWidth;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is measured after trimming, so "  ab  " passes as "ab". Spaces inside the
        // name then fail the character check below.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        if (!trimmed.matches("[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static String appendInviteCode(String baseUrl, String code) {
        // An empty or null base returns "", while a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + code;
    }

    protected String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        // Locale.US forces a dot as the decimal separator in every default locale.
        String text = String.format(Locale.US, "%.2f", yuan);
        // 2000 cents gives "20", 2050 gives "20.50", and 1999 gives "19.99".
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long gap = now - lastActiveTime;
        // Minutes are truncated. A timestamp in the future gives a negative gap and reads as
        // "Online". 90 minutes gives "Active 1 h ago".
        long minutes = gap / (1000 * 60);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            // 1234 becomes "1.2k". Counts of 10000 and up use the "w" unit, so 25000 becomes
            // "2.5w".
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // 3*24*3600 is 259200 and fits in int before the long multiply by 1000L. Already expired
        // (diff ≤ 0) or more than three days away both return false.
        long threeDay = 3 * 24 * 3600 * 1000L;
        return diff > 0 && diff <= threeDay;
    }

    private static String formatCharmValue(long charm) {
        // Negative charm shows as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // The switch happens at 999_950 rather than 1_000_000 so rounding never prints "1000.0k".
        // 999_949 gives "999.9k", and 999_950 gives "1.0m".
        if (charm < 999_950) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    public static String buildConversationKey(String selfId, String peerId) {
        if (selfId == null || peerId == null) return "";
        // Orders the two IDs lexicographically so both sides build the same key. ("b","a") and
        // ("a","b") both give "a_b".
        if (selfId.compareTo(peerId) < 0) {
            return selfId + "_" + peerId;
        }
        return peerId + "_" + selfId;
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long gap = now - lastActiveTime;
        long minutes = gap / (1000 * 60);

        // Five minutes or less (truncated) counts as online, and 1440 minutes or more (a full day)
        // counts as offline.
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static int getIntimacyLevel(int score) {
        // Same counting as above, with these thresholds. A score of 520 reaches four of them and
        // gives level 4.
        int[] levelScores = {10, 95, 222, 520, 1314};
        int level = 0;
        for (int item : levelScores) {
            if (score >= item) level++;
        }
        return level;
    }

    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // Formats with the device's default locale and time zone, so the same instant can show a
        // different date on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    // 分转元，去掉 ".00" 结尾
    public String formatCentToYuan(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Negative amounts keep their sign, so -500 gives "-5".
        if (text.endsWith(".00")) text = text.substring(0, text.length() - 3);
        return text;
    }

    protected String resolveMessageDigest(int type) {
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
            // Types other than 1 to 5, including 0 and negatives, give an empty digest.
            default:
                return "";
        }
    }

    public String buildNotificationContent(String body) {
        if (body == null) return "";
        // Newlines become spaces before trimming, so line breaks inside the body stay as word gaps
        // and leading or trailing ones vanish.
        String clean = body.replace("\n", " ").trim();
        int limit = 24;
        // The text is cut to 24 characters before adding "...", so the result is at most 27
        // characters long.
        return clean.length() > limit ? clean.substring(0, limit) + "..." : clean;
    }

    public static String getLastMessageDigest(String rawContent) {
        if (rawContent == null) return "";
        String safeText = rawContent.replace("\n", " ").trim();
        int maxLen = 28;
        // Same shaping with a 28-character cut, so the result is at most 31 characters.
        return safeText.length() > maxLen ? safeText.substring(0, maxLen) + "..." : safeText;
    }

    public String formatConversationTime(long ts) {
        long now = System.currentTimeMillis();
        long diff = now - ts;
        // A future ts gives a negative diff and shows "just now". 24*60*60*1000 is 86400000, which
        // still fits in int.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    public static boolean hasMoreData(int currentSize, int totalCount) {
        // A non-positive total always means no more pages, whatever has been loaded.
        if (totalCount <= 0) return false;
        return currentSize < totalCount;
    }
}
