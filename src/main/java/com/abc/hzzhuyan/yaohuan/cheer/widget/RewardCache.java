/*
 * Stateless helpers for display text and simple checks around posts, share links, calls,
 * membership, greetings and counters. No fields are kept, so calls share no state and need no
 * order. The time-based methods read the system clock and default time zone on each call. Some
 * methods return identical results under two names, such as buildBadgeLabel and formatUnreadCount
 * or getMinuteCharge and calculateCallCost. formatHeightWeight and buildBodyInfo differ only in
 * the separator, so a rule change must be made in each.
 */
package com.abc.hzzhuyan.yaohuan.cheer.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RewardCache {
    /**
     * Same-day posts show HH:mm and the previous day shows "yesterday", both judged by day of year
     * in the default time zone; a post from 31 December seen on 1 January shows the full date
     * because the years differ.
     */
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        int diff = nowDay - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Text-only posts are limited to 140 trimmed characters; empty or blank text passes only with
     * at least one image.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Null or empty URLs and non-positive sizes come back unchanged; "a.jpg?x=1" with 300 becomes
     * "a.jpg?x=1&thumb=300".
     */
    protected String appendImageResizeParam(String originUrl, int maxSize) {
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (maxSize <= 0) {
            return originUrl;
        }
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "thumb=" + maxSize;
    }

    /**
     * Rounds any started minute up: 61 seconds gives (61 + 59) / 60 = 2 minutes, and exactly 60
     * seconds gives 1.
     */
    private static long getMinuteCharge(int durationSeconds, int minutePrice) {
        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A null or empty link yields empty text, not null; a missing code returns the link untouched.
     */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "inviteCode=" + inviteCode;
    }

    /**
     * Null and numbers under seven characters come back as they are; "13812345678" becomes
     * "138****5678".
     */
    protected String maskPhoneNumber(String number) {
        if (number == null || number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * A zero or inverted range counts as 100; 150 within 100..300 gives 50 * 100 / 200 = 25, and
     * values outside the range clamp to 0 or 100.
     */
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    public boolean isValidPhone(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * Ceiling of the remaining time in days: 1 ms left gives 1, 86400001 ms gives 2, and past
     * times give 0.
     */
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86399999L) / 86400000L);
    }

    /**
     * Ten greetings a day, tested before the cooldown.
     */
    protected boolean canSendGreeting(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        // 60 seconds
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static long calculateCallCost(int durationSeconds, int minutePrice) {
        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    /**
     * Only "\n" becomes a space; text over 12 characters keeps 12 plus "...", at most 15 in all.
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Month * 100 + day compares dates within a year, with months 0-based; a birthday of 20 March
     * (220) against today 10 March (210) takes one year off. Future birthdays clamp to 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        if (nowDay < birthDay) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Quantity is raised to at least 1 and price to at least 0 before a long multiply, so (50, 0)
     * costs 50.
     */
    protected long calculateGiftTotal(int unitPrice, int quantity) {
        int price = Math.max(unitPrice, 0);
        int count = Math.max(quantity, 1);
        return (long) price * count;
    }

    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86399999L) / 86400000L);
    }

    /**
     * Recall allows 180,000 ms, including the exact limit; non-positive send times are refused.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3L * 60 * 1000;
    }

    /**
     * Zero or negative shows "0"; 9500 gives "9.5k" and 25000 gives "2.5w", where "w" means units
     * of 10,000.
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Each boundary entry is the first day of that month in the next sign. March 20 gives Pisces
     * and March 21 gives Aries, while December 22 reaches index 12, which the modulo wraps to
     * Capricorn.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int signIndex = (day < boundaryDays[index]) ? index : month;
        return signs[signIndex % 12];
    }

    /**
     * Under five minutes, and any future timestamp, counts as "Online". Hours are floored, so 119
     * minutes reads "Active 1 h ago"; a day or more reads "Offline".
     */
    private String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60L) {
            return "Active " + (minutes / 60L) + " h ago";
        }
        return "Offline";
    }

    /**
     * Null or empty ids are never official; otherwise an id matches when it starts with "system_"
     * or equals "10001" exactly.
     */
    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A non-positive expiry counts as expired; an expiry equal to now still counts as active.
     */
    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    protected int getNextPageOffset(int currentTotal, int loadedCount) {
        int base = Math.max(currentTotal, 0);
        int delta = Math.max(loadedCount, 0);
        return base + delta;
    }

    /**
     * Same as formatHeightWeight but joins with ", ", so (170, 60) gives "170cm, 60kg".
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Zero or negative totals end paging; otherwise more remain while the loaded count is below
     * the total.
     */
    private boolean canLoadMore(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
