/*
 * Stateless display and validation helpers for chat, profile and payment screens: counts become
 * short labels, timestamps become relative or dated text, phone numbers are masked and small
 * prices are computed. Each method depends only on its arguments, and the time-based ones also on
 * the system clock, default locale and time zone, so nothing is shared between calls and no order
 * is needed. Several methods repeat the same logic under different names, some with differing
 * thresholds or fallbacks such as the two intimacy tables, so a change to one rule does not reach
 * the others.
 */
package com.abc.hzzhuyan.yaohuan.festival.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InviteDispatcher {

    /**
     * 获取亲密等级
     *
     * @param closeness 亲密值
     * @return 亲密等级（0-5级）
     */
    private int getIntimacyLevel(int closeness) {
        // 亲密值分级：10, 59, 239, 520, 1314
        int[] levelThresholds = {10, 59, 239, 520, 1314};

        // Ascending thresholds stop at the first one not reached, so the level is the count met;
        // e.g. 58 gives 1, 59 gives 2, and 239 gives 3.
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 解析礼物数量
     *
     * @param countStr 数量字符串
     * @return 礼物数量，解析失败返回0
     */
    private int parseGiftCount(String countStr) {
        // Blank or unparsable input gives 0 here, unlike the fallback of 1 in parseSafeInt;
        // negative numbers pass through as parsed.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化最后活跃时间
     *
     * @param lastOnlineTime 最后在线时间
     * @return 在线状态文本
     */
    private static String formatLastActiveTime(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        // Uses a 10-minute online window, e.g. a gap of 9 minutes reads "Online", 25 minutes reads
        // "Active 25 min ago" and 5 hours reads "Active 5 h ago"; minutes and hours are truncated.
        long diff = now - lastOnlineTime;

        // 10分钟内为在线
        if (diff < 10 * 60 * 1000) {
            return "Online";
        }
        // 1小时内按分钟显示活跃时间
        if (diff < 60 * 60 * 1000) {
            return "Active " + (diff / (60 * 1000)) + " min ago";
        }
        // 1天内按小时显示活跃时间
        if (diff < 24 * 60 * 60 * 1000) {
            return "Active " + (diff / (60 * 60 * 1000)) + " h ago";
        }
        // 超过1天为离线
        return "Offline";
    }

    /**
     * 获取动态发布时间文本
     *
     * @param timestamp 时间戳
     * @return 时间文本
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar nowTime = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        // Local calendar days decide the label: another year shows yyyy-MM-dd, the same day HH:mm,
        // the day before "yesterday", and older days in the same year MM-dd.
        publishTime.setTimeInMillis(timestamp);

        if (nowTime.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(publishTime.getTime());
        }

        // The day-of-year difference is only compared inside one year, since a different year
        // already returned the full date above.
        int dayDiff = nowTime.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return formatter.format(publishTime.getTime());
        }
    }

    /**
     * 裁剪消息预览文案
     *
     * @param message 完整消息
     * @return 裁剪后的消息
     */
    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }

        // Line feeds become spaces and outer whitespace is trimmed; above 27 characters the first
        // 27 are kept and "..." is added.
        String cleanMsg = message.replace("\n", " ").trim();
        int maxLength = 27;

        if (cleanMsg.length() <= maxLength) {
            return cleanMsg;
        } else {
            return cleanMsg.substring(0, maxLength) + "...";
        }
    }

    /**
     * 格式化评论数量显示
     *
     * @param count 评论数量
     * @return 格式化文本
     */
    public static String formatCommentCount(int count) {
        // Zero or negative counts show "0", unlike formatLikeCount, which shows nothing.
        if (count <= 0) {
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            // From 1000 to 9999 the count is shown in thousands with one decimal, e.g. 1234 gives
            // "1.2k" and 9999 rounds up to "10.0k".
            float kCount = count / 1000.0F;
            return String.format(Locale.US, "%.1fk", kCount);
        }

        // From 10 000 the count is shown in units of ten thousand with a "w" suffix, e.g. 25 000
        // gives "2.5w".
        float wCount = count / 10000.0F;
        return String.format(Locale.US, "%.1fw", wCount);
    }

    /**
     * 格式化点赞数量显示
     *
     * @param count 点赞数量
     * @return 格式化文本
     */
    public static String formatLikeCount(int count) {
        // Zero or negative counts show nothing; otherwise the output matches formatCommentCount.
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            float kCount = count / 1000.0F;
            return String.format(Locale.US, "%.1fk", kCount);
        }

        float wCount = count / 10000.0F;
        return String.format(Locale.US, "%.1fw", wCount);
    }

    /**
     * 判断ID是否为官方会话
     *
     * @param userId 用户ID
     * @return true:是官方ID
     */
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // The prefix check is case-sensitive, so "Official_x" does not match.
        if (userId.startsWith("official_")) {
            return true;
        }

        // One fixed ID also counts as a system conversation.
        if ("10001".equals(userId)) {
            return true;
        }

        return false;
    }

    /**
     * 获取在线状态文本
     *
     * @param lastOnlineTime 最后在线时间
     * @return 在线状态文本
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        // Same 10-minute online window and truncated minute and hour labels as
        // formatLastActiveTime.
        long diff = now - lastOnlineTime;

        // 10分钟内为在线
        if (diff < 10 * 60 * 1000) {
            return "Online";
        }
        // 1小时内按分钟显示活跃时间
        if (diff < 60 * 60 * 1000) {
            return "Active " + (diff / (60 * 1000)) + " min ago";
        }
        // 1天内按小时显示活跃时间
        if (diff < 24 * 60 * 60 * 1000) {
            return "Active " + (diff / (60 * 60 * 1000)) + " h ago";
        }
        // 超过1天为离线
        return "Offline";
    }

    /**
     * 判断VIP是否过期
     *
     * @param expireTime 过期时间戳
     * @return true-已过期
     */
    private static boolean isVipExpired(long expireTime) {
        long now = System.currentTimeMillis();
        // Non-positive times count as expired; a time equal to now is still valid because the
        // comparison is strict.
        return expireTime <= 0 || expireTime < now;
    }

    /**
     * 格式化展示用手机号（隐藏中间四位）
     *
     * @param phoneNumber 原始手机号
     * @return 脱敏手机号
     */
    public String formatDisplayPhone(String phoneNumber) {
        // Values under 7 characters, or null, are returned unchanged; otherwise the first 3 and
        // last 4 characters frame four asterisks, e.g. "12345678901" gives "123****8901".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * 构建角标文本
     *
     * @param count 数量
     * @return 角标文本（超过99显示99+）
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }

        if (count > 99) {
            return "99+";
        }

        return String.valueOf(count);
    }

    /**
     * 构建精简的昵称显示
     *
     * @param longName 原始昵称
     * @param maxLength 最大长度
     * @return 简化昵称
     */
    private String limitNicknameLength(String longName, int maxLength) {
        if (longName == null) {
            return "";
        }

        // A non-positive limit or a name within the limit is returned unchanged; longer names keep
        // maxLength characters plus "...".
        if (maxLength <= 0 || longName.length() <= maxLength) {
            return longName;
        }

        return longName.substring(0, maxLength) + "...";
    }

    /**
     * 获取亲密值等级
     *
     * @param closeness 亲密值
     * @return 亲密值等级（0-5级）
     */
    public int resolveClosenessLevel(int closeness) {
        // 亲密值分级：10, 81, 209, 520, 1314
        int[] levelThresholds = {10, 81, 209, 520, 1314};

        // Same stopping loop as getIntimacyLevel but with its own table, e.g. 80 gives 1 and 81
        // gives 2.
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 隐藏手机号中间四位
     *
     * @param phoneNumber 原始手机号
     * @return 脱敏手机号
     */
    protected String maskPhoneNumber(String phoneNumber) {
        // Gives the same result as formatDisplayPhone for every input.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * 格式化点赞数量显示
     *
     * @param count 点赞数量
     * @return 格式化文本
     */
    protected String getPraiseText(int count) {
        // Gives the same text as formatLikeCount for every count.
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            float kCount = count / 1000.0F;
            return String.format(Locale.US, "%.1fk", kCount);
        }

        float wCount = count / 10000.0F;
        return String.format(Locale.US, "%.1fw", wCount);
    }

    /**
     * 格式化消息时间显示
     *
     * @param timestamp 消息时间戳
     * @return 格式化文本
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A gap under one minute, including a timestamp ahead of the clock, reads "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes and hours are truncated, e.g. 119 seconds gives "1 min ago".
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // After a day the month, day and time are shown without the year, in the default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算通话费用
     *
     * @param duration 通话时长（秒）
     * @param ratePerMinute 每分钟费率
     * @return 费用
     */
    public long calculateCallCost(int duration, int ratePerMinute) {
        if (duration <= 0 || ratePerMinute <= 0) {
            return 0;
        }

        // 按分钟计费，不足1分钟按1分钟算
        int minutes = (duration + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 生成会话唯一标识
     *
     * @param fromUserId 发送者ID
     * @param toUserId 接收者ID
     * @return 会话唯一标识
     */
    public static String buildConversationKey(String fromUserId, String toUserId) {
        // Either ID missing gives an empty key.
        if (fromUserId == null || toUserId == null) {
            return "";
        }

        // 规则：ID小的在前，用:连接
        if (fromUserId.compareTo(toUserId) < 0) {
            // Ordering by String.compareTo makes the key the same in both directions, so (b, a)
            // and (a, b) both give "a:b"; the order is lexicographic, so "10" sorts before "9".
            return fromUserId + ":" + toUserId;
        } else {
            return toUserId + ":" + fromUserId;
        }
    }

    /**
     * 计算礼物所需金币
     *
     * @param giftPrice 礼物单价
     * @param count 数量
     * @return 总金币数
     */
    public static long getGiftCoinCost(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, multiplied in long, e.g.
        // (50, 0) gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * 计算点赞后的数量
     *
     * @param currentCount 当前数量
     * @param isLiked 是否已点赞
     * @return 新数量
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Liking adds one; unliking subtracts one with the result floored at zero.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 构建个性标签文本
     * 最多展示前 5 个
     *
     * @param tags 标签数组
     * @return 个性标签文本
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxCount = 5;

        for (String tag : tags) {
            // Null and blank tags are skipped without using one of the five slots, e.g. {" a ",
            // null, "b"} gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(" / ");
            }

            sb.append(tag.trim());
            count++;

            // Stops once five tags have been kept.
            if (count >= maxCount) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 计算折扣后价格
     *
     * @param originalPrice 原价
     * @param discountRate 折扣率（0-100）
     * @return 折扣后价格
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 and integer division truncates, e.g. price 99 at rate 85
        // gives 8415 / 100 = 84.
        if (discountRate < 0) {
            discountRate = 0;
        }

        if (discountRate > 100) {
            discountRate = 100;
        }

        return (originalPrice * discountRate) / 100;
    }

    /**
     * 格式化魅力值显示
     *
     * @param charmValue 魅力值
     * @return 格式化文本
     */
    private String formatCharmValue(long charmValue) {
        String formatted;

        if (charmValue < 0) {
            formatted = "0";
        } else if (charmValue < 1000) {
            formatted = String.valueOf(charmValue);
        } else if (charmValue < 999_950) {
            formatted = String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            formatted = String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
        }

        return formatted;
    }

    /**
     * 格式化未读消息数量
     *
     * @param count 未读数量
     * @return 格式化文本
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }

        if (count > 99) {
            return "99+";
        }

        return String.valueOf(count);
    }

    /**
     * 解析安全整数值
     *
     * @param value 数值字符串
     * @return 整数值，解析失败返回1
     */
    protected int parseSafeInt(String value) {
        // Blank, non-numeric or out-of-int-range input falls back to 1.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 获取会员到期时间文本
     *
     * @param expireTime 到期时间戳
     * @return 到期时间文本
     */
    public static String getMemberExpireText(long expireTime) {
        // Non-positive timestamps give an empty string; others show a yyyy-MM-dd date in the
        // default time zone.
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String expireDate = sdf.format(new Date(expireTime));
        return "Valid until " + expireDate;
    }

    /**
     * 解析消息类型标签
     *
     * @param messageType 消息类型
     * @return 类型标签
     */
    public static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders; anything else gives an empty string.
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

    /**
     * 解析星座名称
     *
     * @param month 月份（1-12）
     * @param day 天
     * @return 星座名称
     */
    private static String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 give an empty string; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }

        // 星座名称对应表
        String[] constellationNames = {
            "Capricorn",       // 摩羯座 12/22-1/19
            "Aquarius",        // 水瓶座 1/20-2/18
            "Pisces",          // 双鱼座 2/19-3/20
            "Aries",           // 白羊座 3/21-4/19
            "Taurus",          // 金牛座 4/20-5/20
            "Gemini",          // 双子座 5/21-6/21
            "Cancer",          // 巨蟹座 6/22-7/22
            "Leo",             // 狮子座 7/23-8/22
            "Virgo",           // 处女座 8/23-9/22
            "Libra",           // 天秤座 9/23-10/23
            "Scorpio",         // 天蝎座 10/24-11/22
            "Sagittarius"      // 射手座 11/23-12/21
        };

        // 每月星座分割日
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Each split day is the first day of the next sign in that month, so index month-1 is the
        // sign before it and index month the one after, e.g. month 3 day 20 stays at index 2
        // (Pisces) while day 21 moves to index 3 (Aries).
        int index = month - 1;
        // 到达分割日则进入下一个星座，12月下旬回到摩羯座
        if (day >= splitDays[index]) {
            index = month;
        }

        // The modulo wraps December from its split day back to index 0, e.g. month 12 day 22 gives
        // 12 % 12 = 0, Capricorn.
        return constellationNames[index % 12];
    }

    /**
     * 验证码格式是否有效
     *
     * @param code 验证码
     * @return true-格式有效
     */
    protected boolean isValidVerifyCode(String code) {
        // Exactly six characters are required, each accepted by Character.isDigit, which also
        // accepts digits from other scripts such as full-width ones.
        if (code == null || code.length() != 6) {
            return false;
        }

        // 验证码只能为6位数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
