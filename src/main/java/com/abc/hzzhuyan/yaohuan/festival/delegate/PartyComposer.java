/*
 * Stateless helpers that build display text and simple numbers: like and unread badges, chat time
 * labels, share links, profile completeness and tags, discounts, gift totals, chat ids, previews
 * and paging offsets. The class has no fields and no method calls another, so call order does not
 * matter. Time labels compare against System.currentTimeMillis(), and the dated fallback uses the
 * default locale and time zone. Text-trimming helpers replace "\n" with spaces and cut at
 * different fixed lengths before adding "...".
 */
package com.abc.hzzhuyan.yaohuan.festival.delegate;

public class PartyComposer {

   /**
    * Null gives ""; a non-positive maxLength or a short enough name returns the name unchanged.
    */
   private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 格式化点赞数（≥1000 → 1.2k）
     */

   public String formatLikeCount(int count) {
        // Zero or negative shows "0"; 1234 -> "1.2k", 12345 -> "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 未读数角标文案（超过 99 显示 "99+"）
     */

   protected String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // 100 or more shows "99+"; zero or negative shows nothing.
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    private int getNextPageOffset(int current, int pageSize) {
        // Negatives clamp to 0 before adding, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

   private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trimmed length must be 1 to 16, and the regex then rejects inner spaces.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        // 允许字母、数字、下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatConversationTime(long ts) {
        // A future ts makes diff negative and reads "just now"; 90,000 ms gives "1 min ago"; a day
        // or more falls through to a "MM-dd HH:mm" date.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(ts));
    }

    /**
     * 格式化聊天时间
     */

   protected String getChatTimeLabel(long timestamp) {
        // Same thresholds and output as formatConversationTime.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

   public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The query key here is "code", separated by '&' if baseUrl already has a '?'.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

   private static boolean needShowMessageTime(long prevTimestamp, long curTimestamp) {
        // A non-positive previous timestamp means there is no earlier message, so the time always
        // shows.
        if (prevTimestamp <= 0) return true;
        // 相邻消息间隔超过 10 分钟才显示时间分隔线
        return Math.abs(curTimestamp - prevTimestamp) > 10 * 60 * 1000;
    }

    /**
     * 用户信息完整度计算（百分比）
     * 头像 + 昵称 + 签名 + 相册
     */

   private static int getInfoCompleteness(String nickname, String signature, String avatar, int gallerySize) {
        // Name, signature and avatar each add 20, and each photo adds 5 up to 6 photos; a name, an
        // avatar and 3 photos give 55. Only the name is not trimmed, so a name of only spaces
        // still counts.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(gallerySize, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 等级经验百分比计算
     */

   public int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) return 100;
        // Example: 150 exp between 100 and 300 gives 25; the result is clamped to 0..100, and
        // equal or inverted bounds return 100.
        long progress = (currentExp - levelMinExp) * 100 / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static int getIntimacyLevel(int score) {
        // Ascending thresholds, stopping at the first miss; score 220 meets 10, 81 and 219, giving
        // level 3.
        int[] thresholds = {10, 81, 219, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

   protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // 去换行、首尾空格，超过 24 字截断加省略号
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 24) {
            return clean.substring(0, 24) + "...";
        } 
        return clean;
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

   public String joinProfileTags(String[] tags) {
        // Null or blank entries are skipped and the rest are trimmed and joined with " / "; ["a",
        // " ", null, " b "] gives "a / b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int kept = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (kept > 0) sb.append(" / ");
            sb.append(tag.trim());
            kept++;
            // 最多展示 5 个标签
            if (kept >= 5) break;
        }
        return sb.toString();
    }


   private String formatHeightWeight(int heightCm, int weightKg) {
        // Non-positive parts are left out: (170, 60) -> "170cm / 60kg", (0, 60) -> "60kg", both
        // zero -> "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 礼物折扣价计算
     * discountRate 0-100（例 88 代表 88 折）
     */

   public static int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // An 88 rate keeps 88% of the price, floored: 999 -> 879.
        return originPrice * safeRate / 100;
    }

    /**
     * 平均月付费格式化
     */

   public String getAveragePerMonth(int totalAmount, int months) {
        if (months <= 0) return "0";
        // The cast to float avoids integer division: (100, 3) -> "33.3"; non-positive months gives
        // "0".
        return String.format(java.util.Locale.US, "%.1f", (float) totalAmount / months);
    }

    /**
     * 私信会话 ID 生成（字典序保证双方一致）
     */

   public static String getPrivateChatId(String user1, String user2) {
        if (user1 == null || user2 == null) return "";
        // Lexicographic ordering makes both users build the same id: ("u2", "u1") -> "u1-u2";
        // either null gives "".
        return user1.compareTo(user2) < 0 ? user1 + "-" + user2 : user2 + "-" + user1;
    }

   private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Text over 31 chars keeps 31 and adds "...".
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...";
        } 
        return clean;
    }

    /**
     * 礼物赠送总额计算（含连击倍数）
     */

   protected long calculateGiftTotal(int giftPrice, int comboCount) {
        // A combo count below 1 counts as a single gift; the product is computed in long.
        if (giftPrice <= 0) return 0;
        int count = Math.max(comboCount, 1);
        return (long) giftPrice * count;
    }

   private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // 10 分钟内在线
        long diffMin = diff / 60_000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Text over 13 chars keeps 13 and adds "...".
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        } 
        return clean;
    }

   private static int calculateNextOffset(int offset, int size) {
        // Negatives clamp to 0 before adding, so paging never moves backwards.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

   public int getVipPackagePrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // Clamps to 0..100 and floors, the same rule as calculateDiscountPrice.
        return originPrice * safeRate / 100;
    }

   protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the "official_" prefix or exactly the id "10001".
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 性别标签处理
     */

   public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }


   private int getImageGridSpan(int imageCount) {
        // 2 or 4 images use 2 columns; 3, 5 or more use 3; zero or fewer use 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 4 || imageCount == 2) return 2;
        return 3;
    }

    /**
     * 列表分页是否还有更多数据
     */

   private boolean hasMoreData(int loadedCount, int totalCount) {
        // A non-positive total always reports no more data, whatever has been loaded.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    /**
     * 动态图片宫格列数（1 张 1 列，2 或 4 张 2 列，其余 3 列）
     */

   protected int calculateGridColumns(int imageCount) {
        // Same mapping as getImageGridSpan: 4 -> 2, 5 -> 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 4 || imageCount == 2) return 2;
        return 3;
    }
}
