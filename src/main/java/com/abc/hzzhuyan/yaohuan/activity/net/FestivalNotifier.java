/*
 * Stateless helpers that turn timestamps, counts, prices, distances and durations into display
 * strings, append query parameters to links, pull #tags out of text, and check SMS codes, VIP
 * expiry and level progress. The class has no fields and its methods never call one another; each
 * reads only its arguments plus, for the time-based ones, the current clock from
 * System.currentTimeMillis or Calendar.getInstance, so the same input can give a different answer
 * later. Several pairs repeat the same logic with small differences, such as
 * formatConversationTime and formatMessageTime, getVipRemainDays and calculateVipLeftDays,
 * formatMomentPublishTime and getPostTimeText, and extractTopicTags and parseHashTags.
 */
package com.abc.hzzhuyan.yaohuan.activity.net;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FestivalNotifier {
    /**
     * 格式化会话时间
     *
     * @param timestamp 会话时间戳
     * @return 格式化后的会话时间
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Ranges are tested in ascending order, so the first match wins; a timestamp in the future
        // gives a negative diff and also reads "just now". Integer division floors, so a diff of
        // 150,000 ms prints "2 min ago" and 7,199,999 ms prints "1 h ago".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Anything a day old or older is printed as an absolute date in the device's default
            // locale and time zone; a new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算 VIP 剩余天数
     *
     * @param vipExpireTime VIP 到期时间
     * @return VIP 剩余天数
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;

        // Zero or negative remaining time yields 0, so callers never see a negative day count.
        if (diff <= 0) {
            return 0; // VIP已过期
        }

        // 计算剩余天数（向上取整）
        long days = (diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000);
        // Adding one day minus 1 ms before dividing rounds up: 25 hours (90,000,000 ms) gives
        // 176,399,999 / 86,400,000 = 2 days, while exactly 24 hours gives 1.
        return (int) days;
    }

    /**
     * 判断 VIP 提醒条件
     * @param vipExpireTime VIP 到期时间
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        // The reminder window is (0, 24 h]: a time already past or exactly now gives false, and so
        // does anything more than a day away.
        long remaining = vipExpireTime - now;

        // 剩余时间大于0且不超过1天（24小时）时需要提醒
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000;
    }

    /**
     * 格式化粉丝数
     *
     * @param followCount 粉丝数
     * @return 粉丝数
     */
    protected String formatFansCount(int followCount) {
        // Zero and negative counts show as "0", whereas formatLikeCount returns an empty string
        // for the same input.
        if (followCount <= 0) {
            return "0";
        }

        if (followCount < 1000) {
            return String.valueOf(followCount);
        } else if (followCount < 10000) {
            // 1500 becomes "1.5k"; 9999 divides to 9.999, which %.1f rounds to "10.0k". From 10000
            // the divisor is 10000, so 25000 prints "2.5w".
            return String.format(Locale.US, "%.1fk", followCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", followCount / 10000f);
        }
    }

    /**
     * 获取分钟数计费金额
     *
     * @param durationSeconds 时长（秒）
     * @param pricePerMinute  每分钟价格
     * @return 计费金额（不足一分钟按一分钟计）
     */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // A non-positive duration or price charges nothing instead of producing a zero or negative
        // bill.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }

        // Adding 59 before dividing rounds up to whole minutes: 60 s is 1 minute, 61 s is (61 +
        // 59) / 60 = 2 minutes; the product is computed in long.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 格式化动态发布时间
     *
     * @param timestamp 记录时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);

        int currentYear = now.get(Calendar.YEAR);
        int msgYear = msgTime.get(Calendar.YEAR);
        int currentDay = now.get(Calendar.DAY_OF_YEAR);
        int msgDay = msgTime.get(Calendar.DAY_OF_YEAR);

        // The year is compared first, so a post from December 31 viewed on January 1 shows a full
        // date rather than "yesterday". Day-of-year differences only apply within one year, and a
        // future date in the same year gives a negative difference and falls to the MM-dd branch.
        if (currentYear != msgYear) {
            // 不是同一年，显示年-月-日
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(msgTime.getTime());
        } else if (currentDay - msgDay == 0) {
            // 今天，显示时:分
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(msgTime.getTime());
        } else if (currentDay - msgDay == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 其他，显示月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(msgTime.getTime());
        }
    }

    /**
     * 获取 VIP 剩余天数
     *
     * @param vipExpireTime VIP 到期时间
     * @return VIP 剩余天数
     */
    public int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;

        if (diff <= 0) {
            return 0; // VIP已过期
        }

        // 计算剩余天数（向上取整）
        long days = (diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000);
        return (int) days;
    }

    /**
     * 构建缩略图 URL
     *
     * @param hlsUrl 原始地址
     * @param time 缩略图参数
     * @return 追加 thumb 参数后的 URL
     */
    private String buildThumbnailUrl(String hlsUrl, int time) {
        // 添加缩略图参数
        if (hlsUrl == null || hlsUrl.isEmpty() || time <= 0) {
            // Null, empty or non-positive input returns hlsUrl itself unchanged, so null passes
            // through as null.
            return hlsUrl;
        }

        // The separator depends on whether a query string already exists: "a.m3u8" with time 5
        // gives "a.m3u8?thumb=5", while "a.m3u8?x=1" gives "a.m3u8?x=1&thumb=5".
        return hlsUrl + (hlsUrl.contains("?") ? "&" : "?") + "thumb=" + time;
    }

    /**
     * 格式化价格文本
     *
     * @param priceCent 价格（分）
     * @return 格式化后的价格文本
     */
    public static String formatPriceText(long priceCent) {
        // 转换为元，保留2位小数
        String priceYuan = String.format(Locale.US, "%.2f", priceCent / 100.0);

        // 如果是整数，去掉小数部分
        if (priceYuan.endsWith(".00")) {
            // The value is formatted to two decimals with a dot separator, and only an exact ".00"
            // suffix is dropped: 1200 gives "12", 1250 stays "12.50", 1234 gives "12.34".
            return priceYuan.substring(0, priceYuan.length() - 3);
        }

        return priceYuan;
    }

    /**
     * 格式化未读数
     *
     * @param unreadCount 未读数量
     * @return 格式化后的未读数（超过99显示99+）
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // Counts above 99 collapse to "99+"; zero or negative counts return an empty string so the
        // badge text is blank.
        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 提取话题标签。
     *
     * @param content 文本内容
     * @return 话题标签数组
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 captures the tag without its "#", and any character outside ASCII letters,
        // digits and underscore ends it: "#fun #a_b #!" yields ["fun", "a_b"]. Duplicates are kept
        // in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 处理邀请码
     *
     * @param inviteLink 邀请链接
     * @param inviteCode 邀请码
     * @return 追加邀请码后的链接
     */
    public String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) {
            return "";
        }

        // A missing link yields an empty string, a missing code returns the link unchanged;
        // otherwise the code is added as "code=" after "?" or "&" depending on whether the link
        // already has a query.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteLink;
        }

        return inviteLink + (inviteLink.contains("?") ? "&" : "?")
                + "code=" + inviteCode;
    }

    /**
     * 判断 VIP 到期状态。
     *
     * @param vipExpireTime VIP 到期时间
     * @return VIP 是否到期
     */
    protected boolean isVipExpired(long vipExpireTime) {
        // Zero or negative times count as expired; an expiry equal to the current millisecond is
        // not yet expired, because the comparison is strict.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化点赞数
     *
     * @param likeCount 点赞数
     * @return 点赞数
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    /**
     * 格式化距离
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离
     */
    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }

        // Distances under 1000 m are truncated, not rounded, so 999.9 shows "999m"; 1500 shows
        // "1.5km".
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    /**
     * 获取动态发布时间
     *
     * @param timestamp 记录时间戳
     * @return 动态发布时间
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        int currentYear = now.get(Calendar.YEAR);
        int postYear = postTime.get(Calendar.YEAR);
        int currentDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postTime.get(Calendar.DAY_OF_YEAR);

        String text;
        if (currentYear != postYear) {
            // 不是同一年，显示年-月-日
            text = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (currentDay - postDay == 0) {
            // 今天，显示时:分
            text = new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (currentDay - postDay == 1) {
            // 昨天
            text = "yesterday";
        } else {
            // 其他，显示月-日
            text = new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }

        return text;
    }

    /**
     * 解析用户等级。
     *
     * @param levelText 等级文本
     * @return 用户等级
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or unparsable text falls back to level 0; surrounding spaces are trimmed
            // before parsing, so " 7 " gives 7.
            return 0; // 默认等级
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化消息时间
     *
     * @param timestamp 记录时间戳
     * @return 格式化后的消息时间
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判断消息是否需要展示时间。
     *
     * @param msg1Time 上一条消息时间戳
     * @param msg2Time 当前消息时间戳
     * @return 消息是否需要展示时间
     */
    private boolean needShowMessageTime(long msg1Time, long msg2Time) {
        // A non-positive previous time means there is no earlier message, so the time label is
        // always shown.
        if (msg1Time <= 0) {
            return true;
        }

        // The absolute gap makes argument order irrelevant; a gap of exactly 5 minutes does not
        // show the time, only a longer one does.
        long interval = Math.abs(msg2Time - msg1Time);
        long showInterval = 5 * 60 * 1000; // 5分钟间隔显示时间

        return interval > showInterval;
    }

    /**
     * 计算等级进度
     *
     * @param current  当前值
     * @param min      当前等级下限
     * @param max      下一等级门槛
     * @return 等级进度（0-100）
     */
    public static int getLevelProgress(long current, long min, long max) {
        // An empty or inverted range returns 100 and also keeps the division below from dividing
        // by zero.
        if (max <= min) {
            return 100;
        }

        // With current 150, min 100 and max 200 this gives 50 * 100 / 100 = 50; a value below min
        // goes negative and is clamped to 0, one above max is clamped to 100.
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 验证 SMS 验证码
     *
     * @param smsCode 短信验证码
     * @return 验证码格式是否正确
     */
    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            // 短信验证码应为6位数字
            return false;
        }

        // The length must be exactly 6 and each character must pass Character.isDigit, which
        // accepts any Unicode decimal digit, not only ASCII 0 to 9.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断是否需要提醒续费
     *
     * @param vipExpireTime VIP 到期时间
     * @return 是否需要提醒续费
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;

        // 剩余时间大于0且不超过7天（7 * 24小时）时需要提醒续费
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 截断用户名并添加省略号
     *
     * @param nickname  用户名
     * @param maxLength 最大长度
     * @return 处理后的用户名
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off; when it applies, "..." is added after
        // maxLength characters, so the result is three characters longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 解析哈希标签
     *
     * @param text 文本内容
     * @return 哈希标签
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 计算资料完整度
     *
     * @param nickname 昵称
     * @param avatar   头像
     * @param bio      个人简介
     * @param photos   照片数量
     * @return 资料完整度百分比
     */
    public static int calculateProfileCompletion(String nickname, String avatar, String bio, int photos) {
        // Weights are 30 for a nickname, 20 each for avatar and bio, and 5 per photo up to 6
        // photos, giving at most exactly 100. The nickname check does not trim, so a blank
        // nickname still scores, while blank avatar or bio does not.
        int score = 0;

        // 昵称维度（30分）
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        // 头像维度
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        // 个人简介维度
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }

        // 照片维度（最多30分）
        int photoScore = Math.min(photos, 6) * 5;
        score += photoScore;

        return Math.min(score, 100);
    }

    /**
     * 格式化最后活跃时间。
     *
     * @param lastActiveTime 最后活跃时间
     * @return 格式化后的最后活跃时间
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        long diffMinutes = diff / (60 * 1000);

        // Three minutes or less since last activity counts as "Online"; minutes and hours are
        // floored, so 119 minutes reads "Active 1 h ago", and a full day or more reads "Offline".
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 格式化展示手机号
     *
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            // Null or strings shorter than 7 characters are returned as given; otherwise the first
            // 3 and last 4 characters remain, as in "13812345678" becoming "138****5678".
            return phone;
        }
        // 保留前3位和后4位
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否官方账号
     *
     * @param uid 用户 ID
     * @return 是否官方账号
     */
    protected boolean isOfficialAccount(String uid) {
        // Null or empty ids are never official; otherwise the id must start with "system_" or
        // equal "10000" exactly.
        if (uid == null || uid.isEmpty()) {
            return false;
        }

        // 官方账号以 system_ 开头或为固定ID
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    /**
     * 计算网格列数
     *
     * @param dataSize 图片数量
     * @return 计算后的网格列数
     */
    protected int calculateGridColumns(int dataSize) {
        // One or zero images use one column, exactly 2 or 4 use two columns so they form a square,
        // and 3, 5 or more use three columns.
        if (dataSize <= 1) {
            return 1;
        } else if (dataSize == 2 || dataSize == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 验证加载更多条件
     *
     * @param selectedCount 当前数量
     * @param totalCount    阈值数量
     * @return 是否可以加载更多
     */
    public boolean canLoadMore(int selectedCount, int totalCount) {
        // True only when totalCount is positive and selectedCount has reached or passed it; a zero
        // or negative totalCount always returns false.
        return totalCount > 0 && selectedCount >= totalCount;
    }
}
