/*
 * Turns raw counts, timestamps, member levels and text into short display strings and yes/no
 * checks, such as count abbreviations, ages, star signs, badge labels and greeting limits. The
 * class holds no fields, so calls share no state and can come in any order. Each method works only
 * from its arguments, and the time-based ones also read the system clock. The only call between
 * methods is getImageGridSpan passing its count to calculateGridColumns.
 */
package com.abc.hzzhuyan.yaohuan.activity.proxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 业务逻辑编排器
 */
public class RewardComposer {

    /**
     * 0 or 1 image gives one column, 2 or 4 give two, and any other count, such as 3, 5 or 9,
     * gives three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * A non-positive expiry counts as expired, so a missing expiry time and a past one are treated
     * alike.
     */
    public boolean isVipExpired(long vipExpireTime) {
        long now = System.currentTimeMillis();
        return vipExpireTime <= 0 || vipExpireTime < now;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month and day are packed as month*100+day so one comparison orders them: for someone
        // born March 15 (215) and checked on March 10 (210), the birthday has not come yet, so the
        // age drops by one.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A future birthday would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Locale.US keeps a dot as the decimal mark; 1234 gives "1.2k", and from 10,000 the
            // unit becomes 10,000 with a "w", so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Level 3 and up append the number, so 3 gives "SVIP3"; zero or below gives "".
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // The cast truncates rather than rounds, so 999.9 gives "999m", while 1500 gives
            // "1.5km" below.
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Blocked once 10 greetings were sent today; otherwise at least 60 s must have passed since
     * lastTime, which a lastTime of 0 always satisfies.
     */
    private boolean isGreetCooldownFinished(long lastTime, int todayCount) {
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000L;
    }

    public int getImageGridSpan(int imageCount) {
        return calculateGridColumns(imageCount);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after '#' are kept, so "#run_1 #a-b" yields
        // "run_1" and "a"; a lone '#' yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null becomes "" and a non-positive maxLength disables cutting; a cut name keeps maxLength
     * characters plus "...", so it is maxLength + 3 long.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean isOfficialAccount(String openId) {
        if (openId == null || openId.isEmpty()) return false;
        if (openId.startsWith("system_")) return true;
        if ("8888".equals(openId)) return true;
        return false;
    }

    private boolean canSendGreeting(long lastTime, int todayCount) {
        if (todayCount >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastTime >= 60 * 1000L;
    }

    /**
     * A non-positive prevTime marks the first message, which always shows its time; later messages
     * show it only when the gap either way exceeds 10 minutes.
     */
    private boolean needShowMessageTime(long prevTime, long timestamp) {
        if (prevTime <= 0) return true;
        return Math.abs(timestamp - prevTime) > 10 * 60 * 1000L;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // January 19 stays at index 0 (Capricorn) while January 20 moves to 1 (Aquarius); December
        // 22 gives 12, which the modulo wraps back to Capricorn.
        int signIndex = day < dayBoundaries[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * A future timestamp gives a negative diff and so shows "just now"; integer division floors,
     * so 119 s reads "1 min ago".
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...";
        }
        return trimmed;
    }

    public String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // '&' is used when the URL already has a query string, so the resize parameter never adds
        // a second '?'; a null or empty URL, or a non-positive size, returns url untouched.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + size;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(vipExpireTime));
    }

    public String buildBadgeLabel(int totalCount) {
        if (totalCount <= 0) return "";
        return totalCount > 99 ? "99+" : String.valueOf(totalCount);
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Counts thresholds met in ascending order and stops at the first one missed, so levels run 0
     * to 5; 300 meets 10, 70 and 234 but not 520, giving 3.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 70, 234, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    private int computeLikeCountAfterToggle(int originalCount, boolean praised) {
        if (praised) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // Rounds part days up: 1 ms left gives 1, exactly 86,400,000 ms gives 1, and one ms more
        // gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // Casting count to long before multiplying keeps a large price * count from overflowing
        // int.
        return balance >= price * (long) count;
    }

    protected String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        // 999,949 gives "999.9k"; from 999,950 the thousands value would round to "1000.0k", so
        // millions are used and it shows "1.0m".
        if (amount < 999_950) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

}
