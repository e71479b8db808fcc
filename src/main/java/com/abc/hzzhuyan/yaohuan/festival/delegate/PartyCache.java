/*
 * Stateless display and validation helpers for levels, prices, thumbnails, counts, VIP days, voice
 * duration, nicknames, phones and gift affordability. The class has no fields and its methods do
 * not call each other, so each stands alone. Time-based checks read System.currentTimeMillis(), so
 * repeated calls can differ. Values such as prices and counts come in as plain ints or longs, and
 * the results are strings or clamped numbers ready for display.
 */
package com.abc.hzzhuyan.yaohuan.festival.delegate;

public class PartyCache {

   protected int parseUserLevel(String levelStr) {
        // Null, blank or unparsable input falls back to level 1; " 7 " parses to 7, and negative
        // numbers pass through.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // Clamps the percent to 0..100 and floors: 1000 at 85 gives 850.
        return originPrice * safePercent / 100;
    }

    /**
     * 根据目标宽度生成缩略图 URL（拼接 CDN 参数后缀）
     */

   public static String buildThumbnailUrl(String originUrl, int targetWidth) {
        // Null, empty or a non-positive width returns originUrl as is; otherwise the resize
        // parameter is added after '?' or '&', depending on whether a query already exists.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }
    private String formatPriceText(long amountFen) {
        double yuan = amountFen / 100.0;
        // 保留两位小数，若恰好整数则去掉 .00
        String s = String.format(java.util.Locale.US, "%.2f", yuan);
        // Amounts are in fen; only an exact ".00" is stripped, so -1050 gives "-10.50".
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Matches the "system_" prefix or exactly the id "10000".
        return targetId.startsWith("system_") || "10000".equals(targetId);
    }

   private static String getMessageTypeLabel(int msgType) {
        // Any type outside 1..5, including 0, gives an empty label.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }


   protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

   private static String getOnlineStatusText(long lastActiveMs) {
        // Whole minutes floor, so 59 minutes is "Active 59 min ago" and 60 is "Active 1 h ago".
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * 计算等级经验进度百分比（0-100）
     */

   protected int getLevelProgress(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) return 100;
        // Example: exp 150, level 100 to 300, gives 50 * 100 / 200 = 25; exp below the level
        // minimum clamps to 0 and above the next level to 100, and the guard above prevents
        // division by zero.
        long progress = (currentExp - levelMinExp) * 100 / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

   public static boolean isVipExpired(long vipExpireTime) {
        // A non-positive value counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化点赞数（≥1000 → 1.2k）
     */

   protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1234 -> "1.2k", 23456 -> "2.3w"; zero or negative shows "0".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 更新点赞数（防止低于 0）
     */

   public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        // Removing a like never goes below 0; adding one has no upper cap.
        return Math.max(0, currentCount - 1);
    }

    private String formatVisitorCount(int count) {
        // Zero or negative gives an empty string, so no number shows.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 礼貌问候防骚扰节流
     * 最多发 5 条，间隔至少 30 秒
     */

   public boolean canSendGreeting(long lastSendMs, int currentCount) {
        // Allows at most 5 prior greetings, each at least 30,000 ms after the previous one.
        if (currentCount >= 5) return false;
        return System.currentTimeMillis() - lastSendMs >= 30_000;
    }

    private static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 64, 238, 520, 1314};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first miss; score 100 meets 10 and 64
        // but not 238, giving level 2.
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 计算 VIP 剩余天数（向上取整）
     */

   public int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by 86,400,000 ms: 1 ms left gives 1 day, exactly one day gives 1, one
        // day plus 1 ms gives 2.
        return (int) ((left + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

   public static int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Same rounding as calculateVipLeftDays, so both give equal results for the same input and
        // moment.
        return (int) ((left + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /**
     * 语音时长格式化（秒 → 00:00）
     */

   protected String formatVoiceDuration(int seconds) {
        // Negative seconds clamp to 0; 3725 -> "1:02:05", while 125 -> "02:05" without an hours
        // field.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

   protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming (1 to 16 chars), and the regex then rejects inner
        // spaces or any non-ASCII character.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        // 允许字母、数字、下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }


   protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off truncation; otherwise the first maxLength chars are
        // kept and "..." is added.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

   public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the "sys_" prefix or exactly the id "10000".
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private String formatFansCount(int count) {
        // Zero or negative shows "0", while formatVisitorCount shows nothing for the same input.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 消息未读数角标文案（超过 99 显示 99+）
     */

   public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at "99+" for 100 or more; zero or negative shows no badge.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's start day it picks the previous sign; Dec 22 or later gives index 12,
        // which wraps to Capricorn.
        int idx = day < days[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    private String formatDistance(double meter) {
        if (meter < 0) return "";
        // Below 1000 the meters are truncated to an int, so 999.9 gives "999m"; from 1000 up one
        // decimal in km, 1500 gives "1.5km".
        if (meter < 1000) return (int) meter + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meter / 1000);
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

   private static boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        // 发送后 5 分钟内允许撤回
        return System.currentTimeMillis() - sendTimeMs <= 5 * 60 * 1000;
    }

    /**
     * 昵称合法性校验（2-12 字符，允许字母、数字、下划线）
     */

   protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same character rule as isValidNickname but a narrower 2 to 12 length after trimming.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

   public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The cast makes the multiplication run in long, so price times count cannot wrap around
        // in int.
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * 图片宫格列数（1 张 1 列，2 或 4 张 2 列，其余 3 列）
     */

   protected int getImageGridSpan(int imageCount) {
        // Zero or negative counts as one column; 3, 5 or more images use 3 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 4 || imageCount == 2) return 2;
        return 3;
    }
}
