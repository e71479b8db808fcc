package com.abc.hzzhuyan.yaohuan.activity.parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless helpers for display text, validation and small calculations. No fields are kept, so
 * results depend only on arguments and the current clock.
 */
public class RewardMapper {

    /**
     * Calculates the age from birthday timestamp.
     * 按照公历计算，未过生日则age减一
     *
     * @param birthdayMillis 生日时间戳
     * @return 年龄
     */
    public static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Both calendars use the device's default time zone.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference is reduced by one until the birthday's month and day are reached this
        // year.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Verifies if the message can be recalled.
     * 发送后2分钟内可以撤回
     *
     * @param sendTimestamp 消息发送时间戳
     * @return true表示可以撤回
     */
    private boolean canRecallMessage(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        // Inclusive bound: exactly 120000 ms after sending still counts. A send time in the future
        // gives a negative diff and also passes.
        return System.currentTimeMillis() - sendTimestamp <= 2 * 60 * 1000;
    }

    /**
     * Verifies if a membership has expired.
     * 过期时间不大于0或早于当前时间视为已过期
     *
     * @param memberExpireMillis 会员过期时间戳
     * @return true表示已过期
     */
    public static boolean isMemberExpired(long memberExpireMillis) {
        // An expiry equal to the current millisecond is not yet expired.
        return memberExpireMillis <= 0 || memberExpireMillis < System.currentTimeMillis();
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
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Checks if the post content meets the requirements.
     * 文字和图片至少有一个，文字不超过500字
     *
     * @param content 发布内容
     * @param imageCount 图片数量
     * @return true表示符合发布要求
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The limit here is 500 chars, unlike the 140 used in RewardDispatcher.
        return text.length() <= 500;
    }

