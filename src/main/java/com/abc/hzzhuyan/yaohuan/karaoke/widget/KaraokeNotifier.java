/*
 * Turns raw profile, payment, chat and post values into prices, levels, flags and display strings
 * for the UI. Each method is a separate helper that reads only its arguments, the system clock or
 * the default calendar and locale. No fields are shared and no call order is needed. Money helpers
 * work in whole units with integer division. Time helpers compare against
 * System.currentTimeMillis() at the moment of the call, and count formatters shorten large numbers
 * to one decimal place.
 */
package com.abc.hzzhuyan.yaohuan.karaoke.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KaraokeNotifier {

    /**
     * Applies a percentage discount clamped to 0..100 and truncates toward zero: 199 at 85 gives
     * 16915 / 100 = 169, and a discount of 120 is treated as 100.
     */
    public int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so a price of 50 with a count
     * of 0 costs 50. The cast to long comes before the multiply, so large totals don't wrap in int
     * arithmetic.
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected long calculateCallCost(int callDuration, int priceOfMinute) {
        if (callDuration <= 0 || priceOfMinute <= 0) {
            return 0;
        }
        // every started minute is billed in full
        int billingMinutes = (callDuration + 59) / 60;
        return (long) billingMinutes * priceOfMinute;
    }

    /**
     * Counts how many of the ascending thresholds the value reaches and stops at the first miss. A
     * value of 100 passes 10 and 80 but not 229, giving level 2; anything under 10 gives 0.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        int[] thresholds = {10, 80, 229, 520, 1314};
        
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        
        return level;
    }

    /**
     * Chooses the format from the calendar year and day of year in the default time zone. Another
     * year shows the full date and the same day shows the time. One day earlier shows "yesterday",
     * and every other day in the same year, including later days, shows month and day.
     */
    public String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishTime);
        
        boolean isSameYear = now.get(Calendar.YEAR) == postTime.get(Calendar.YEAR);
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(publishTime));
        } else if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(publishTime));
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(publishTime));
        }
    }

    /**
     * The cast widens before the multiply, so price times count is compared as a long; a gift of
     * 100 with a count of 3 needs a balance of at least 300.
     */
    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * A non-positive expiry counts as having no membership and reports expired; otherwise the
     * membership ends once the clock passes the stored time.
     */
    public boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Adds the code as a query parameter and uses "&" when the URL already has a query, so "a?x=1"
     * with "c" becomes "a?x=1&code=c". An empty base gives "", and an empty code leaves the URL
     * unchanged.
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Nickname, sign and location each add 20 when present, and a blank sign or location doesn't
     * count after trimming. Tags add 5 each for up to 6 tags, so a nickname plus 3 tags scores 35.
     */
    public int getInfoCompleteness(String nickName, String sign, String location, int tagsCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 20;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * An id with the "official_" prefix or equal to "8888" is a system conversation; a null or
     * empty id never is.
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * Distances under 1000 show as whole metres by truncation, so 999.9 gives "999m". Larger ones
     * show as kilometres with one decimal, so 1500 gives "1.5km". Negative input gives "".
     */
    private String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return ((int) distance) + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Uses the same clamped percentage as getVipPackagePrice: 80 at 50 gives 40.
     */
    protected int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Greeting is blocked once the daily count reaches 5; below that, at least 60,000 ms must have
     * passed since the last greeting.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) {
        if (dailyCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    /**
     * Collects each run of ASCII letters, digits and underscores that follows a "#", without the
     * "#". "#abc def #x_1!" yields "abc" and "x_1" in order, and null or empty text yields an
     * empty array.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Cuts the name to the first maxLength chars and appends "...", so "abcdef" with 3 gives
     * "abc...". A maxLength of 0 or less leaves the name whole, and null becomes "".
     */
    protected String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        
        return nickName;
    }

    /**
     * Trims before parsing, so " 12 " gives 12; null, blank or non-numeric text falls back to 0.
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whole minutes since last activity pick the text: under 5 is "Online", under 60 shows
     * minutes, under a day shows whole hours (90 minutes shows 1 h), and a day or more is
     * "Offline". A time in the future gives a negative difference and so shows "Online".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diffMills = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diffMills / (1000 * 60);
        
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Keeps the first three and last four chars around four asterisks, so "13812345678" becomes
     * "138****5678". Null or a string shorter than 7 is returned as given.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Matches "M" or "F" ignoring case; null and every other value give "Unknown".
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Follows the same year and day-of-year rules as getPostTimeText, so both give the same text
     * for the same time.
     */
    protected String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(time);
        
        boolean isSameYear = now.get(Calendar.YEAR) == publishTime.get(Calendar.YEAR);
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        } else if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * A non-positive time gives ""; otherwise the date is shown as year.month.day after "Valid
     * until".
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * Two or four images use 2 columns, so four form a 2x2 grid. Three images, and five or more,
     * use 3 columns; zero or one use 1.
     */
    public static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Uses the same separator rule as appendInviteCode but names the parameter "inviteCode".
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    protected boolean hasMoreData(int currentCount, int total) {
        // This is true only while currentCount is below a positive total; a total of 0 or less
        // always gives false.
        return total > 0 && currentCount < total;
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Counts below 1000 show as is. Below 10000 they are divided by 1000 with one decimal and "k",
     * so 1234 gives "1.2k". From 10000 they are divided by 10000 with "w", so 12345 gives "1.2w".
     * Locale.US keeps the decimal mark a dot, and zero or less gives "".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses the same scale and suffixes as formatLikeCount.
     */
    private static String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Counts over 99 show as "99+", and zero or less hides the badge with "".
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
    
    /**
     * Uses the same minute bands as formatLastActiveTime, computed with a single division by
     * 60000.
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Accepts only durations from 2000 to 30000, both ends included.
     */
    private boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 30000;
    }
}
