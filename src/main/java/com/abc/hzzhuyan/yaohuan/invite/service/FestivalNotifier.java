/*
 * Stateless display and check helpers for chat, voice, gifts and VIP status: they validate codes
 * and durations, pick zodiac signs, shorten counts into k/w/m forms, format durations, distances
 * and relative times, and compute gift and discount amounts. No method calls another and there are
 * no fields, so calls need no order. Some pairs compute identical results under different names,
 * such as the two badge texts, the two duration formatters and the two gift totals. Time-based
 * results read the current clock and the default locale and time zone.
 */
package com.abc.hzzhuyan.yaohuan.invite.service;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FestivalNotifier {

    protected boolean checkSmsCode(String code) {
        // Accepts exactly four digit characters, unlike isValidVerifyCode, which wants six.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days[month-1] is the day the next sign starts within that month; Jan 25 (≥20) gives
        // index 1, Aquarius, and Dec 25 (≥22) gives 12, which % 12 wraps to Capricorn.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return constellations[index % 12];
    }

    public static String appendImageResizeParam(String url, int size) {
        // Null, empty or non-positive size returns the URL as given; otherwise "thumb=" is added
        // after "?" or "&".
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    protected int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }


    protected boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 1000 and 30000 pass, 999 and 30001 fail.
        return duration >= 1000 && duration <= 30000;
    }


    protected String getPraiseText(int count) {
        if (count <= 0) return "";
        // 1500 gives "1.5k", 9999 rounds to "10.0k", and 25000 moves to the "w" unit as "2.5w".
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Relative buckets match formatConversationTime, but older messages show month, day and
        // time instead of a full date.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }


    public String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // The cut-off at 999950 switches to "m" just where "%.1fk" would round up to "1000.0k":
        // 999949 gives "999.9k", 999950 gives "1.0m"; negatives print "0".
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Non-positive counts show nothing and anything above 99 shows "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String formatVoiceDuration(int totalSeconds) {
        // Negatives clamp to 0; 3725 s gives "1:02:05" and 75 s gives "01:15", with hours shown
        // only when non-zero.
        totalSeconds = Math.max(totalSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // The int cast truncates, so 999.9 gives "999m"; 1234 gives "1.2km" and negatives give "".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }


    private static int getNextPageOffset(int currentOffset, int loadSize) {
        return Math.max(currentOffset, 0) + Math.max(loadSize, 0);
    }


    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only with at least one image; otherwise the trimmed text may be up to
        // 200 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division to one decimal, so (10, 3) gives "3.3"; non-positive months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Twenty or more sends block regardless of time; otherwise 30000 ms must pass since
        // lastSendTime.
        if (sendCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 30_000;
    }

    private String getVipLevelName(int level) {
        // Level 1 is "VIP", 2 is "SVIP", higher levels append the number, e.g. 3 gives "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public static boolean needShowMessageTime(long preTimeMs, long curTimeMs) {
        // A non-positive previous time always shows the time; otherwise the gap must exceed 180000
        // ms in either direction.
        if (preTimeMs <= 0) return true;
        return Math.abs(curTimeMs - preTimeMs) > 3 * 60 * 1000;
    }


    public String formatCallDuration(int totalSeconds) {
        totalSeconds = Math.max(totalSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private int getVipRemainDays(long expireTime) {
        // 1 ms left gives 1 day and exactly 86400000 ms gives 1; non-positive remainders give 0.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds any partial day up to a whole day
        return (int) ((remain + 86399999L) / 86400000L);
    }

    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // The day difference is only taken within the same year, so Dec 31 seen on Jan 1 shows the
        // full date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }


    protected int computeLikeCountAfterToggle(int count, boolean isLiked) {
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // Price is floored at 0 and count at 1, so a count of 0 still charges one gift; the long
        // cast keeps the product from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        // Multiplying as long avoids int overflow for large price × count.
        return balance >= (long) price * count;
    }

    private int calculateDiscountPrice(int price, int discountRate) {
        // Discount is clamped to 0..100 percent and applied with integer truncation, e.g. (199,
        // 85) gives 169.
        return price * Math.max(0, Math.min(100, discountRate)) / 100;
    }

}
