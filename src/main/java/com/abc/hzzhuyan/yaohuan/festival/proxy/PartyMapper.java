/*
 * Turns raw profile, chat, gift, count and time values into display strings, numbers and yes/no
 * checks for a social app's screens. The class has no fields, so each method reads only its
 * arguments and, for the time-based ones, the system clock and the default calendar, time zone and
 * locale. No method calls another, so any of them can be called alone and in any order. Null,
 * negative or out-of-range input is mostly mapped to a fixed fallback such as "", 0, 1 or
 * "Unknown" rather than raising an error.
 */
package com.abc.hzzhuyan.yaohuan.festival.proxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartyMapper {


    /**
     * 构建缩略图URL
     */
    public static String buildThumbnailUrl(String originUrl, int width) {
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so null
        // stays null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // Uses "&" when the URL already contains "?", e.g. ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&thumb=200", while ("a.jpg", 200) gives "a.jpg?thumb=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + width;
    }

    /**
     * 计算折扣价格
     */
    private static int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 first, so 150 acts as 100 and -5 as 0.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // Integer division truncates, e.g. (999, 85) gives 84915 / 100 = 849. originPrice * 100
        // must fit in an int.
        return originPrice * safeRate / 100;
    }

    /**
     * 解析话题标签
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only ASCII letters, digits and underscore after '#' are captured, and the '#' is
        // dropped. For example, "hi #Fun_1 #x!" yields ["Fun_1", "x"], and repeated tags are kept
        // in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 截取消息预览
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line.
        String cleanText = content.replace("\n", " ").trim();
        // Text longer than 19 characters is cut to 19 plus "...", 22 characters in all. Text of
        // exactly 19 is returned whole.
        if (cleanText.length() > 19) {
            return cleanText.substring(0, 19) + "...";
        }
        return cleanText;
    }

    /**
     * 获取Gender文本
     */
    public String getGenderText(String gender) {
        // equalsIgnoreCase returns false for a null argument, so null and every other code fall
        // through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 校验帖子内容
     */
    protected boolean checkPostContent(String content, int picCount) {
        // Null counts as empty. Blank text is accepted only when there is at least one picture;
        // otherwise trimmed text of up to 500 characters passes whatever picCount is.
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            return picCount > 0;
        }
        return cleanContent.length() <= 500;
    }

    /**
     * 判断Can 发送Greeting
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Ten or more sends block regardless of time. Otherwise at least 60,000 ms must have
        // passed since lastSendTime, which a value of 0 always satisfies.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    /**
     * 计算资料Completion
     */
    protected int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int photoCount) {
        // Nickname, avatar and signature add 20 each, and each photo adds 5 up to six photos, so
        // full input reaches 90. For example, all three fields plus 4 photos gives 80. The
        // nickname is not trimmed, so " " still counts, and a negative photoCount lowers the
        // total.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 获取礼物金币消耗
     */
    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1. The product is taken in long, so
        // (1000, 3) gives 3000 with no int overflow.
        long safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return safePrice * safeCount;
    }

    /**
     * 格式化价格文本
     */
    public static String formatPriceText(long cents) {
        // Cents become a two-decimal string with a dot separator, and a whole amount drops ".00":
        // 1200 gives "12", 1250 gives "12.50", and 5 gives "0.05".
        String price = String.format(Locale.US, "%.2f", cents / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 获取点赞文本
     */
    public String getPraiseText(int praise) {
        // Zero or negative hides the count. For example, 999 gives "999", 1234 gives "1.2k", 9999
        // gives "10.0k" because %.1f rounds, and 25000 gives "2.5w".
        if (praise <= 0) {
            return "";
        }
        if (praise < 1000) {
            return String.valueOf(praise);
        }
        if (praise < 10000) {
            return String.format(Locale.US, "%.1fk", praise / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    /**
     * 构建角标Label
     */
    public static String buildBadgeLabel(int messageCount) {
        // Counts above 999 collapse to "999+", and zero or negative shows nothing.
        if (messageCount <= 0) {
            return "";
        }
        if (messageCount > 999) {
            return "999+";
        }
        return String.valueOf(messageCount);
    }

    /**
     * 判断消息Recallable
     */
    private boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable. Otherwise the window runs up to and
        // including 180,000 ms after sending, and a future send time also passes.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 格式化语音时长
     */
    public String formatVoiceDuration(int seconds) {
        // Negative input is clamped to 0. For example, 3725 seconds splits into 1 h, 2 min and 5
        // s, giving "1:02:05", while 125 seconds gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 计算Call consume
     */
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        // Any started minute is billed in full, because (seconds + 59) / 60 rounds up. For
        // example, 61 s at 30 per minute gives 2 × 30 = 60. The long cast before multiplying keeps
        // the product from overflowing an int.
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 计算年龄
     */
    public int calculateAge(long birthday) {
        // A timestamp of zero or less, including the epoch itself, returns 0 before any calendar
        // work.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // Subtracts one year when today's month and day are before the birth ones. A birthday
        // in the future is clamped to 0.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and month * 100 + day packs both into one comparable
        // number. For example, March 5 is 205 and March 10 is 210, so a birthday on March 10 seen
        // on March 5 takes a year off.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthDate.get(Calendar.MONTH) * 100 + birthDate.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTime(long time) {
        // The delta is in milliseconds, and a future time gives a negative delta that shows "just
        // now". For example, 90 s gives "1 min ago" and 5 h gives "5 h ago". From 24 h on, the
        // local "MM-dd HH:mm" is shown without a year. A new SimpleDateFormat is made on each
        // call, so none is shared between threads.
        long delta = System.currentTimeMillis() - time;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 格式化粉丝数
     */
    private static String formatFansCount(int count) {
        // Zero or negative shows "0" rather than "". Larger counts use the same k / w steps, e.g.
        // 12000 gives "1.2w".
        if (count <= 0) {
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
     * 解析Int
     */
    public int parseSafeInt(String value) {
        // Null, blank or non-numeric text yields 1, not 0. Spaces are trimmed first, so " 42 "
        // gives 42, while "abc" and out-of-int-range digits give 1.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return 1;
        }
    }

    /**
     * 获取消息Digest
     */
    public static String getLastMessageDigest(String latestMessage) {
        // Same flattening and trimming as the message preview, but text is cut at 27 characters
        // before "..." is added.
        if (latestMessage == null) {
            return "";
        }
        String cleanText = latestMessage.replace("\n", " ").trim();
        if (cleanText.length() > 27) {
            return cleanText.substring(0, 27) + "...";
        }
        return cleanText;
    }

    /**
     * 获取亲密Level
     */
    public int getIntimacyLevel(int intimacy) {
        // Level counts how many thresholds, in ascending order, the value reaches, and the loop
        // stops at the first one it misses. For example, 0..9 gives 0, 231 gives 3, and 1314 or
        // more gives 5.
        int[] thresholds = new int[]{10, 68, 231, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 省略号处理昵称
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        // Null gives "", and a maxLen of zero or less turns truncation off. For example,
        // ("abcdef", 3) gives "abc...".
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 构建Share Link
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        // A missing base URL gives "" and a missing code returns the base URL unchanged. The code
        // is appended as given after "?" or "&".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 解析用户Level
     */
    private static int parseUserLevel(String levelText) {
        // Null, blank, non-numeric or out-of-range text gives 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * 获取NextPage偏移量
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is treated as 0. For example, (20, 10) gives 30 and (-5,
        // 10) gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * 解析ZodiacSign
     */
    public String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 give "". The day is not range-checked and is only compared with the
        // boundary.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signList = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // dayList[month - 1] is the day from which the result moves to the next entry. A day
        // before it keeps index month - 1, otherwise index month is used, and % 12 wraps December.
        // For example, March 25 gives 25 ≥ 21, so index 3 is "Aries", and December 25 gives 12 %
        // 12 = 0, which is "Capricorn".
        int[] dayList = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int boundaryDay = dayList[index];
        int realIndex = (day < boundaryDay) ? index : month;
        return signList[realIndex % 12];
    }

    /**
     * 格式化财富值
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0". From 1000 it shows "k", and from 999950 "m", as in
            // 1500000 → "1.5m".
            return String.valueOf(Math.max(value, 0));
        }
        // The cutoff sits at 999950 because 999950 / 1000 = 999.95 would round to "1000.0k".
        // Values below it show at most "999.9k", and 999950 itself shows "1.0m".
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 构建Notification Content
     */
    protected String buildNotificationContent(String content) {
        // Newlines are flattened, and text is cut at 16 characters plus "...".
        if (content == null) {
            return "";
        }
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 16) {
            return cleanContent.substring(0, 16) + "...";
        }
        return cleanContent;
    }

    /**
     * 获取星座
     */
    public String getConstellation(int month, int day) {
        // Gives the same sign as resolveZodiacSign for every month and day, with the boundary
        // table indexed inline.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int cutDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[month - 1];
        int index = (day < cutDay) ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * 获取图片GridSpan
     */
    protected int getImageGridSpan(int picCount) {
        // Zero, one or negative counts use 1. Counts of 2 and 4 use 2, and 3 or 5 and up use 3.
        if (picCount <= 1) {
            return 1;
        }
        if (picCount == 2 || picCount == 4) {
            return 2;
        }
        return 3;
    }

}
