package com.abc.hzzhuyan.yaohuan.activity.parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless helpers for display text, validation and small calculations. No fields are kept, so
 * each result depends only on the arguments and, for the time helpers, the current clock.
 */
public class RewardDispatcher {

    /**
     * Builds the body info text of a user.
     * 身高大于0显示xcm，体重大于0显示xkg，两者之间用 | 隔开
     *
     * @param height 身高
     * @param weight 体重
     * @return 身材信息文字
     */
    private String buildBodyInfo(int height, int weight) {
        // Each part appears only when its value is positive, so (170, 0) gives "170cm", (0, 60)
        // gives "60kg", and (0, 0) gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when the height part was written, so the text never
            // starts with " | ".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * Calculates the coin cost of sending gifts.
     * 单价小于0按0计，数量小于1按1计
     *
     * @param price 礼物单价
     * @param count 数量
     * @return 总花费金币
     */
    private static long getGiftCoinCost(int price, int count) {
        // The cast to long happens before the multiply, so 100000 × 50000 = 5,000,000,000 does not
        // wrap as int arithmetic would.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Calculates the next offset for pagination loading.
     * 负数按0计，下次偏移量 = 当前偏移量 + 每页数量
     *
     * @param offset 当前偏移量
     * @param pageSize 每页数量
     * @return 下次请求的偏移量
     */
    private static int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs are clamped, so (-5, 20) gives 20 and a negative page size never moves
        // the offset backwards.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Formats the visitor count of a user.
     * 数量<1000显示原数；1000~9999显示x.xk；1万以上显示x.xw
     *
     * @param count 访客数量
     * @return 格式化后的字符串
     */
    protected String formatVisitorCount(int count) {
        // Zero and negative counts show nothing rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps '.' as the decimal mark on every device locale; 1234 shows as "1.2k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 25000 / 10000f = 2.5, which shows as "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Checks if a nickname meets the rules.
     * 长度2~12字符，只能包含字母/数字/下划线
     *
     * @param nickname 用户昵称
     * @return true表示符合规则
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Surrounding spaces are dropped before the length check, so " ab " passes as "ab".
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, so any non-ASCII letter or inner space
        // fails.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Calculates the total price of gifts.
     * 单价小于0按0计，数量小于1按1计
     *
     * @param price 礼物单价
     * @param count 数量
     * @return 总价
     */
    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Resolves the closeness level reward of gifts.
     * 累计值达到10,62,256,520,1314分别升到1,2,3,4,5级，不足10为0级
     *
     * @param value 累计好感值
     * @return 亲密度等级
     */
    public int resolveClosenessLevel(int value) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached; 300
        // gives level 3.
        int[] thresholds = {10, 62, 256, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) level++; else break;
        }
        return level;
    }

    /**
     * Determines the zodiac sign text from birthday.
     * 按照公历月日和星座划分表判断
     *
     * @param month 生日月份
     * @param day 生日日期
     * @return 星座英文名称
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the sign that begins in that month; earlier days still
        // belong to the previous sign.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Jan 19 gives index 0 (Capricorn) and Jan 20 gives index 1 (Aquarius). Dec 22 gives index
        // 12, which the modulo wraps back to Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Checks if a conversation is a system account.
     * ID以sys_开头或等于8888视为系统账号
     *
     * @param conversationId 会话用户ID
     * @return true表示系统账号
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix check is case-sensitive, and "8888" must match exactly.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * Calculates the discounted price of VIP rights packages.
     * 使用公式：优惠价 = 原价 × 折扣百分比 / 100，折扣限制在0~100
     *
     * @param price 原价
     * @param discountPercent 折扣百分比
     * @return 优惠后的价格
     */
    public static int calculateDiscountPrice(int price, int discountPercent) {
        // The discount is clamped to 0..100 before use, so 120 acts as 100 and -5 acts as 0.
        int discount = Math.max(0, Math.min(100, discountPercent));
        // Integer division drops the remainder; 999 × 85 = 84915, and 84915 / 100 = 849.
        return price * discount / 100;
    }

    /**
     * Determines the zodiac sign text from birthday.
     * 按照公历月日和星座划分表判断
     *
     * @param month 生日月份
     * @param day 生日日期
     * @return 星座英文名称
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Extracts the topic tags from post content.
     * 格式为#标签，多个标签用#隔开
     *
     * @param content 发布内容
     * @return 话题标签列表
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is the run of ASCII letters, digits and '_' right after '#'. "#a#b" yields a and
        // b, a lone "#" yields nothing, and duplicates are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Checks if a nickname meets the rules.
     * 长度1~20字符，只能包含字母/数字/下划线
     *
     * @param nickname 用户昵称
     * @return true表示符合规则
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This allows 1 to 20 characters, unlike isValidNickname, which allows 2 to 12.
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Converts the gender code to readable text.
     * M显示Male，F显示Female，其他显示Unknown
     *
     * @param gender 性别编码
     * @return 文字描述
     */
    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal means a null gender falls through to "Unknown"
        // without a check.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Calculates the age from birthday timestamp.
     * 按照公历计算，未过生日则age减一
     *
     * @param birthdayMillis 生日时间戳
     * @return 年龄
     */
    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        // Both calendars use the device's default time zone.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one until the birthday's month and day are reached in
        // the current year.
        if (today.get(java.util.Calendar.MONTH) * 100 + today.get(java.util.Calendar.DAY_OF_MONTH)
                < birthday.get(java.util.Calendar.MONTH) * 100 + birthday.get(java.util.Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }

    /**
     * Checks if a phone number is valid.
     * 中国大陆手机号：11位，以1开头，第二位为3-9
     *
     * @param phone 手机号
     * @return true表示格式正确
     */
    public boolean isValidPhone(String phone) {
        // The pattern is exactly 11 digits, starting with 1 and then 3-9; spaces or a country
        // prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Formats the message time for chat display.
     * 1分钟内显示just now，1小时内显示x min ago，1天内显示x h ago，其他显示MM-dd HH:mm
     *
     * @param timestamp 消息时间戳
     * @return 格式化时间文字
     */
    public static String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative diff and shows as "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        // The division truncates, so 125000 ms shows as "2 min ago".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // A new SimpleDateFormat is made per call, because one instance must not be shared across
        // threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Gets the online status text from last active time.
     * 3分钟内显示Online，1小时内显示分钟，1天内显示小时，其他显示Offline
     *
     * @param lastActiveMillis 最后活跃时间戳
     * @return 在线状态文字
     */
    public static String getOnlineStatusText(long lastActiveMillis) {
        // Whole minutes, truncated; 179 minutes later shows "Active 2 h ago".
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * Gets the summary label of a message type.
     * 1图片，2语音，3视频，4礼物，5通话，其他为空
     *
     * @param msgType 消息类型
     * @return 摘要文本
     */
    private static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Parses the gift number input from user to valid integer.
     * 为空或解析失败默认返回1
     *
     * @param count 礼物数量字符串
     * @return 数量整数
     */
    public int parseGiftCount(String count) {
        // A blank or unparseable value becomes 1, but parsed values such as "0" or "-3" come back
        // unchanged.
        if (count == null || count.trim().isEmpty()) return 1;
        try {
            // A value outside the int range throws NumberFormatException and so also yields 1.
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Formats the like count for display label.
     * 数量<1000显示原数；1000~9999显示x.xk；1万以上显示x.xw
     *
     * @param count 点赞数
     * @return 格式化后的字符串
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Formats the unread message count for badge display.
     * 超过999显示999+，0或负数不显示
     *
     * @param count 未读消息数
     * @return 格式化后的字符串
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // 1000 and above collapse to the same badge text.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Safely parses an integer string without exception.
     * 解析失败返回0，不抛异常
     *
     * @param text 整数字符串
     * @return 解析结果，失败返回0
     */
    public int parseSafeInt(String text) {
        // A blank or unparseable value, including one outside the int range, yields 0.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Determines if a time divider should be shown in chat.
     * 没有上一条消息或相邻消息时间差超过3分钟显示时间分隔线
     *
     * @param previousMillis 上一条时间戳
     * @param currentMillis 当前消息时间戳
     * @return true表示显示时间分隔线
     */
    protected boolean shouldShowTimeDivider(long previousMillis, long currentMillis) {
        // A non-positive previous time means there is no previous message.
        if (previousMillis <= 0) return true;
        // The abs makes argument order irrelevant; a gap of exactly 3 minutes shows no divider.
        return Math.abs(currentMillis - previousMillis) > 3 * 60 * 1000;
    }

    /**
     * Calculates the percentage completion of user profile.
     * 头像/昵称/简介各占20%，相册每张5%，最多计6张
     *
     * @param avatarUrl 头像路径
     * @param nickname 昵称
     * @param bio 简介
     * @param photoCount 相册数量
     * @return 完成百分比，最多100
     */
    private static int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int photoCount) {
        int percent = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 20;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // With avatar and nickname set and 4 photos, the result is 20 + 20 + 4×5 = 60; more than 6
        // photos add nothing.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Checks if the post content meets the requirements.
     * 文字和图片至少有一个，文字不超过140字
     *
     * @param content 发布内容
     * @param imageCount 图片数量
     * @return true表示符合发布要求
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty text is allowed only when at least one image is attached.
        if (text.isEmpty()) return imageCount > 0;
        // Once text is present, the image count is ignored; length counts UTF-16 chars after
        // trimming.
        return text.length() <= 140;
    }

    /**
     * Calculates the discounted price of VIP rights packages.
     * 使用公式：优惠价 = 原价 × 折扣百分比 / 100，折扣限制在0~100
     *
     * @param originPrice 原价
     * @param discountPercent 折扣百分比
     * @return 优惠后的价格
     */
    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // Same clamp and truncation as calculateDiscountPrice; 199 at 50 gives 99.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discount / 100;
    }

    /**
     * Calculates the number of columns for grid layout.
     * 1张图1列，2或4张图2列，其他3列
     *
     * @param imageCount 图片数量
     * @return 网格列数
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images form a 2-wide grid, such as 2×2 for four; three images fill a row of
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Checks if user balance is enough for a purchase.
     * 余额 >= 单价 × 数量
     *
     * @param balance 用户余额
     * @param price 单价
     * @param count 数量
     * @return true表示余额充足
     */
    private boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast prevents int overflow on price × count.
        return balance >= (long) price * count;
    }

    /**
     * Checks if the list can load more items.
     * 上一页返回的数量不少于每页数量时，可以继续加载
     *
     * @param lastPageCount 上一页返回的item数
     * @param pageSize 每页数量
     * @return true表示可以继续加载
     */
    protected boolean canLoadMore(int lastPageCount, int pageSize) {
        // A page shorter than pageSize is taken as the last page; a non-positive pageSize never
        // allows loading more.
        return pageSize > 0 && lastPageCount >= pageSize;
    }
}