    /**
     * Parses the gift number input from user to valid integer.
     * 解析失败默认返回0，支持纯数字输入
     *
     * @param count 礼物数量字符串
     * @return 有效的数量整数
     */
    public static int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            // Blank or unparseable input yields 0 here, while RewardDispatcher.parseGiftCount
            // yields 1.
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Determines if a time divider should be shown in chat.
     * 没有上一条消息或相邻消息时间差超过10分钟显示时间分隔线
     *
     * @param previousTimestamp 上一条时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return true表示显示时间分隔线
     */
    protected boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        // The abs makes argument order irrelevant; a gap of exactly 10 minutes shows no divider.
        return Math.abs(currentTimestamp - previousTimestamp) > 10 * 60 * 1000;
    }

    /**
     * Formats the msg type for conversation list summary.
     * 1图片，2语音，3视频，4礼物，5通话，其他为空
     *
     * @param msgType 消息类型
     * @return 摘要文本
     */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * Converts cent amount to yuan text for display.
     * 分转元保留两位小数，整数去掉.00
     *
     * @param amountCent 分金额
     * @return 元单位文字，如123.45
     */
    public static String formatCentToYuan(long amountCent) {
        // 12345 gives "123.45" and 12300 gives "123". 12310 keeps "123.10", because only ".00" is
        // stripped.
        double yuan = amountCent / 100.0;
        // Locale.US fixes '.' as the decimal mark, which the ".00" check relies on.
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Builds the invite link for sharing to friends.
     * 链接为空返回空串，邀请码为空返回原链接
     *
     * @param baseUrl 基础分享链接
     * @param inviteCode 用户邀请码
     * @return 可直接分享的完整链接
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A '?' already present means a query exists, so the parameter is joined with '&'.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Extracts the topic tags from post content.
     * 格式为#标签，多个标签用#隔开
     *
     * @param content 发布内容
     * @return 话题标签列表
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is the run of ASCII letters, digits and '_' after '#'; duplicates are kept in
        // order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Checks user entered sms verification code format.
     * 验证码为6位数字
     *
     * @param code 用户输入的验证码
     * @return true表示验证码格式正确
     */
    public static boolean checkSmsCode(String code) {
        // Exactly 6 characters; the loop then requires every one to be a digit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats the praise number for display.
     * 0或负数显示0，1000以下原数，1000-9999显示x.xk，1万以上显示x.xw
     *
     * @param count 点赞数
     * @return 格式化后的字符串
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            // Unlike the other count formatters, this returns "0" rather than an empty string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Formats chat time label.
     * 1分钟内显示just now，1小时内显示x min ago，1天内显示x h ago，其他显示yyyy-MM-dd
     *
     * @param timestamp 消息发送时间戳
     * @return 格式化时间文字
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // A new SimpleDateFormat is made per call so no instance is shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Formats the like count for display label.
     * 数量<1000显示原数；1000~9999显示x.xk；1万以上显示x.xw
     *
     * @param count 点赞数
     * @return 格式化后的字符串
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Calculates remaining days of VIP membership.
     * VIP剩余天数=过期时间-当前时间，按天向上取整，已过期返回0
     *
     * @param expireTimestamp VIP过期时间戳
     * @return 剩余天数，已过期返回0
     */
    private int calculateVipLeftDays(long expireTimestamp) {
        long left = expireTimestamp - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // This is ceiling division by 86,400,000 ms. 1 ms left gives 1 day, and 86,400,001 ms
        // gives 2.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Formats the call duration for call record.
     * 1小时以内显示分:秒，超过1小时显示时:分:秒
     *
     * @param callDuration 通话时长（秒）
     * @return 格式化后的时长文字
     */
    private String formatCallDuration(int callDuration) {
        // Negative durations are treated as 0; 125 gives "02:05" and 3725 gives "1:02:05".
        int duration = Math.max(callDuration, 0);
        int hour = duration / 3600;
        int min = duration % 3600 / 60;
        int sec = duration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, sec);
        }
    }

    /**
     * Formats fans number of a user.
     * 数量<1000显示原数；1000~9999显示x.xk；1万以上显示x.xw
     *
     * @param count fans数
     * @return 格式化后的字符串
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Converts the data type safely without crash exception.
     * 转换失败默认返回1，不抛出异常
     *
     * @param value 待转换字符串
     * @return 转换后的整数，失败返回1
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or unparseable input yields 1, unlike RewardDispatcher.parseSafeInt, which
            // yields 0.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Calculates user's closeness level from interact value.
     * 累计值达到10,61,250,520,1314分别升到1-5级，不足10为0级
     *
     * @param totalValue 累计互动值
     * @return 亲密度等级
     */
    public int resolveClosenessLevel(int totalValue) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached; 300
        // gives level 3.
        int[] levels = {10, 61, 250, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (totalValue >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Generates the personal share link with invite code.
     * 链接为空返回空串，用户ID为空返回原链接，否则追加code参数
     *
     * @param shareDomain 分享域名
     * @param userId 用户ID
     * @return 完整分享链接
     */
    public String buildShareLink(String shareDomain, String userId) {
        if (shareDomain == null || shareDomain.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return shareDomain;
        }
        // The user ID goes into the same "code" parameter that appendInviteCode uses.
        String separator = shareDomain.contains("?") ? "&" : "?";
        return shareDomain + separator + "code=" + userId;
    }

    /**
     * Gets the summary label of a message type.
     * 1图片，2语音，3视频，4礼物，5通话，其他为空
     *
     * @param msgType 消息类型
     * @return 摘要文本
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
     * Checks if a nickname meets the rules.
     * 长度1~20字符，只能包含字母/数字/下划线
     *
     * @param nickname 用户昵称
     * @return true表示符合规则
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Verifies if the message can be recalled.
     * 发送后3分钟内可以撤回
     *
     * @param sendTimestamp 消息发送时间戳
     * @return true表示可以撤回
     */
    public boolean isMessageRecallable(long sendTimestamp) {
        if (sendTimestamp <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTimestamp;
        // Inclusive 3-minute window; a future send time gives a negative diff and passes.
        return diff <= 3 * 60 * 1000;
    }

    /**
     * Appends the image resize parameter to url.
     * 尺寸大于0时追加thumb=尺寸参数
     *
     * @param url 原始图片地址
     * @param size 缩略图尺寸
     * @return 带参数的完整地址
     */
    public String appendImageResizeParam(String url, int size) {
        // A null or empty URL, or a non-positive size, is returned as given.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /**
     * Formats the unread message count for badge display.
     * 超过999显示999+，0或负数不显示
     *
     * @param count 未读消息数
     * @return 格式化后的字符串
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Formats the VIP expire time to readable text.
     * 显示格式为yyyy/MM/dd，非VIP返回空串
     *
     * @param expireMillis VIP过期时间戳，0表示非VIP
     * @return 过期时间文字
     */
    public String getMemberExpireText(long expireMillis) {
        // A non-positive value means non-VIP and yields no text.
        if (expireMillis <= 0) {
            return "";
        }
        // The date uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireMillis));
    }

    /**
     * Masks the phone number for privacy display.
     * 保留前3位和后4位，中间替换为****
     *
     * @param phone 完整手机号
     * @return 脱敏后的手机号
     */
    public String maskPhoneNumber(String phone) {
        // Strings shorter than 7 are returned unchanged, because the 3-char head and 4-char tail
        // would overlap.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 13812345678 becomes "138****5678"; there are always exactly four stars, whatever the
        // length.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Calculates the number of columns for grid layout.
     * 1张图1列，2张或4张图2列，其他3列
     *
     * @param imageCount 图片数量
     * @return 网格列数
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Checks if the voice/video record duration is valid.
     * 录制时长不低于1秒，不超过60秒
     *
     * @param durationMillis 录制时长（毫秒）
     * @return true表示时长合法
     */
    private boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive: 1000 ms and 60000 ms pass, and 999 ms fails.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }

}
