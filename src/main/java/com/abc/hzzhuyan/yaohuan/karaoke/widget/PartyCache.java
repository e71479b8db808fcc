/*
 * Shapes membership, profile, pricing and chat values into flags, numbers and display text. The
 * class has no fields. Methods that depend on time read System.currentTimeMillis() or a fresh
 * Calendar on each call, so results follow the clock and the default time zone, but nothing needs
 * to be called first. Several helpers repeat the same rules with different thresholds, labels or
 * parameter names.
 */
package com.abc.hzzhuyan.yaohuan.karaoke.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PartyCache {

    /**
     * A stored time of zero or less means no membership and counts as expired, as does any time
     * that has already passed.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private long calculateCallCost(int callDuration, int priceOfMinute) {
        if (callDuration <= 0 || priceOfMinute <= 0) {
            return 0;
        }
        // every started minute is billed in full
        int billingMinutes = (callDuration + 59) / 60;
        return (long) billingMinutes * priceOfMinute;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        // Starts from the difference in calendar years, then corrects for a birthday not yet
        // reached this year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth ones. A birthday
        // in the future is clamped to 0.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Uses the same rule as isVipExpired.
     */
    protected boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Formats a positive time as year/month/day after "Expires on"; zero or less gives "".
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Converts cents to a two-decimal amount and drops a trailing ".00": 1999 gives "19.99", 2000
     * gives "20", and 1050 keeps "10.50".
     */
    private static String formatPriceText(long amountInCent) {
        double yuan = amountInCent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Gives the percent of the way from the current level's minimum to the next level's: growth
     * 150 between 100 and 300 gives 50 * 100 / 200 = 25. Values outside the range are clamped to
     * 0..100. A next minimum not above the current one returns 100 before the division could
     * divide by zero.
     */
    public static int getLevelProgress(long growthValue, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        long progress = (growthValue - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Keeps the first three and last four chars around "****"; null or a string shorter than 7
     * comes back as given.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Level 1 is "VIP" and 2 is "SVIP"; higher levels append the number, as in "SVIP3", and zero
     * or less gives no badge.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Works like the other last-active formatters but with a 10-minute "Online" window: 45 minutes
     * gives "Active 45 min ago" and 150 gives "Active 2 h ago".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diffMills = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diffMills / (1000 * 60);
        
        if (diffMinutes < 10) {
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
     * Counts under 1000 show as is, under 10000 in thousands with "k" (2500 gives "2.5k"), and
     * above that in ten-thousands with "w".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Rounds the remaining time up to whole days: 1 ms left gives 1, exactly 86,400,000 ms gives
     * 1, and one ms more gives 2. A time already passed gives 0.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // a started day counts as a whole day
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Clamps the percentage to 0..100 and truncates: 99 at 50 gives 49.
     */
    public static int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Counts above 999 show as "999+", and zero or less gives "".
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Counts the consecutive thresholds reached: 70 passes 10 and 65 but not 220, giving 2.
     */
    private static int resolveClosenessLevel(int closeness) {
        int level = 0;
        int[] thresholds = {10, 65, 220, 520, 1314};
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Trims each tag, skips null or blank ones, joins them with " | " and stops after five kept
     * tags, so {" a ", "", "b"} gives "a | b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so no leading or trailing
            // " | " appears even when blanks are skipped.
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Shows whole metres below 1000 and kilometres with one decimal above, so 2345 gives "2.3km";
     * a negative distance gives "".
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return ((int) distance) + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * Another year shows the full date, the same day the time, one day earlier "yesterday", and
     * any other day in the year month and day.
     */
    private String getPostTimeText(long publishTime) {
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
     * Accepts only durations from 1000 to 15000, both ends included.
     */
    private static boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 15000;
    }

    /**
     * Adds an image resize parameter with the given width and uses "&" when the URL already has a
     * query. A null or empty URL, or a non-positive width, returns the URL unchanged.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    private String calculateMonthlyAverage(int totalGain, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division means 7 over 2 gives "3.5". Zero or fewer months return "0" before
        // any division.
        return String.format(Locale.US, "%.1f", (float) totalGain / months);
    }

    /**
     * Recall is allowed within 5 * 60 * 1000 = 300,000 ms of the message time; a non-positive time
     * never allows it.
     */
    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    /**
     * Accepts exactly 11 digits that start with 1 followed by a digit from 3 to 9. String.matches
     * needs the whole string to match, so spaces or a prefix fail.
     */
    private static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the same whole-string pattern as isValidPhone.
     */
    protected boolean checkMobileNumber(String mobileNumber) {
        if (mobileNumber == null) {
            return false;
        }
        return mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Blank or null text is accepted only with at least one image; otherwise the trimmed text may
     * hold at most 300 chars.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    /**
     * Two or four items use 2 columns, zero or one use 1, and all other counts use 3.
     */
    protected int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * A missing base gives "", a missing code returns the base, and otherwise "inviteCode" is
     * appended with "?" or "&" depending on an existing query.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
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
     * An id with the "system_" prefix or equal to "10000" counts; a null or empty id never does.
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Adds height and weight only when positive, with " | " only when both appear: 170 and 60 give
     * "170cm | 60kg", and 0 and 60 give "60kg".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

}
