/*
 * More stateless helpers for profile, VIP, greeting and chat display, depending only on the system
 * clock and the default locale and time zone. Many match methods in PartyDispatcher but differ in
 * details. Chat ids here use "-", nickname rules vary between 1–12 and 2–20 characters, and
 * comment and like counts show "0" rather than "" for zero. No fields are kept, so call order does
 * not matter.
 */
package com.abc.hzzhuyan.yaohuan.toast.store;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PartyEvaluator {

    /**
     * "\n" becomes a space before trimming, so multi-line text previews on one line. Text longer
     * than 17 characters keeps 17 plus "...", so a 20-character text gives 20 characters.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 17) {
            return value.substring(0, 17) + "...";
        }
        return value;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50. Casting
     * before multiplying keeps the product in long range.
     */
    private long getGiftCoinCost(int giftPrice, int count) {
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * Partial days round up: 1 ms left gives 1, exactly one day gives 1, and one day plus 1 ms
     * gives 2.
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Allows at most 10 greetings per day, each at least 10 seconds after the previous one.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        int limit = 10;
        if (todayGreetCount >= limit) {
            return false;
        }
        long cooldownMillis = 10 * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMillis;
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(posted.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(posted.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(posted.getTime());
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Matches the whole string: exactly 11 digits, starting with 1 and then a digit from 3 to 9.
     */
    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && (mobile.matches("1[3-9]\\d{9}"));
    }

    /**
     * Minutes truncate. Under 5 minutes, including future login times, shows "Online". From 24
     * hours on, shows "Offline".
     */
    private String formatLastActiveTime(long loginTime) {
        long diff = System.currentTimeMillis() - loginTime;
        long minute = diff / (60 * 1000L);
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        long hour = minute / 60;
        if (hour < 24) {
            return "Active " + hour + " h ago";
        }
        return "Offline";
    }

    private static String formatDisplayPhone(String mobile) {
        return maskPhoneNumber(mobile);
    }

    /**
     * Either part is left out when not positive, so (0, 60) gives "60kg".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * discount is a percent clamped to 0..100, and integer division truncates. For example (199,
     * 85) gives 16915/100 = 169.
     */
    public int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Types above 2 get their number appended, so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;

    }

    /**
     * A maxLength of 0 or less means no limit. A cut name is maxLength characters plus "...".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Same cutoffs as the other relative-time methods, with a date-only pattern for times a day or
     * older.
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "just now";
        }
        if (diff < hour) {
            return (diff / minute) + " min ago";
        }
        if (diff < day) {
            return (diff / hour) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Sorting the ids gives the same value whichever user comes first. The separator is "-".
     */
    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    /**
     * Unlike the visitor and praise counts in PartyDispatcher, zero or negative counts show "0".
     */
    private static String formatCommentCount(int count) {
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
     * Same clamping as PartyDispatcher.calculateNextOffset.
     */
    private static int getNextPageOffset(int currentOffset, int loadCount) {
        return Math.max(currentOffset, 0) + Math.max(loadCount, 0);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 12
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Rounds partial days up, the same way as getVipRemainDays.
     */
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 24L * 60L * 60L * 1000L;
        return (int) ((diff + day - 1) / day);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 17) {
            return value.substring(0, 17) + "...";
        }
        return value;
    }

    private int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long progress = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * Same thresholds as formatLastActiveTime, with hours computed inline from minutes.
     */
    private static String getOnlineStatusText(long loginTime) {
        long minute = (System.currentTimeMillis() - loginTime) / (60 * 1000L);
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + minute / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * A null or empty url gives "", and a missing code returns the url unchanged.
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Stricter minimum (2) and wider maximum (20) than checkNicknameLegal.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * signs[i] is the sign at the start of month i+1. On or after startDays, the next sign
     * applies. For example Jan 25 gives index 1 (Aquarius), and Dec 25 gives 12 % 12 = 0
     * (Capricorn). day itself is not range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        int signIndex = day < startDays[monthIndex] ? monthIndex : month;
        return signs[signIndex % 12];
    }

    /**
     * Same output as formatCommentCount.
     */
    public static String formatLikeCount(int count) {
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

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
