package com.abc.hzzhuyan.yaohuan.festival.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stateless helpers with no fields. Each result depends only on the arguments and, where read, the
 * system clock and the default locale.
 */
public class InviteCache {

    /**
     * 计算资料完整度
     *
     * @param avatar     头像
     * @param nickname   昵称
     * @param signature  签名
     * @param photoCount 照片数量
     * @return 完整度（最高100）
     */
    private static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;

        if (avatar != null && !avatar.isEmpty()) {
            // Plain assignment works because this is the first check and score is still 0. The
            // avatar is not trimmed, so a whitespace-only avatar still earns 30.
            score = 30;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }

        // 照片最多计6张，每张5分
        score += Math.min(photoCount, 6) * 5;

        // The top is 30 + 20 + 20 + 6×5 = 100. This clamps only from above: a negative photoCount
        // subtracts points.
        return Math.min(score, 100);
    }

    /**
     * 格式化财富值
     *
     * @param value 财富值
     * @return 格式化后的财富文本
     */
    protected String formatWealthValue(long value) {
        String result;

        if (value < 0) {
            result = "0";
        } else if (value < 1000) {
            result = String.valueOf(value);
        } else if (value < 999_950) {
            // 1,500 gives "1.5k" and 2,340,000 gives "2.3m". Negatives show "0".
            result = String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            result = String.format(Locale.US, "%.1fm", value / 1000000.0);
        }

        return result;
    }

    /**
     * 判断VIP是否过期
     *
     * @param expireTime 过期时间戳
     * @return true-已过期
     */
    private boolean isVipExpired(long expireTime) {
        long now = System.currentTimeMillis();
        // A non-positive timestamp means no expiry and counts as expired.
        return expireTime <= 0 || expireTime < now;
    }

    /**
     * 是否应该显示续费提示
     *
     * @param expireTime 过期时间戳
     * @return true-即将过期
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        // Only a future expiry within 604,800,000 ms (7 days) qualifies. An expiry already passed
        // gives false.
        long leftTime = expireTime - System.currentTimeMillis();
        // 剩余时间7天内
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 隐藏手机号中间四位
     *
     * @param phone 原手机号
     * @return 脱敏后的手机号
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            // Null and inputs shorter than 7 come back unchanged.
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". The
        // four stars replace whatever lies between, so a 7-character input grows to 11.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 将分转换为元（保留两位小数）
     *
     * @param cent 金额（分）
     * @return 金额字符串
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);

        // 去掉末尾的.00
        if (result.endsWith(".00")) {
            // Only an exact ".00" is dropped: 100 cents gives "1", 150 gives "1.50", -5 gives
            // "-0.05". Locale.US keeps the dot that this suffix check relies on.
            result = result.substring(0, result.length() - 3);
        }

        return result;
    }

    /**
     * 获取在线状态文本
     *
     * @param lastActiveTime 最后活跃时间
     * @return 状态文本
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes, rounded down: 90 minutes reads "Active 1 h ago". A future timestamp gives
        // a negative diff and reads "Online".
        long minutes = diff / (1000 * 60);

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 校验手机号格式
     *
     * @param phone 手机号
     * @return true-格式正确
     */
    protected boolean checkMobileNumber(String phone) {
        // matches() must cover the whole string: 11 digits, a leading 1, second digit 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化距离显示
     *
     * @param distance 距离（米），负数表示未知
     * @return 距离文本
     */
    public String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m". From 1000 up it switches to kilometres,
            // e.g. 12500 gives "12.5km".
            return ((int) distance) + "m";
        }

        double distanceKm = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", distanceKm);
    }

    /**
     * 拼接用户标签文本
     * 最多展示前 3 个
     *
     * @param tags 标签数组
     * @return 拼接后的标签文本
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxCount = 3;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(" / ");
            }

            // Blank entries are skipped and do not count toward the limit: {"a", " ", "b", "c",
            // "d"} gives "a / b / c".
            sb.append(tag.trim());
            count++;

            if (count >= maxCount) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 解析礼物数量
     *
     * @param input 输入字符串
     * @return 礼物数量
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }

        try {
            // Zero and negative numbers parse and are returned as-is. Only blank or non-numeric
            // text falls back to 1.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断是否可以发送招呼消息
     *
     * @param lastSendTime 上次发送时间
     * @param sendCount    发送次数
     * @return true-可以发送
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // 最多10条招呼
        if (sendCount >= 10) {
            return false;
        }

        // 距上次发送超过30秒
        long now = System.currentTimeMillis();
        // A lastSendTime of 0 makes the gap huge, so the first greeting passes whenever the count
        // allows.
        return (now - lastSendTime) >= 30 * 1000;
    }

    /**
     * 解析消息摘要文本
     *
     * @param contentType 消息内容类型
     * @return 消息摘要
     */
    private String resolveMessageDigest(int contentType) {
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
                // Types other than 1 to 5 yield an empty digest.
                return "";
        }
    }

    /**
     * 计算下一页偏移量
     *
     * @param offset    当前偏移量
     * @param pageSize  每页大小
     * @return 下一页偏移量
     */
    private static int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0 before adding: (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化VIP过期日期
     *
     * @param expireTime 过期时间戳
     * @return 格式化后的日期文本
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        // A new formatter per call, since SimpleDateFormat is not thread-safe. The date uses the
        // default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = formatter.format(new Date(expireTime));
        return "Valid until " + dateStr;
    }

    /**
     * 计算点赞后的数量
     *
     * @param currentCount 当前数量
     * @param isLiked      是否点赞
     * @return 新的点赞数量
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            // isLiked is the state after the toggle. Unliking never goes below 0.
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 校验短信验证码
     *
     * @param code 验证码
     * @return true-有效验证码
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断问候冷却是否结束
     *
     * @param lastGreetTime 上次问候时间
     * @param greetCount    问候次数
     * @return true-可以发送
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count cap is checked before the clock, so 10 or more always blocks.
        if (greetCount >= 10) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // 问候冷却时间为30秒
        long cooldownTime = 30 * 1000;

        return (currentTime - lastGreetTime) >= cooldownTime;
    }

    /**
     * 计算VIP剩余天数
     *
     * @param expireTime 过期时间戳
     * @return 剩余天数（0表示已过期）
     */
    public static int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long leftTime = expireTime - currentTime;

        if (leftTime <= 0) {
            return 0;
        }

        // 向上取整，不满一天按一天算
        long leftDays = (leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000);
        return (int) leftDays;
    }

    /**
     * 检查发布内容是否有效
     *
     * @param content   内容文本
     * @param imageCount 图片数量
     * @return true-内容有效
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = (content == null ? "" : content.trim());

        // 有文字或有图片即可发布
        if (text.isEmpty()) {
            // Blank or whitespace-only text passes only with at least one image.
            return imageCount > 0;
        }

        // 文字长度限制（140字）
        return text.length() <= 140;
    }

    /**
     * 解析用户等级
     *
     * @param levelStr 等级字符串
     * @return 用户等级
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }

        try {
            // Blank or unparseable text yields level 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否需要显示时间分割线
     *
     * @param lastTime 上次时间
     * @param currentTime 当前时间
     * @return true-需要显示
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }

        // 间隔超过5分钟显示时间
        long interval = Math.abs(currentTime - lastTime);
        // Math.abs makes argument order irrelevant. A gap of exactly 300,000 ms shows no divider.
        return interval > 5 * 60 * 1000;
    }

    /**
     * 计算礼物总金额
     *
     * @param price 单价
     * @param count 数量
     * @return 总金额
     */
    public static long calculateGiftTotal(int price, int count) {
        // Widening to long before multiplying keeps int × int from overflowing. A count below 1 is
        // billed as 1 and a negative price as 0.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 判断是否需要显示消息时间
     *
     * @param lastTime 上条消息时间
     * @param currentTime 当前消息时间
     * @return true-需要显示时间
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }

        // Same rule as shouldShowTimeDivider: a non-positive lastTime always shows the time.
        long diff = Math.abs(currentTime - lastTime);
        // 相隔5分钟显示时间
        return diff > 5 * 60 * 1000;
    }

    /**
     * 是否官方号ID
     *
     * @param userId 用户ID
     * @return true:是官方号
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // 系统ID以system_开头
        if (userId.startsWith("system_")) {
            return true;
        }

        // 官方助手ID
        if ("10000".equals(userId)) {
            return true;
        }

        return false;
    }

    /**
     * 判断会员是否过期
     *
     * @param expireTime 过期时间戳
     * @return true-已过期
     */
    private boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        return expireTime < currentTime;
    }

    /**
     * 检查余额是否足够赠送礼物
     *
     * @param userBalance 用户余额
     * @param giftPrice 礼物单价
     * @param giftCount 礼物数量
     * @return true-余额充足
     */
    private boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        // The cast to long comes before the multiply, so price × count is computed in long.
        long totalCost = (long) giftPrice * giftCount;
        return userBalance >= totalCost;
    }

    /**
     * 检查语音时长是否合法
     *
     * @param duration 语音时长（毫秒）
     * @return true-时长合法
     */
    private static boolean isVoiceDurationValid(long duration) {
        // 长度限制为1秒到15秒
        final long MIN_DURATION = 1 * 1000;
        final long MAX_DURATION = 15 * 1000;

        // Both ends are inclusive: 1000 and 15000 ms pass, 999 fails.
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }

    /**
     * 检查是否可以加载更多数据
     * 本次加载数量达到每页大小时可继续加载
     *
     * @param loadedCount 本次加载数量
     * @param pageSize 每页大小
     * @return true-可以加载更多
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) return false;
        // A full page means more may follow. A last page of exactly pageSize still returns true,
        // and the next, shorter load ends paging.
        return loadedCount >= pageSize;
    }

    /**
     * 获取图片网格列数
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int getImageGridSpan(int imageCount) {
        // 1张图横铺一行
        if (imageCount <= 1) return 1;
        // 2或4张图两列
        if (imageCount == 2 || imageCount == 4) return 2;
        // 其他情况三列
        return 3;
    }
}
