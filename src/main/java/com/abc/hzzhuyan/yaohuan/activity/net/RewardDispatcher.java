/*
 * Formatting and validation helpers for profile, chat, VIP and gift screens, each mapping raw
 * timestamps, counts, codes, ids or text to a display string, a number or a flag. No fields exist,
 * so the methods share no state and can be called in any order. Several read the system clock or
 * the default locale and time zone, so their output varies with time and device settings.
 */
package com.abc.hzzhuyan.yaohuan.activity.net;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardDispatcher {

    protected int calculateVipLeftDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // Rounds the remaining time up to whole days: 1 ms left gives 1, 86,400,001 ms gives 2,
        // and an expiry now or in the past gives 0.
        if (remaining <= 0) return 0;
        return (int) ((remaining + 86399999) / 86400000);
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A non-positive expiry gives "" instead of an epoch date; the date is rendered in the
        // device's default time zone.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    public static boolean checkSmsCode(String code) {
        // 验证验证码
        if (code == null || code.length() != 6) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, so those pass as well.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches needs the whole string to fit the pattern, so a "+86" prefix or any spaces make
        // it fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis()
                - lastActiveTime) / 60000;
        // A lastActiveTime in the future gives negative minutes and shows "Online"; 130 minutes
        // ago gives "Active 2 h ago" by integer division.
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming; text over 28 characters keeps the first 28 plus
        // "...".
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 28) {
            digest = digest.substring(0, 28) + "...";
        }
        return digest;
    }

    public static boolean checkNicknameLegal(String nickname) {
        // 昵称合法性：1-20个字符
        // 允许字母数字下划线
        if (nickname == null) return false;
        // The nickname is trimmed first, so surrounding spaces are allowed, but inner spaces fail
        // the pattern.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Comparing from the literal side lets null fall through to "Unknown"; case is ignored.
     */
    public static String resolveSexLabel(String sex) {
        // 性别标签
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int calculateNextOffset(int offset, int count) {
        // 计算下一页的偏移量
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    public String getConstellation(int month, int day) {
        // 根据生日获取星座
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // boundaries[m-1] is the day in month m when the next sign starts: 19 January gives index
        // 0, Capricorn; 20 January gives 1, Aquarius; 22 December gives 12, which the modulo wraps
        // to 0. The day itself is not range-checked.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        // 昵称省略
        // 超出长度用省略号
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String getVipLevelName(int level) {
        // 会员等级名称
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public String formatCommentCount(int count) {
        // 格式化评论数量
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal point: 1234 gives "1.2k" and 25,000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1; the long cast makes the
     * multiplication use long arithmetic.
     */
    public long getGiftCoinCost(int price, int count) {
        // 计算赠送礼物需要的金币
        // 单价 * 数量
        return (long) Math.max(price, 0)
                * Math.max(count, 1);
    }

    private static int getVipPackagePrice(int price, int discount) {
        // price: 原价
        // discount: 折扣百分比 80=8折
        int percent = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100 and the division truncates: price 199 at 80 gives
        // 15,920 / 100 = 159.
        return price * percent / 100;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        // 判断是否需要提示续费
        // 到期前1天提示
        long remaining = expireTime - System.currentTimeMillis();
        // True only in the last 24 hours before expiry; an expired time gives false.
        return remaining > 0 && remaining <= 86400000;
    }

    public static int getLevelProgress(long current, long levelStart, long levelEnd) {
        // 获取等级进度
        // (当前值 - 本级起点) * 100 / (下级起点 - 本级起点)
        if (levelEnd <= levelStart) return 100;
        // Example: current 150 in a 100 to 300 range gives 50 * 100 / 200 = 25; the result is
        // clamped to 0..100.
        long progress = (current - levelStart) * 100
                / (levelEnd - levelStart);
        return (int) Math.max(0,
                Math.min(100, progress));
    }

    protected boolean isValidVerifyCode(String code) {
        // 验证验证码
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isSystemConversation(
            String conversationId) {
        // 判断是否为系统会话
        // 系统消息、官方账号
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_")
                || "10000".equals(conversationId);
    }

    public static String buildNotificationContent(
            String content) {
        // 构建推送通知内容
        if (content == null) return "";
        // 超过29字截断
        String text = content.replace("\n", " ")
                .trim();
        if (text.length() > 29) {
            text = text.substring(0, 29) + "...";
        }
        return text;
    }

    protected String buildConversationKey(String firstId, String secondId) {
        // 构建会话key
        // 较小ID在前，用下划线分隔
        if (firstId == null || secondId == null) return "";
        // Ordering by compareTo makes the key independent of argument order: ("b", "a") and ("a",
        // "b") both give "a_b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_" + secondId;
        }
        return secondId + "_" + firstId;
    }

    public String[] parseHashTags(String content) {
        // 解析动态中的话题标签 #xxx
        // 提取所有话题
        if (content == null || content.isEmpty())
            return new String[0];
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile(
                "#([A-Za-z0-9_]+)").matcher(content);
        // Each # followed by ASCII letters, digits or underscores yields one tag without the #:
        // "#fun and #good_day!" gives ["fun", "good_day"].
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String formatCharmValue(long value) {
        // 格式化魅力值
        if (value < 1000) {
            // Negative values print as 0. From 999,950 the m form is used, so 999,949 shows
            // "999.9k" and 999,950 shows "1.0m" rather than "1000.0k".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 999_950) {
            double scaled = value / 1000.0;
            return String.format(Locale.US, "%.1fk", scaled);
        } else {
            double scaled = value / 1000000.0;
            return String.format(Locale.US, "%.1fm", scaled);
        }
    }

    private static String formatUnreadCount(int count) {
        // 格式化未读数徽章
        // 大于999显示999+
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public int getIntimacyLevel(int intimacy) {
        // 计算亲密度等级
        // 根据亲密度值换算等级
        int[] thresholds = {10, 60, 297, 520, 1314};
        int level = 0;
        // Counts thresholds reached in a row and stops at the first miss: 300 reaches 10, 60 and
        // 297 but not 520, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private String buildShareLink(
            String url, String from) {
        // 构建分享链接
        // 添加来源参数
        if (url == null || url.isEmpty()) return "";
        if (from == null || from.isEmpty()) return url;
        // Uses & when the url already has a ? and ? otherwise; an empty from returns the url
        // unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + from;
    }

    public boolean isOfficialAccount(String userId) {
        // 判断是否为官方账号
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_")
                || "8888".equals(userId);
    }

    private static String formatWealthValue(long value) {
        // 格式化财富值显示
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    private static int calculateProfileCompletion(
            String first, String second, String third, int itemCount) {
        // 计算资料完整度百分比
        // 第一项30 + 第二项20 + 第三项20 + 每项5分(最多6项)，上限100
        int score = 0;
        // The first field only needs to be non-empty, but the second and third are trimmed, so
        // whitespace alone counts only for the first. Items add at most 30, so all three filled
        // plus 6 items gives 100.
        if (first != null && !first.isEmpty()) score += 30;
        if (second != null && !second.trim().isEmpty()) score += 20;
        if (third != null && !third.trim().isEmpty()) score += 20;
        score += Math.min(itemCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int getImageGridSpan(int imageCount) {
        // 根据图片数量计算网格布局列数
        // 1张→1列，2张或4张→2列，其余→3列
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
