/*
 * More stateless helpers for display text and input checks, covering times, phone numbers, call
 * duration and cost, badges, gift totals, closeness levels and list paging. The constants are the
 * only shared state. Time-based methods read the system clock on each call, and none of the
 * methods call one another.
 */
package com.abc.hzzhuyan.yaohuan.bonus.parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardDispatcher {

    /**
     * 120,000 ms, compared inclusively by canRecallMessage.
     */
    private static final long MESSAGE_RECALL_WINDOW = 2 * 60 * 1000L;  // 2分钟撤回窗口
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm";
    private static final String MONTH_DAY_FORMAT = "MM-dd";

    /**
     * 校验昵称（2~20位）
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Leading and trailing spaces are ignored for both the 2 to 20 length check and the
        // pattern. An inner space fails the whole-string match.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        // 昵称只能包含字母、数字、下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 判断是否可以撤回消息（发送后2分钟内）
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= MESSAGE_RECALL_WINDOW;
    }

    /**
     * 获取私信会话ID（两用户ID拼接）
     */
    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering by compareTo gives both users the same key whichever argument comes first.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    /**
     * 格式化时间显示（相对时间）
     */
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // 1分钟内
        if (diff < 60 * 1000) {
            return "just now";
        }
        // 1小时内
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        // 24小时内
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        // 更早
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive prevTime marks the first message, so a divider is always shown there.
        if (prevTime <= 0) {
            return true;
        }
        // abs makes the argument order irrelevant. The gap must be strictly over 180,000 ms, so
        // exactly three minutes gives no divider.
        long diff = Math.abs(currentTime - prevTime);
        return diff > 3 * 60 * 1000;  // 3分钟内不分割
    }

    /**
     * 验证手机号格式
     */
    private boolean checkMobileNumber(String mobile) {
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取下一页起始位置
     */
    private int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 判断是否可以发送招呼（每日最多20次，距离上一次间隔10秒）
     */
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap is checked first. After that, at least 10,000 ms must have passed; a
        // lastSendTime of 0 gives a huge interval, so it passes.
        if (todayCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        long interval = now - lastSendTime;
        return interval >= 10 * 1000;
    }

    /**
     * 获取帖子发布时间
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);

        // 不同年份显示完整日期
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(then.getTime());
        }

        // Same day logic as getPostTimeText in RewardComposer: 0 gives HH:mm, 1 gives "yesterday",
        // and anything else gives MM-dd.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(then.getTime());
        }
        if (daysDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat(MONTH_DAY_FORMAT, Locale.getDefault()).format(then.getTime());
    }

    public static int parseSafeInt(String text) {
        // Null, blank, non-numeric and out-of-int-range text all give 0. Surrounding spaces are
        // trimmed, so "  42 " gives 42.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 计算礼物总价
     */
    public static long calculateGiftTotal(int quantity, int unitPriceInCoins) {
        if (quantity <= 0) {
            return 0;
        }
        // A unit price below 1 is raised to 1, so 3 × 0 gives 3. The cast happens before the
        // multiply, so the product is computed in 64 bits.
        return (long) quantity * Math.max(unitPriceInCoins, 1);
    }

    /**
     * 格式化通话时长
     */
    private String formatCallDuration(int seconds) {
        // Negative input becomes 0. For example, 3725 gives "1:02:05" and 125 gives "02:05".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /**
     * 获取聊天列表时间显示
     */
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - prevTime);
        // Same rule as shouldShowTimeDivider, but the gap must be strictly over five minutes.
        return diff > 5 * 60 * 1000;
    }

    /**
     * 更新点赞数
     */
    private int updatePraiseCount(int current, boolean isPraise) {
        if (isPraise) {
            return current + 1;
        }
        // Removing a praise never drops the count below 0.
        return Math.max(0, current - 1);
    }

    /**
     * 格式化评论数
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 获取亲密度等级
     */
    public int resolveClosenessLevel(int closeness) {
        // For example, closeness 100 passes 10 and 99 but fails 298, so it gives level 2.
        int[] levels = {10, 99, 298, 520, 1314};  // 对应 Lv1~Lv5 阈值
        int matchedLevel = 0;
        for (int i = 0; i < levels.length && closeness >= levels[i]; i++) {
            matchedLevel = i + 1;
        }
        return matchedLevel;
    }

    /**
     * 格式化手机号（中间4位用****）
     */
    public static String formatDisplayPhone(String phone) {
        // Null or text shorter than 7 characters is returned unchanged. Otherwise the first 3 and
        // last 4 characters are kept: "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取VIP剩余天数（根据过期时间戳）
     */
    public static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // This is ceiling division by one day, so any remaining fraction counts as a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 获取分钟通话费用
     */
    private long getMinuteCharge(int callSeconds, int ratePerMinute) {
        if (callSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 按分钟向上取整
        int chargeMinutes = (callSeconds + 59) / 60;
        return (long) chargeMinutes * ratePerMinute;
    }

    /**
     * 消息类型标签
     */
    private static String resolveMessageDigest(int type) {
        switch (type) {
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
     * 格式化未读数显示（超过99显示 99+）
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 1 to 99 are shown as they are. 0 or less gives an empty badge.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division: 10 over 3 gives "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 获取VIP等级名称
     */
    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Level 3 gives "SVIP3", level 4 gives "SVIP4", and so on.
        return "SVIP" + level;
    }

    /**
     * 解析话题标签（#xxx）
     */
    private static String[] parseHashTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII word characters after "#", keeping their order and any repeats.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算身高体重展示
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written. For example, (170, 0)
            // gives "170cm", (0, 60) gives "60kg", and (170, 60) gives "170cm | 60kg".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断是否还有更多数据
     */
    private static boolean hasMoreData(int listSize, int total) {
        // A non-positive total always means there is no more data, whatever listSize is.
        if (total <= 0) {
            return false;
        }
        return listSize < total;
    }

    /**
     * 计算网格列数
     */
    public int calculateGridColumns(int imageCount) {
        // 0 or 1 image gives 1 column, 2 or 4 images give 2, and any other count gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
