/*
 * Standalone helpers for VIP expiry, distance and age text, greeting and recall timing, paging,
 * invite links, nickname checks, message previews, and money and wealth formatting. There are no
 * fields and no calls between methods. Some pairs have identical bodies under two names, such as
 * getNextPageOffset and calculateNextOffset, or canAffordGift and isBalanceEnough. Time-based
 * methods read the system clock and default time zone at each call.
 */
package com.abc.hzzhuyan.yaohuan.radio.parser;

import java.util.Calendar;
import java.util.Locale;

public class InviteDispatcher {

    protected boolean isVipExpired(long vipExpireAt) {
        // A zero or negative expiry counts as expired. An expiry exactly equal to now is not yet
        // expired.
        if (vipExpireAt <= 0) return true;
        return vipExpireAt < System.currentTimeMillis();
    }

    public String getDistanceText(double meters) {
        // Meters are truncated below 1 km, so 999.9 gives "999m". From 1 km up it shows one
        // decimal, so 1540 gives "1.5km".
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected int calculateAge(long birthday) {
        // Month*100+day orders dates within a year. If today comes before the birthday, one year
        // is subtracted, and the result is clamped at 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 0);
    }

    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // At most five greets in total, with a gap of at least 10 s.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public static int getNextPageOffset(int offset, int limit) {
        // Negative offset or limit counts as 0.
        return (offset < 0 ? 0 : offset) + (limit < 0 ? 0 : limit);
    }

    private static int parseUserLevel(String levelStr) {
        // Blank or unparseable input gives level 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int calculateNextOffset(int offset, int limit) {
        return (offset < 0 ? 0 : offset) + (limit < 0 ? 0 : limit);
    }

    private static String appendInviteCode(String url, String code) {
        // Null or empty url gives "", not null. A missing code returns url unchanged. Otherwise
        // "code=" is added after "&" or "?".
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "code=" + code;
    }

    /**
     * 格式化点赞数量
     */
    private String formatLikeCount(int count) {
        // Zero shows "0". 9999 rounds to "10.0k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 亲密度相关
    private static int resolveClosenessLevel(int intimacy) {
        // These thresholds give 90 → level 1 and 91 → level 2.
        final int[] levels = {10, 91, 281, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 检测昵称合法性
     */
    protected boolean checkNicknameLegal(String nickname) {
        // Trimmed length must be 1–12 chars of ASCII letters, digits or underscore, so " ab_1 "
        // passes while "a b" fails.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatCentToYuan(long cent) {
        // 199 gives "1.99" and 100 gives "1".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 最后一次活跃时间
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        // Here the "Online" window is 3 minutes.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private static String resolveMessageDigest(int messageType) {
        // Any type outside 1–5 gives empty text.
        switch (messageType) {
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

    private String formatWealthValue(long value) {
        // 999 gives "999", 1500 gives "1.5k", 999949 gives "999.9k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Negative values show "0". From 999950, which would round to "1000.0k", it shows "m".
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String[] extractTopicTags(String text) {
        // Returns each "#"-prefixed run of ASCII letters, digits or underscore, without the "#".
        // Duplicates are kept.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        // The window is 2 minutes inclusive; isMessageRecallable has the same body.
        return System.currentTimeMillis() - msgTime <= 120 * 1000;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String buildBodyInfo(int height, int weight) {
        // Non-positive parts are left out: (170, 0) gives "170cm", (170, 60) gives "170cm, 60kg",
        // and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 礼物数量处理
    public int parseGiftCount(String countStr) {
        // Blank or unparseable input gives 0. "-3" parses as -3.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 120 * 1000;
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts are capped at "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 判断是否为官方账号
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Accepts the "official_" prefix or the exact id "10001". Null or empty never counts as
        // official.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // Multiplying in long keeps large prices from overflowing int. An equal balance is enough.
        long total = (long) price * count;
        return balance >= total;
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // Applies the same check as canAffordGift.
        long total = (long) price * count;
        return balance >= total;
    }

    /**
     * 计算图片网格列数
     */
    public int calculateGridColumns(int count) {
        // Two columns only for exactly 2 or 4 items.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected boolean hasMoreData(int returnedCount, int requestCount) {
        // A non-positive requestCount gives false.
        return requestCount > 0 && returnedCount >= requestCount;
    }
}
