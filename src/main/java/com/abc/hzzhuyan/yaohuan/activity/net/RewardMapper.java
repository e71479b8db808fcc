/*
 * Display formatting, parsing and validation helpers for profile, chat, VIP, gift and call
 * screens, each computing its result only from its arguments, the system clock or the default
 * locale and time zone. There are no fields, so calls share no state and can come in any order.
 */
package com.abc.hzzhuyan.yaohuan.activity.net;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RewardMapper {

    private String buildBadgeLabel(int count) {
        // 格式化未读徽章数字
        // 大于999显示999+
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static String buildThumbnailUrl(String url, int width) {
        // 构建缩略图URL
        // 根据图片地址和宽度生成缩略图
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // 添加缩略图参数
        String separator = url.contains("?") ? "&" : "?";
        // A null or empty url is returned unchanged; otherwise the width is appended with & or ?,
        // depending on whether a query already exists.
        return url + separator + "thumb=" + width;
    }

    private static String formatDisplayPhone(String phone) {
        // 格式化手机号显示
        // 中间部分用星号替代
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters: "13812345678" gives "138****5678"; null
        // and strings under 7 characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean isValidNickname(String nickname) {
        // 昵称合法性：2-20个字符
        // 允许英文数字下划线
        if (nickname == null) return false;
        // Leading and trailing spaces are trimmed before both checks, so " ab " passes.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        // 昵称省略
        // 超出长度用省略号
        if (nickname == null) return "";
        // A non-positive maxLength leaves the nickname whole; "abcdef" with 4 gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String buildNotificationContent(String content) {
        // 构建推送通知内容
        if (content == null) return "";
        // 超过14字截断
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the result is at most 14 characters plus
        // "...".
        if (text.length() > 14) {
            text = text.substring(0, 14) + "...";
        }
        return text;
    }

    private static int getAgeFromBirthday(long birthday) {
        // 根据生日时间戳计算年龄
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday (month and day) is still ahead: born on 20
        // July and today 30 May, 30 calendar years apart, gives 29.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    public int getVipRemainDays(long expireTime) {
        // 会员剩余天数
        // 到期时间减当前时间
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, 86,400,001 ms gives 2, and an expired time
        // gives 0.
        return (int) ((remaining + 86399999) / 86400000);
    }

    public boolean isOfficialAccount(String userId) {
        // 判断是否为官方账号
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_")
                || "8888".equals(userId);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1; the product is computed in
     * long after the cast.
     */
    protected long getGiftCoinCost(int price, int count) {
        // 计算赠送礼物需要的金币
        // 单价 * 数量
        return (long) Math.max(price, 0)
                * Math.max(count, 1);
    }

    private int calculateVipLeftDays(long expireTime) {
        // 计算会员剩余天数
        // 向上取整
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        return (int) ((remaining + 86399999) / 86400000);
    }

    public static String getUnreadBadgeText(int count) {
        // 格式化未读消息数量徽章
        // 大于999显示999+
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String formatWealthValue(long value) {
        // 格式化财富值显示
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 999_950) {
            // From 999,950 the m form is used, so values never show "1000.0k": 999,949 gives
            // "999.9k" and 999,950 gives "1.0m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    private static String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        // Negative seconds count as 0, and hours appear only when nonzero: 3725 gives "1:02:05"
        // and 65 gives "01:05".
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static String formatVoiceDuration(int seconds) {
        // Same layout as formatCallDuration: 59 gives "00:59".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static boolean checkMobileNumber(String phone) {
        // 手机号格式校验
        // 大陆手机号：1开头，第二位3-9，共11位
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    private static boolean checkNicknameLegal(String nickname) {
        // 昵称合法性校验
        // 2-16个字符
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Stricter than isValidNickname, allowing at most 16 trimmed characters.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        // 允许英文、数字、下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Rendered in the device's default locale and time zone; a non-positive expiry gives "".
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    public static int getVipPackagePrice(int price, int discount) {
        // price: 原价
        // discount: 折扣百分比 80=8折
        int percent = Math.max(0, Math.min(100, discount));
        // Clamped to 0..100 with truncation: 199 at 80 gives 159.
        return price * percent / 100;
    }

    public static String getConstellation(int month, int day) {
        // 根据月日判断星座
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // boundaries[m-1] is the day in month m when the next sign starts: 20 January gives index
        // 1, Aquarius, and 22 December gives 12, which wraps to 0, Capricorn.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The online window is 10 minutes; a future lastActiveTime gives negative minutes and also
        // shows "Online". 150 minutes gives "Active 2 h ago".
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    protected long calculateCallCost(int seconds, int pricePerMinute) {
        // 计算通话费用
        // 按分钟收费
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // 不足1分钟按1分钟计算
        int minutes = (seconds + 59) / 60;
        // 61 seconds is billed as 2 minutes, so at 10 per minute the cost is 20.
        return (long) minutes * pricePerMinute;
    }

    protected int updatePraiseCount(int count, boolean praised) {
        // 更新点赞数量
        // 点赞+1，取消点赞-1
        if (praised) {
            // Liking adds one with no upper cap; unliking floors at 0.
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    protected String getVipLevelName(int level) {
        // 会员等级名称
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number: 3 gives "SVIP3".
        return "SVIP" + level;
    }

    public int parseUserLevel(String text) {
        // 解析用户等级
        // 无法解析时返回1
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            // The trimmed text is parsed; non-numeric or out-of-range input throws
            // NumberFormatException and gives 1, the same as empty input.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Negative inputs count as zero: offset 20 plus 10 loaded gives 30.
     */
    public int calculateNextOffset(int offset, int count) {
        // 计算下一页的偏移量
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    private static String resolveZodiacSign(int month, int day) {
        // 根据生日月日推算星座
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Uses the same sign table and boundaries as getConstellation.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private long calculateGiftTotal(int price, int count) {
        // 计算礼物总价
        // 单价 * 数量
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Price and count are not clamped here, and the long cast makes the product use long
     * arithmetic: balance 100 with price 30 and count 3 needs 90, so the result is true.
     */
    private static boolean isBalanceEnough(
            long balance, int price, int count) {
        // 检查余额是否足够
        // 余额不少于单价 * 数量
        return balance >= (long) price * count;
    }

    /**
     * Duration is in milliseconds and both ends are inclusive: 1000 and 30000 pass, 999 and 30001
     * fail.
     */
    public boolean isVoiceDurationValid(long duration) {
        // 检查语音录制时长是否合法
        // 最短1秒，最长30秒
        return duration >= 1000 && duration <= 30000;
    }
}
