/*
 * Holds stateless helpers for image URLs, level and experience progress, activity and message-time
 * text, tag and topic parsing, phone and code checks, ages, star signs, prices and durations.
 * There are no fields and no method calls another, so each can be used alone in any order. The
 * time-based methods read the system clock and the default Calendar, so their results shift as
 * time passes.
 */
package com.abc.hzzhuyan.yaohuan.karaoke.proxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardCache {

    /**
     * The resize path joins with "&" when the URL already has a query and with "?" otherwise. A
     * null or empty URL, or a non-positive width, returns the input unchanged, null included.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * Gives the percent of the way from currentLevelMin to nextLevelMin, truncated and clamped to
     * 0..100: current 150 between 100 and 300 gives 50*100/200 = 25. An empty or inverted range
     * counts as full.
     */
    public static int getLevelProgress(long current, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }

        long progress = (current - currentLevelMin) * 100L / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Anything under ten minutes shows "Online", including a future timestamp whose difference is
     * negative. From a full day on, the text is "Offline".
     */
    protected String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);

        if (minutes < 10) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * Keeps at most three trimmed, non-blank tags joined by " | ", and skipped tags do not count
     * toward the three.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int appended = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (appended > 0) {
                builder.append(" | ");
            }

            builder.append(tag.trim());
            appended++;
            if (appended >= 3) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * matches requires the whole string to fit, so the input must be exactly 11 digits, starting
     * with 1 and then 3 to 9.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topics = new ArrayList<>();

        // The group keeps only the word after '#', so "#a_b and #c" gives {"a_b", "c"}. A lone
        // '#', or a '#' followed by punctuation, yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            topics.add(matcher.group(1));
        }

        return topics.toArray(new String[0]);
    }

    /**
     * A zero or negative expiry always counts as expired.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }

        if (level == 1) {
            return "VIP";
        }

        if (level == 2) {
            return "SVIP";
        }

        return "SVIP" + level;
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }

        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 19) {
            return singleLine.substring(0, 19) + "...";
        }

        return singleLine;
    }

    /**
     * Uses the same stepping as the intimacy count, with other thresholds: 100 passes 10 and 75
     * only, giving 2.
     */
    private static int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = {10, 75, 298, 520, 1314};
        int level = 0;

        for (int threshold : thresholds) {
            if (closenessValue >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Sending is refused once ten greetings have gone out today; otherwise a full minute must have
     * passed since the last send. A lastSendTime of 0 always passes the time test.
     */
    private boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }

        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Float division keeps one decimal: 25 over 3 months gives "8.3". Zero or negative months give
     * "0".
     */
    private static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    protected int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return Math.max(age, 0);
    }

    public int getNextPageOffset(int page, int pageSize) {
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        // names[i] is the sign that month i+1 starts in, and from day splitDays[i] on, the next
        // name applies.
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // 25 January moves from index 0 to 1, which is Aquarius. 22 December gives index 12, which
        // the modulo wraps back to Capricorn. The day itself is not range-checked.
        if (day >= splitDays[index]) {
            index = month;
        }

        return names[index % 12];
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String normalized = content.replace("\n", " ").trim();
        int maxLength = 14;

        if (normalized.length() > maxLength) {
            return normalized.substring(0, maxLength) + "...";
        }

        return normalized;
    }

    private static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }

        long maxRecallDuration = 5 * 60 * 1000L;
        long passedTime = System.currentTimeMillis() - sentTime;
        return passedTime <= maxRecallDuration;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 3725 seconds give "1:02:05" and 125 give "02:05"; a negative total shows "00:00".
     */
    private static String formatCallDuration(int totalSeconds) {
        totalSeconds = Math.max(totalSeconds, 0);

        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }

        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The rate is a percentage clamped to 0..100, and integer division truncates: 199 at 80 gives
     * 159.
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    public static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    private static long getGiftCoinCost(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Keeps the first three and the last four characters, with four asterisks between them. Input
     * shorter than seven characters, or null, comes back as it is.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int calculateExpPercent(long currentExp, long currentLevelNeed, long nextLevelNeed) {
        if (nextLevelNeed <= currentLevelNeed) {
            return 100;
        }

        long progress = (currentExp - currentLevelNeed) * 100L / (nextLevelNeed - currentLevelNeed);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * The absolute difference makes the argument order irrelevant. A gap of more than ten minutes,
     * or no earlier message, shows the time.
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }

        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();

        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * The range is inclusive at both ends, from one to sixty seconds.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 60 * 1000;
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
