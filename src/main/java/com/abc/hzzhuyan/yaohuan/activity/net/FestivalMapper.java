package com.abc.hzzhuyan.yaohuan.activity.net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FestivalMapper {
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values are clamped to "0". Above that, 1500 gives "1.5k" and 2,500,000
            // gives "2.5m", both with a US decimal point.
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 999_950) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    /**
     * 计算资料完整度
     *
     * @param avatar   头像
     * @param nickname 昵称
     * @param bio      个人简介
     * @param photos   照片数量
     * @return 资料完整度百分比
     */
    protected int calculateProfileCompletion(String avatar, String nickname, String bio, int photos) {
        int score = 0;

        // 头像维度
        if (avatar != null && !avatar.isEmpty()) {
            score += 20;
        }

        // 昵称维度
        if (nickname != null && !nickname.trim().isEmpty()) {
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
     * 构建最后一条消息的摘要（最多26个字符）.
     *
     * @param lastMsg 最后一条消息内容
     * @return 消息摘要
     */
    private String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";

        // Only "\n" is flattened before trimming. The result is at most 26 characters plus "...",
        // 29 in all.
        String summary = lastMsg.replace("\n", " ").trim();

        if (summary.length() > 26) {
            return summary.substring(0, 26) + "...";
        }

        return summary;
    }

    /**
     * 格式化消息时间。
     *
     * @param timestamp 消息时间戳
     * @return 格式化后的消息时间
     */
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff and so also shows "just now". Entries 24
        // hours or older switch to an absolute date in the default locale.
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
     * 格式化会员到期提示.
     *
     * @param expireTime 会员到期时间
     * @return 到期提示文本
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * 计算亲密度等级
     *
     * @param intimacy 亲密度
     * @return 亲密度等级（0-5）
     */
    protected int getIntimacyLevel(int intimacy) {
        // 亲密度等级阈值
        int[] thresholds = {10, 78, 203, 520, 1314};
        int level = 0;

        // Thresholds must stay ascending, because the loop stops at the first one not reached. An
        // intimacy of 300 meets 10, 78 and 203, giving level 3; the range is 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 格式化在线状态。
     *
     * @param lastOnlineTime 最后在线时间
     * @return 格式化后的在线状态
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;

        long diffMinutes = diff / (60 * 1000);

        // Anything under 5 whole minutes, including a future timestamp, counts as online. For
        // example, 150 minutes gives "Active 2 h ago", and 24 hours or more gives "Offline".
        if (diffMinutes < 5) {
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
     * 格式化粉丝数
     *
     * @param fansCount 粉丝数
     * @return 粉丝数
     */
    public String formatFansCount(int fansCount) {
        // Zero and negatives give an empty string rather than "0". 1234 gives "1.2k" and 12345
        // gives "1.2w".
        if (fansCount <= 0) {
            return "";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    /**
     * 验证昵称是否合法
     *
     * @param nickname 昵称
     * @return 昵称是否合法
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();

        // 长度限制：1-12字符
        if (nickname.length() < 1 || nickname.length() > 12) {
            return false;
        }

        // 仅支持英文、数字、下划线
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 构建身材信息
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身材信息文本
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm");
        }

        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }

        return sb.toString();
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();

        // 长度限制：1-12字符
        if (nickname.length() < 1 || nickname.length() > 12) {
            return false;
        }

        // 仅支持英文、数字、下划线
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 构建消息预览文本（最多15个字符）.
     *
     * @param textMessage 消息内容
     * @return 消息预览文本
     */
    public static String trimMessagePreview(String textMessage) {
        if (textMessage == null) return "";

        String cleaned = textMessage.replace("\n", " ").trim();

        if (cleaned.length() > 15) {
            return cleaned.substring(0, 15) + "...";
        }

        return cleaned;
    }

    /**
     * 验证问候冷却是否结束
     *
     * @param lastGreetTime 上次问候时间
     * @param greetCount    已问候次数
     * @return 是否可以再次问候
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // 次数限制：最多10次
        if (greetCount >= 10) {
            return false;
        }

        long now = System.currentTimeMillis();
        long interval = 60 * 1000; // 1分钟间隔
        return now - lastGreetTime >= interval;
    }

    /**
     * 获取私聊会话 ID
     *
     * @param uid1 用户 ID
     * @param uid2 用户 ID
     * @return 按字母顺序拼接的会话 ID
     */
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";

        // 按字母顺序排序，确保双方获取到相同的会话ID
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        } else {
            return uid2 + "_" + uid1;
        }
    }

    /**
     * 验证问候发送条件。
     *
     * @param sendTimestamp 上次发送时间戳
     * @param greetCount    已问候次数
     * @return 是否可以发送问候
     */
    public boolean canSendGreeting(long sendTimestamp, int greetCount) {
        // 次数限制：最多5次
        if (greetCount >= 5) {
            return false;
        }

        long now = System.currentTimeMillis();
        long interval = 60 * 1000; // 1分钟间隔
        return now - sendTimestamp >= interval;
    }

    /**
     * 生成分享链接
     *
     * @param shareLinkUrl 分享链接
     * @param shareFrom 来源
     * @return 追加来源参数后的链接
     */
    public static String buildShareLink(String shareLinkUrl, String shareFrom) {
        if (shareLinkUrl == null || shareLinkUrl.isEmpty()) {
            return "";
        }

        // A missing source returns the link untouched. Otherwise "&" or "?" is picked by whether
        // the link already holds a query.
        if (shareFrom == null || shareFrom.isEmpty()) {
            return shareLinkUrl;
        }

        return shareLinkUrl + (shareLinkUrl.contains("?") ? "&" : "?")
                + "from=" + shareFrom;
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
    private int getInfoCompleteness(String nickname, String avatar, String bio, int photos) {
        int score = 0;

        // 昵称维度
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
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
     * 验证 SMS 验证码
     *
     * @param smsCode 短信验证码
     * @return 验证码格式是否正确
     */
    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }

        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断 VIP 提醒条件。
     *
     * @param vipExpireTime VIP 到期时间
     * @return VIP 是否满足提醒条件
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();

        // 7天 = 7 * 24 * 60 * 60 * 1000 = 604,800,000 毫秒
        return remaining > 0 && remaining <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * 构建用户标签文本（最多3个标签）.
     *
     * @param tags 标签列表
     * @return 拼接后的标签文本
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the limit of three.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * 解析用户等级。
     *
     * @param userLevelText 等级文本
     * @return 用户等级
     */
    private int parseUserLevel(String userLevelText) {
        if (userLevelText == null || userLevelText.trim().isEmpty()) {
            return 1; // 默认等级
        }
        // Both blank and non-numeric text fall back to level 1. Negative numbers are returned as
        // parsed.
        try {
            return Integer.parseInt(userLevelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断消息是否仍可撤回。
     *
     * @param messageTimestamp 消息时间戳
     * @return 是否允许撤回
     */
    private boolean canRecallMessage(long messageTimestamp) {
        if (messageTimestamp <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        long recallWindow = 5 * 60 * 1000; // 5分钟撤回窗口

        // The window is inclusive, so a message exactly 5 minutes old can still be recalled.
        return now - messageTimestamp <= recallWindow;
    }

    /**
     * 格式化身高体重
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }

        return sb.toString();
    }

    /**
     * 格式化手机号
     *
     * @param phoneNumber 手机号
     * @return 格式化后的手机号
     */
    public static String maskPhoneNumber(String phoneNumber) {
        // Null and strings shorter than 7 are returned unchanged. "13812345678" becomes
        // "138****5678".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }

        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 获取下一页偏移量
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      每页大小
     * @return 新的偏移量
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as 0, so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 平均值计算
     *
     * @param total  总数
     * @param months 月数
     * @return 计算结果
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }

        // 10 over 3 months gives "3.3". A zero or negative month count gives "0" rather than
        // dividing by zero.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 获取 VIP 剩余天数
     *
     * @param vipExpireTime VIP 到期时间
     * @return VIP 剩余天数
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }

        long oneDay = 24L * 60L * 60L * 1000L; // 24小时毫秒数
        // Rounds up, so any part of a day counts as a whole day; 25 hours left gives 2 and 1 ms
        // left gives 1.
        return (int) ((remaining + oneDay - 1) / oneDay); // 向上取整
    }

    /**
     * 判断会员是否过期。
     *
     * @param vipExpireTime 会员到期时间
     * @return 会员是否过期
     */
    public boolean isMemberExpired(long vipExpireTime) {
        // A value of zero or below counts as expired. An expiry equal to the current millisecond
        // is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取图片网格列数
     *
     * @param imageCount 图片数量
     * @return 图片网格列数
     */
    public static int getImageGridSpan(int imageCount) {
        // Zero or negative counts get one column; 2 and 4 get two; everything else gets three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 判断余额是否足够。
     *
     * @param balance     当前余额
     * @param minutePrice 每分钟价格
     * @param minutes     分钟数
     * @return 余额是否足够
     */
    public static boolean isBalanceEnough(long balance, int minutePrice, int minutes) {
        // The cast to long comes before the multiply so that large prices and durations cannot
        // overflow int; for example, 100000 * 100000 is 10,000,000,000.
        return balance >= (long) minutePrice * minutes;
    }
}
