/*
 * Stateless helpers that turn raw profile, chat and post values into display text or yes/no
 * checks. Each method reads only its arguments, and the time-based ones also read the system
 * clock, default locale and time zone, so no state is shared and no call order is needed. Numbers
 * are formatted with Locale.US so the decimal mark stays a dot, while date patterns follow the
 * default locale. Missing or malformed input is mostly mapped to a fallback value such as an empty
 * string, 0, 1 or "Unknown".
 */
package com.abc.hzzhuyan.yaohuan.festival.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteComposer {

    /**
     * 解析消息摘要文本
     *
     * @param contentType 消息内容类型
     * @return 消息摘要
     */
    private String resolveMessageDigest(int contentType) {
        // Maps a numeric content type to a bracketed placeholder shown in place of the message
        // body; any code outside 1 to 5 yields an empty string, so callers can append the result
        // without a null check.
        switch (contentType) {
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
     * 生成邀请链接
     *
     * @param baseUrl    基础链接
     * @param inviteCode 邀请码
     * @return 完整邀请链接
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        // A missing base link yields an empty string rather than a link made of the code parameter
        // alone.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        // Without a code the base link is returned unchanged, so no dangling "?code=" is added.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // Chooses "&" when the link already has a query part, e.g. "a.com/i?x=1" becomes
        // "a.com/i?x=1&code=AB" while "a.com/i" becomes "a.com/i?code=AB"; the code is appended
        // exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 计算下一页偏移量
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      每页大小
     * @return 下一页偏移量
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets and sizes are clamped to zero before adding, e.g. (-5, 20) gives 20 and
        // (40, -1) gives 40.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 获取性别文本
     *
     * @param gender 性别标记
     * @return 性别文本
     */
    protected String getGenderText(String gender) {
        // The literal is the receiver, so a null gender falls through to "Unknown"; case is
        // ignored, so "m" and "M" both give "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断招呼是否可以发送
     *
     * @param lastGreetTime 上次招呼时间
     * @param greetCount 招呼次数
     * @return true-可发送
     */
    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // 最多5次招呼
        if (greetCount >= 5) {
            // Five sent greetings block further sends regardless of how much time has passed.
            return false;
        }

        // 距上次招呼必须间隔10秒
        long currentTime = System.currentTimeMillis();
        long intervalTime = 10 * 1000;

        // Allowed once at least 10 000 ms have passed, e.g. last send at t and now at t+9 999
        // gives false, t+10 000 gives true; a last time of 0 makes the gap the whole clock value,
        // so a first greeting passes.
        return (currentTime - lastGreetTime) >= intervalTime;
    }

    /**
     * 格式化语音时长显示
     *
     * @param duration 时长（秒）
     * @return 格式化文本（如 00:05、1:23:45）
     */
    private static String formatVoiceDuration(int duration) {
        // 防御性处理
        if (duration < 0) {
            // Negative durations display as 00:00 instead of carrying minus signs.
            duration = 0;
        }

        // Splits total seconds into parts, e.g. 5025 gives 1 hour, 23 minutes and 45 seconds.
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        // 1小时以上显示 时:分:秒
        if (hours > 0) {
            // Hours are unpadded while minutes and seconds are padded to two digits, so 5025
            // becomes "1:23:45"; under an hour 5 becomes "00:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }

        // 1小时以下显示 分:秒
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 解析话题标签
     *
     * @param content 正文内容（自动提取 # 标签）
     * @return 话题标签数组
     */
    public String[] parseHashTags(String content) {
        // Null or empty content yields a zero-length array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // 匹配 #话题名（字母、数字或下划线）
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        // Only ASCII letters, digits and underscores are captured after "#", so "#fun_2 #日常"
        // yields just "fun_2" and a lone "#" is skipped.
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            // Group 1 holds the tag without its "#"; duplicates are kept in order of appearance.
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否需要显示时间
     *
     * @param lastMsgTime 上条消息时间
     * @param currentMsgTime 当前消息时间
     * @return true-需要显示
     */
    private boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // A missing previous time means this is the first message, so its time is always shown.
        if (lastMsgTime <= 0) {
            return true;
        }

        // The absolute difference makes out-of-order timestamps behave the same; a gap of exactly
        // 600 000 ms hides the time, one millisecond more shows it.
        long interval = Math.abs(currentMsgTime - lastMsgTime);
        // 10分钟显示一次
        return interval > 10 * 60 * 1000;
    }

    /**
     * 格式化通话时长显示
     *
     * @param durationSeconds 时长（秒）
     * @return 格式化文本（如 00:05、1:23:45）
     */
    private static String formatCallDuration(int durationSeconds) {
        if (durationSeconds < 0) {
            durationSeconds = 0;
        }

        // Same split and layout as formatVoiceDuration, e.g. 59 gives "00:59" and 3600 gives
        // "1:00:00".
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        // 1小时以上显示 时:分:秒
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }

        // 1小时以下显示 分:秒
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 获取亲密等级
     *
     * @param closeness 亲密值
     * @return 亲密等级（0-5级）
     */
    private static int getIntimacyLevel(int closeness) {
        // 亲密值分级：10, 70, 205, 520, 1314
        int[] levelThresholds = {10, 70, 205, 520, 1314};
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached, so the level is the number of thresholds met; e.g. 205 gives 3, 9 gives 0, and
        // 1314 or more gives 5.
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
     * 格式化距离显示
     *
     * @param distance 距离（米）
     * @return 距离文本（如 500m、12.5km）
     */
    private String formatDistance(double distance) {
        // A negative distance is treated as unknown and shows nothing.
        if (distance < 0) {
            return "";
        }

        // 1000米以内显示米
        if (distance < 1000) {
            // Below 1000 m the value is truncated, not rounded, so 999.9 shows "999m".
            return ((int) distance) + "m";
        }

        // 1000米以上显示公里
        double distanceKm = distance / 1000.0;
        // From 1000 m one decimal is kept with half-up rounding, e.g. 12 480 gives "12.5km".
        return String.format(Locale.US, "%.1fkm", distanceKm);
    }

    /**
     * 获取在线状态文本
     *
     * @param lastOnlineTime 最后在线时间戳
     * @return 在线状态文本
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        // The gap is measured against the current clock, so a timestamp ahead of it gives a
        // negative difference and reads "Online".
        long diff = now - lastOnlineTime;

        // 3分钟内为在线
        if (diff < 3 * 60 * 1000) {
            return "Online";
        }
        // 1小时内按分钟显示活跃时间
        if (diff < 60 * 60 * 1000) {
            // Gaps from 3 to just under 60 minutes land here, with minutes truncated, e.g. 7.9
            // minutes shows "7 min ago".
            return "Active " + (diff / (60 * 1000)) + " min ago";
        }
        // 1天内按小时显示活跃时间
        if (diff < 24 * 60 * 60 * 1000) {
            // Hours are truncated the same way, so 23 h 59 min shows "Active 23 h ago".
            return "Active " + (diff / (60 * 60 * 1000)) + " h ago";
        }
        // 超过1天为离线
        return "Offline";
    }

    /**
     * 校验帖子发布内容
     *
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return true-通过校验
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty, and surrounding whitespace does not count toward the length limit.
        String body = content == null ? "" : content.trim();

        // 允许空文字仅上传图片
        if (body.isEmpty()) {
            // A post without text passes only when at least one image is attached.
            return imageCount > 0;
        }

        // 内容最长200字
        return body.length() <= 200;
    }

    /**
     * 判断招呼冷却是否结束
     *
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 打招呼次数
     * @return true-可以发送
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // 最多5次打招呼
        if (greetCount >= 5) {
            // Gives the same result as canSendGreeting for every input: five sends block,
            // otherwise 10 000 ms must have passed.
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownDuration = 10 * 1000;

        return (currentTime - lastGreetTime) >= cooldownDuration;
    }

    /**
     * 计算月均值
     *
     * @param total 总数
     * @param days 天数
     * @return 月均值文本
     */
    public static String calculateMonthlyAverage(int total, int days) {
        // Zero or negative day counts return "0" instead of dividing by zero.
        if (days <= 0) {
            return "0";
        }

        // Divides in float and keeps one decimal, e.g. 31 over 30 days gives "1.0" and 50 over 30
        // gives "1.7".
        return String.format(Locale.US, "%.1f", (float) total / days);
    }

    /**
     * 计算通话费用
     *
     * @param duration 通话时长（秒）
     * @param ratePerMinute 每分钟费率
     * @return 费用
     */
    private static long calculateCallCost(int duration, int ratePerMinute) {
        // A non-positive duration or rate costs nothing.
        if (duration <= 0 || ratePerMinute <= 0) {
            return 0;
        }

        // 按分钟计费，不足1分钟按1分钟算
        int minutes = (duration + 59) / 60;
        // Adding 59 before dividing rounds up to whole minutes, e.g. 61 s bills 2 minutes and 60 s
        // bills 1; the product is taken in long.
        return (long) minutes * ratePerMinute;
    }

    /**
     * 获取动态发布时间文本
     *
     * @param timestamp 时间戳
     * @return 时间文本
     */
    private String getPostTimeText(long timestamp) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar days.
        Calendar nowTime = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // A post from another calendar year shows the full date, even one made late on the last
        // day of the previous year.
        if (nowTime.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(publishTime.getTime());
        }

        int dayDiff = nowTime.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);

        // The same local day shows only the clock time in 24-hour form.
        if (dayDiff == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            // Two or more days earlier within the same year show month and day without the year.
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return formatter.format(publishTime.getTime());
        }
    }

    /**
     * 构建身材信息文本
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身材信息文本
     */
    public String buildBodyInfo(int height, int weight) {
        // Each part is added only when positive, e.g. (170, 0) gives "170cm", (0, 55) gives
        // "55kg", (170, 55) gives "170cm, 55kg" and (0, 0) an empty string.
        StringBuilder bodyInfo = new StringBuilder();

        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }

        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(", ");
            }
            bodyInfo.append(weight).append("kg");
        }

        return bodyInfo.toString();
    }

    /**
     * 构建会员到期时间文本
     *
     * @param expireTime 到期时间戳
     * @return 到期时间文本
     */
    public String getMemberExpireText(long expireTime) {
        // A zero or negative timestamp means no known expiry and shows nothing.
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String expireDate = formatter.format(new Date(expireTime));
        return "Expires on " + expireDate;
    }

    /**
     * 解析用户等级
     *
     * @param levelStr 等级字符串
     * @return 用户等级
     */
    protected int parseUserLevel(String levelStr) {
        // Missing, non-numeric or out-of-int-range levels fall back to 1, not 0; surrounding
        // spaces are trimmed, so " 7 " gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 构建通知内容
     *
     * @param content 原始内容
     * @return 通知内容
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        // 去除换行符
        String noBreakContent = content.replace("\n", " ").trim();

        // 超过19个字符截断
        int maxLength = 19;
        // Line feeds have become spaces and outer whitespace is trimmed; text longer than 19
        // characters keeps the first 19 plus "...", so the result is at most 22 characters.
        if (noBreakContent.length() <= maxLength) {
            return noBreakContent;
        } else {
            return noBreakContent.substring(0, maxLength) + "...";
        }
    }

    /**
     * 解析礼物数量
     *
     * @param countStr 数量字符串
     * @return 礼物数量
     */
    public int parseGiftCount(String countStr) {
        // Blank, non-numeric or out-of-range input falls back to 1; zero and negative numbers are
        // returned as parsed.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 截断过长的昵称
     *
     * @param longName 原始昵称
     * @param maxLength 最大长度
     * @return 简化昵称
     */
    private static String limitNicknameLength(String longName, int maxLength) {
        if (longName == null) {
            return "";
        }

        // A non-positive limit disables truncation.
        if (maxLength <= 0 || longName.length() <= maxLength) {
            return longName;
        }

        // The ellipsis goes beyond the limit, e.g. ("abcdefgh", 5) gives "abcde...".
        return longName.substring(0, maxLength) + "...";
    }

    /**
     * 裁剪消息预览文案
     *
     * @param message 完整消息
     * @return 裁剪后的消息
     */
    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }

        // Line feeds become spaces and outer whitespace is trimmed before measuring; over 27
        // characters the first 27 are kept and "..." is added.
        String cleanMsg = message.replace("\n", " ").trim();
        int maxLength = 27;

        if (cleanMsg.length() <= maxLength) {
            return cleanMsg;
        } else {
            return cleanMsg.substring(0, maxLength) + "...";
        }
    }

    /**
     * 计算年龄
     *
     * @param birthday 生日时间戳
     * @return 年龄（不小于0）
     */
    protected int calculateAge(long birthday) {
        // A zero or negative birthday is treated as unknown and gives age 0.
        if (birthday <= 0) {
            return 0;
        }

        Calendar nowTime = Calendar.getInstance();
        Calendar birthTime = Calendar.getInstance();
        birthTime.setTimeInMillis(birthday);

        int age = nowTime.get(Calendar.YEAR) - birthTime.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (nowTime.get(Calendar.MONTH) * 100 + nowTime.get(Calendar.DAY_OF_MONTH)
                < birthTime.get(Calendar.MONTH) * 100 + birthTime.get(Calendar.DAY_OF_MONTH)) {
            // Month times 100 plus day orders dates within a year, with months counted from 0,
            // e.g. month index 2 day 5 gives 205 and month index 10 day 20 gives 1020, so a year
            // is taken off until that later value is reached.
            age--;
        }

        // Clamped so a birthday later than now gives 0 rather than a negative age.
        return Math.max(age, 0);
    }

    /**
     * 构建角标文本
     *
     * @param count 数量
     * @return 角标文本（超过99显示99+）
     */
    public static String buildBadgeLabel(int count) {
        // Zero or negative counts show no badge.
        if (count <= 0) {
            return "";
        }

        // Counts above 99 collapse to "99+", so the label is at most three characters.
        if (count > 99) {
            return "99+";
        }

        return String.valueOf(count);
    }

    /**
     * 格式化财富值
     *
     * @param value 财富值
     * @return 格式化后的财富文本
     */
    public static String formatWealthValue(long value) {
        String result;

        if (value < 0) {
            result = "0";
        } else if (value < 1000) {
            result = String.valueOf(value);
        } else if (value < 999_950) {
            result = String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            result = String.format(Locale.US, "%.1fm", value / 1000000.0);
        }

        return result;
    }

    /**
     * 检查录音时长是否合法
     *
     * @param duration 录音时长（毫秒）
     * @return true-时长在2秒到15秒之间
     */
    private boolean checkRecordDuration(long duration) {
        // Accepts 2 000 to 15 000 ms inclusive.
        return duration >= 2000 && duration <= 15000;
    }

    /**
     * 判断是否还有更多数据
     *
     * @param loadedCount 本次加载数量
     * @param pageSize 每页大小
     * @return true-还有更多
     */
    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page means more may follow; a short page or a non-positive page size means the
        // end was reached.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 检查是否可以加载更多数据
     *
     * @param loadedCount 本次加载数量
     * @param pageSize 每页大小
     * @return true-可以加载更多
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // Gives the same result as hasMoreData for every input.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
