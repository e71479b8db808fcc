/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text, plus small
 * checks on verification codes, pagination, charges and progress. No fields are kept, so the
 * methods share no state and may be called in any order. The time helpers read the system clock,
 * default locale and default time zone on each call, so their output depends on when and where
 * they run. The count formatters share one scale: below 1000 the number as is, below 10000
 * thousands with one decimal and a "k" suffix, otherwise ten-thousands with a "w" suffix.
 */
package com.abc.hzzhuyan.yaohuan.radio.parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化与校验辅助方法。
 */
public class PartyMapper {
    /**
     * 获取会话时间文案。
     */
    public static String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative diff and lands in the first branch as "just
        // now"; whole units come from integer division, so 150000 ms gives "2 min ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        // Past 24 hours the label switches to an absolute month-day and time; a new
        // SimpleDateFormat is built per call because that class is not thread-safe.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取性别文案。
     */
    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 获取平均每月。
     */
    private static String getAveragePerMonth(int total, int months) {
        // Non-positive months return "0" instead of letting the float division yield Infinity or
        // NaN.
        if (months <= 0) return "0";
        // The float cast keeps the fraction, so total 7 over 2 months gives "3.5" rather than 3;
        // Locale.US keeps the dot as the decimal separator.
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 超长昵称截断并追加省略号。
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; otherwise the result can be maxLength
        // plus three characters long, e.g. "abcdef" with 3 gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 格式化粉丝数。
     */
    private static String formatFansCount(int fansCount) {
        // Zero or negative yields an empty string here, whereas getPraiseText and formatLikeCount
        // yield "0".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // Rounding happens at one decimal, so 1500 gives "1.5k" but 9999 gives "10.0k" instead of
        // moving to the "w" form.
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        // For example 25000 / 10000f = 2.5 gives "2.5w".
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 计算经验百分比。
     */
    private static int calculateExpPercent(long growth, long levelStart, long levelEnd) {
        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (levelEnd <= levelStart) return 100;
        // Multiplying by 100 before dividing keeps integer precision: growth 150 in range 100..300
        // gives 50 * 100 / 200 = 25; the clamp maps growth below the start to 0 and past the end
        // to 100.
        long percent = (growth - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 校验六位数字验证码。
     */
    public boolean isValidVerifyCode(String code) {
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据亲密度计算等级。
     */
    public int getIntimacyLevel(int value) {
        // The level is how many thresholds the value reaches, 0 to 5; for example 300 reaches 10,
        // 81 and 287, giving level 3.
        int[] steps = {10, 81, 287, 520, 1314};
        int level = 0;
        for (int step : steps) {
            if (value >= step) level++;
        }
        return level;
    }

    /**
     * 计算分钟计费。
     */
    private static long getMinuteCharge(int seconds, int rate) {
        if (seconds <= 0 || rate <= 0) return 0;
        // Partial minutes round up: 60 s is 1 minute, 61 s is 2 minutes.
        int minutes = (seconds + 59) / 60;
        // Widening to long before multiplying keeps a large minute count times rate from
        // overflowing int.
        return minutes * (long) rate;
    }

    /**
     * 提取文本中的话题标签。
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // A tag is only ASCII letters, digits and underscores after '#', ending at the first other
        // character, so "#fun_day!" yields "fun_day"; duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 获取点赞数文案。
     */
    public static String getPraiseText(int praiseCount) {
        // Same scale as formatFansCount, but non-positive counts show "0".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 获取消息类型文案。
     */
    private static String getMessageTypeLabel(int msgType) {
        // Type codes 1 to 5 map to a bracketed placeholder; any other code gives an empty string.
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
     * 获取等级进度。
     */
    public int getLevelProgress(long growth, long levelStart, long levelEnd) {
        // Same clamped percentage as calculateExpPercent: an empty range gives 100, otherwise
        // (growth - start) * 100 / (end - start) limited to 0..100.
        if (levelEnd <= levelStart) return 100;
        long percent = (growth - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 判断会员是否过期。
     */
    public boolean isVipExpired(long expireAt) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond is
        // not yet expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * 格式化点赞计数。
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化朋友圈发布时间条。
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);
        // Any change of calendar year shows the full date, so a post from Dec 31 viewed on Jan 1
        // gets "yyyy-MM-dd" rather than "yesterday".
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Within one year the day-of-year difference is exact; a future timestamp gives a negative
        // value and falls through to the "MM-dd" form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * 解析消息摘要。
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
     * 格式化消息时间。
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        // Same thresholds as getChatTimeLabel, but dates beyond a day use a slash instead of a
        // dash.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取最后消息摘要。
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Only "\n" is replaced before trimming, so multi-line text becomes a single line.
        String digest = content.replace("\n", " ").trim();
        // The first 30 characters are kept, so the result is at most 33 characters with the
        // ellipsis.
        if (digest.length() <= 30) return digest;
        return digest.substring(0, 30) + "...";
    }

    /**
     * 计算下一页偏移。
     */
    public static int calculateNextOffset(int currentCount, int pageSize) {
        // Negative inputs clamp to 0 before adding, e.g. count 20 and page size 10 give offset 30.
        int safeCount = Math.max(currentCount, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeCount + safePageSize;
    }

    /**
     * 拼接资料标签。
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of four, so {"a", "
            // ", "b", "c", "d", "e"} gives "a | b | c | d".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(" | ");
            sb.append(tag.trim());
            shown++;
            if (shown >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 计算礼物总价。
     */
    public long calculateGiftTotal(int count, int unitPrice) {
        int safeCount = Math.max(count, 0);
        // The unit price has a floor of 1, so count 3 at price 0 totals 3; a negative count totals
        // 0.
        int safeUnitPrice = Math.max(unitPrice, 1);
        // The long cast makes the product 64-bit, so it cannot overflow int.
        return safeCount * (long) safeUnitPrice;
    }

    /**
     * 获取安全整数。
     */
    private int parseSafeInt(String value) {
        // Null, blank or unparseable text, including values outside int range, all fall back to 1;
        // surrounding whitespace is trimmed first.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 更新点赞计数。
     */
    public int updatePraiseCount(int currentCount, boolean liked) {
        // Liking increments without an upper bound; unliking floors at 0 so the count never goes
        // negative.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 校验四位数字短信验证码。
     */
    protected boolean checkSmsCode(String code) {
        // Four-digit variant of isValidVerifyCode; the same Unicode-digit rule applies.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取发送时间条。
     */
    private static String getPostTimeText(long timestamp) {
        // Same year, today, yesterday and fallback rules as formatMomentPublishTime.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 手机号中间四位打码显示。
     */
    protected String formatDisplayPhone(String phone) {
        // Null or inputs shorter than 7 characters come back unchanged; otherwise the first 3 and
        // last 4 stay, e.g. "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 将分转换为元。
     */
    private String formatCentToYuan(long cent) {
        // Whole amounts drop ".00": 1500 gives "15", 1505 gives "15.05", and 1550 keeps "15.50".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * hasMoreData 的分页辅助逻辑。
     */
    public static boolean hasMoreData(int fetchedCount, int pageSize) {
        // A full page means more may follow: 20 fetched with page size 20 gives true, 15 gives
        // false; a non-positive page size always gives false.
        if (pageSize <= 0) return false;
        return fetchedCount >= pageSize;
    }

    /**
     * 获取图片网格跨度。
     */
    public int getImageGridSpan(int imageCount) {
        // Two or four images use two columns; three, or five and more, use three; zero or negative
        // counts give 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
