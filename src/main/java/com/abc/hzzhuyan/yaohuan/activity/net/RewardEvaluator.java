/*
 * Display formatting, parsing and validation helpers for chat, gift, VIP, sharing and media
 * screens, each mapping its arguments straight to a result. No fields exist, so calls share no
 * state and have no required order. Some results depend on the current clock and on the device's
 * default locale and time zone.
 */
package com.abc.hzzhuyan.yaohuan.activity.net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RewardEvaluator {

    public String formatUnreadCount(int count) {
        // 格式化未读数徽章
        // 大于999显示999+
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String getMessageTypeLabel(int type) {
        // 消息类型标签
        // 1图片 2语音 3视频 4礼物 5通话
        switch (type) {
            // Codes outside 1 to 5 get an empty label.
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private long calculateGiftTotal(int price, int count) {
        // 计算礼物总价
        // 单价 * 数量
        return (long) Math.max(price, 0)
                * Math.max(count, 1);
    }

    private static String formatVisitorCount(int count) {
        // 格式化访客数量
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    protected int computeLikeCountAfterToggle(int count, boolean liked) {
        // 计算点赞后的数量
        // 点赞+1，取消-1
        if (liked) {
            return count + 1;
        } else {
            // Liking adds one with no upper cap; unliking never drops below zero, so unliking at 0
            // stays 0.
            return Math.max(0, count - 1);
        }
    }

    private static int getVipPackagePrice(int price, int discount) {
        // price: 原价
        // discount: 折扣百分比 80=8折
        int percent = Math.max(0, Math.min(100, discount));
        return price * percent / 100;
    }

    private int getInfoCompleteness(String first, String second, String third, int itemCount) {
        // 计算资料完整度
        // 第一项30 + 第二项20 + 第三项20 + 每项5分(最多6项)，上限100
        int score = 0;
        if (first != null && !first.isEmpty()) score += 30;
        if (second != null && !second.trim().isEmpty()) score += 20;
        if (third != null && !third.trim().isEmpty()) score += 20;
        score += Math.min(itemCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatCentToYuan(long cents) {
        // 格式化分为元 1280 → "12.80"，1200 → "12"
        String text = String.format(
                Locale.US, "%.2f", cents / 100.0);
        // 去掉末尾的.00
        if (text.endsWith(".00")) {
            // Only a full ".00" is removed, so 1250 keeps "12.50", while -100 gives "-1".
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public int resolveClosenessLevel(int closeness) {
        // 计算亲密度等级
        // 根据亲密度值换算等级
        int[] thresholds = {10, 87, 213, 520, 1314};
        int level = 0;
        // Counts thresholds reached in a row: 100 passes 10 and 87 but not 213, giving 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * A null or empty url comes back as is, so null stays null, unlike appendInviteCode which
     * returns "" for both; a non-positive width adds nothing.
     */
    private static String appendImageResizeParam(
            String url, int width) {
        // 构建图片缩放处理后的URL
        // 用于缩略图显示
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    protected int calculateDiscountPrice(
            int price, int discount) {
        // 计算折扣后的价格
        // discount=80 表示8折
        int percent = Math.min(100, Math.max(0, discount));
        // Clamped to 0..100 with truncating integer division: 99 at 85 gives 8,415 / 100 = 84.
        return price * percent / 100;
    }

    public String getDistanceText(double meters) {
        // 获取距离文案
        // 米/千米自动换算
        if (meters < 0) return "";
        if (meters < 1000) {
            // Below 1000 the cast truncates, so 999.9 gives "999m"; from 1000 one decimal of km is
            // shown, with 1500 giving "1.5km"; negative distances give "".
            return (int) meters + "m";
        }
        return String.format(
                Locale.US, "%.1fkm", meters / 1000.0);
    }

    public String getPraiseText(int count) {
        // 格式化点赞数量
        // 1234 → 1.2k
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String appendInviteCode(
            String url, String inviteCode) {
        // 为链接添加邀请码参数
        // URL中追加invite码
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division: 1 ms left counts as a full day, and 86,400,001 ms gives 2.
        return (int) ((remaining + 86400000 - 1) / 86400000);
    }

    private static String joinProfileTags(
            String[] tags) {
        // 拼接最多4个非空标签
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int i = 0, joined = 0;
        for (i = 0; i < tags.length; i++) {
            // Null or blank tags are skipped without using one of the four slots, and each kept
            // tag is trimmed: ["a", " ", " b ", "c"] gives "a, b, c".
            if (tags[i] == null || tags[i].trim().isEmpty()) continue;
            if (joined > 0) builder.append(", ");
            builder.append(tags[i].trim());
            joined++;
            if (joined >= 4) break;
        }
        return builder.toString();
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written: (170, 60) gives "170cm /
            // 60kg", (0, 60) gives "60kg", and two non-positive values give "".
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected int parseGiftCount(String text) {
        // 解析礼物数量
        // 默认0
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed; non-numeric text and values beyond int range throw
            // NumberFormatException and fall back to 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean checkSmsCode(String code) {
        // 验证验证码
        if (code == null || code.length() != 4) return false;
        // Accepts exactly four digits, while isValidVerifyCode accepts six.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildShareLink(
            String url, String inviteCode) {
        // 构建分享链接
        // 添加邀请码参数
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Uses & when the url already has a ? and ? otherwise; the code is appended as given.
        return url + separator + "inviteCode=" + inviteCode;
    }

    public static long calculateCallCost(
            int seconds, int pricePerMinute) {
        // 计算通话费用
        // 按分钟计费，不足1分钟按1分钟
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Started minutes round up: 61 s at 10 per minute gives 2 minutes and a cost of 20; the
        // long cast makes the product use long arithmetic.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String buildConversationKey(
            String firstId, String secondId) {
        // 构建会话Key
        // 较小的ID在前
        if (firstId == null || secondId == null) return "";
        // Ids are joined with a hyphen here, the smaller by compareTo first: ("b", "a") gives
        // "a-b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "-" + secondId;
        }
        return secondId + "-" + firstId;
    }

    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String formatMessageTime(long time) {
        // A time in the future gives negative elapsed time and shows "just now". Example: 90,000
        // ms ago gives "1 min ago", and 2 h 30 min ago gives "2 h ago" by integer division.
        long elapsed = System.currentTimeMillis() - time;
        // 1分钟内显示“刚刚”
        if (elapsed < 60000) return "just now";
        // 小于1小时显示“x分钟前”
        if (elapsed < 3600000)
            return elapsed / 60000 + " min ago";
        // 小于1天显示“x小时前”
        if (elapsed < 86400000)
            return elapsed / 3600000 + " h ago";
        // 超过1天显示具体日期
        return new SimpleDateFormat("MM-dd HH:mm",
                Locale.getDefault()).format(new Date(time));
    }

    private boolean isValidVerifyCode(String code) {
        // 验证验证码
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isVipExpired(long expireTime) {
        // 判断VIP是否已过期
        // 到期时间早于当前时间即过期
        if (expireTime <= 0) return true;
        // A non-positive expiry counts as expired; an expiry equal to now does not yet.
        return expireTime < System.currentTimeMillis();
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Formatted with the device's default locale and time zone.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    private String buildThumbnailUrl(
            String url, int width) {
        // 构建图片缩略图URL
        // 基于原图URL生成缩略图地址
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Same separator rule as appendImageResizeParam, but with a different resize parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Duration is in milliseconds and both ends are inclusive: 2000 and 60000 pass, 1999 fails.
     */
    public static boolean checkRecordDuration(
            long duration) {
        // 检查录音时长是否合法
        // 最短2秒，最长60秒
        return duration >= 2000 && duration <= 60000;
    }

    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // 判断是否还有更多数据可加载
        // 本次数量不少于每页数量时认为还有更多
        if (pageSize <= 0) return false;
        // A full page (loadedCount at least pageSize) is taken to mean more may follow, and a
        // short page ends loading; a non-positive pageSize gives false.
        return loadedCount >= pageSize;
    }
}
