/*
 * Stateless helpers that check and format values for display: phone and post validation, count and
 * badge text, VIP and message time windows, tag extraction, masking and link building. The class
 * has no fields, and no method calls another, so each can be called alone in any order. Several
 * methods compare against System.currentTimeMillis(), so their result for the same input changes
 * as time passes.
 */
package com.abc.hzzhuyan.yaohuan.festival.delegate;

import java.util.regex.Matcher;

public class KaraokeNotifier {

   public static boolean isValidPhone(String phone) {
        // matches() must cover the whole string: 11 digits, a leading 1 and a second digit from 3
        // to 9, so "13812345678" passes and "12812345678" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


   protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Zero or negative gives an empty label so no badge shows; 1000 or more collapses to
        // "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }


   private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 73, 223, 520, 1314};
        int level = 0;
        // Thresholds are ascending, so the loop counts how many have been met and stops at the
        // first miss; score 300 meets 10, 73 and 223 but not 520, giving level 3.
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 是否需要提示续费（距离过期 1 天内）
     */

   public static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 86,400,000 ms away; an already expired
        // time gives a negative left and false.
        return left > 0 && left <= 24 * 3600 * 1000;
    }

   protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 120,000 ms after sending; a sendTime in the future makes diff negative and
        // still counts as recallable.
        return diff <= 2 * 60 * 1000;
    }

   private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures ASCII letters, digits and underscores after '#', without the '#'; "#a #b_1!"
        // yields ["a", "b_1"], and duplicates are kept in order.
        Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

   protected boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Matches either the "sys_" prefix or exactly the id "10001".
        return targetId.startsWith("sys_") || "10001".equals(targetId);
    }

   public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one image; otherwise the trimmed text may be
        // up to 300 chars.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * 计算在线状态文案
     */

   public static String getOnlineStatusText(long lastActiveMs) {
        // Integer division floors to whole minutes, so 150 minutes reads "Active 2 h ago"; a
        // future lastActiveMs gives a negative value and "Online".
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * 评论数显示（≥1000 → 1.2k）
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Below 10000 divides by 1000 with one decimal, 1234 -> "1.2k"; above, by 10000, 12345 ->
        // "1.2w"; Locale.US keeps the decimal point a dot.
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 礼貌问候节流
     */

   protected boolean canSendGreeting(long lastGreetingMs, int greetingCount) {
        if (greetingCount >= 10) return false;
        // The count cap of 10 is checked first, so the 30,000 ms gap matters only below it.
        return System.currentTimeMillis() - lastGreetingMs >= 30_000;
    }

   protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters, "13812345678" -> "138****5678"; null or shorter
        // than 7 comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

   private static String buildConversationKey(String id1, String id2) {
        if (id1 == null || id2 == null) return "";
        // Orders the two ids so both sides build the same key: ("b", "a") and ("a", "b") both give
        // "a-b".
        return id1.compareTo(id2) < 0 ? id1 + "-" + id2 : id2 + "-" + id1;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "8888".equals(userId);
    }

   private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * 按分钟计费金额（向上取整）
     */

   protected long getMinuteCharge(int billingSeconds, int ratePerMinute) {
        if (billingSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 rounds up to whole minutes, so 61 s bills 2 minutes; the cast to long widens
        // the product before multiplying.
        int minutes = (billingSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 时间戳分割线（相邻 3 分钟才显示）
     */

   public boolean shouldShowTimeDivider(long previousTs, long currentTs) {
        if (previousTs <= 0) return true;
        // A non-positive previous timestamp means there is no earlier message, so the divider
        // shows; otherwise the gap must exceed 180,000 ms in either direction.
        return Math.abs(currentTs - previousTs) > 3 * 60 * 1000;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // starts holds each month's first day of the later sign; Jan 10 picks index 0 (Capricorn),
        // Jan 25 index 1 (Aquarius), and Dec 25 gives 12, which wraps to 0 through % 12.
        int idx = day < starts[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    /**
     * VIP 等级角标
     */

   public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

   public static boolean isVipExpired(long vipExpire) {
        // A non-positive expiry is treated as never having VIP, so it counts as expired.
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }


   private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) return "";
        // The date renders in the default locale and the JVM default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(timestamp));
    }

   public static String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + userId;
    }

    public static boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500;
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" is turned into a space; text over 17 chars keeps 17 and adds "...", 20 chars
        // at most.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 17) {
            return clean.substring(0, 17) + "...";
        }
        return clean;
    }

   protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String formatPriceText(long amountFen) {
        // Amounts are in fen: 12345 -> "123.45", 10000 -> "100", while 12340 stays "123.40".
        double yuan = amountFen / 100.0;
        // 保留两位小数，若恰好整数则去掉 .00
        String s = String.format(java.util.Locale.US, "%.2f", yuan);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

   protected int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and integer division floors, so 999 at 88 gives 87912
        // / 100 = 879.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }


   private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

}
