/*
 * Stateless helpers that format counts, times, phone numbers, URLs and profile fields for display.
 * They also decide simple limits such as greeting cooldowns, message recall and paging. There are
 * no fields, so nothing is shared between calls and no order is required. Time-based methods read
 * the system clock and default time zone on each call. Several methods repeat the same logic under
 * two names, such as formatDisplayPhone and maskPhoneNumber or getNextPageOffset and
 * calculateNextOffset, so each copy must be edited on its own.
 */
package com.abc.hzzhuyan.yaohuan.cheer.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartyNotifier {
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Price is floored at 0 and count at 1, so a count of 0 bills one unit. Widening to long first
     * keeps 100000 * 100000 = 10,000,000,000 from overflowing int.
     */
    private static long getGiftCoinCost(int unitPrice, int count) {
        int safePrice = Math.max(unitPrice, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        // 30 seconds
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    protected String formatCommentCount(int count) {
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
     * Unlike formatCommentCount, zero or negative returns empty text; 2500 gives "2.5k" and 15000
     * gives "1.5w".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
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
     * Beyond a day the text carries no year; future timestamps read "just now".
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            long minutes = diff / 60000L;
            return minutes + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            long hours = diff / 3600000L;
            return hours + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Keeps at most four non-blank trimmed tags joined by " / ", so {"a", " ", "b"} gives "a / b".
     */
    protected String joinProfileTags(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int valid = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (valid > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            valid++;
            if (valid >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Null or empty URLs give empty text rather than null, while a missing code leaves the URL as
     * it is.
     */
    private String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "inviteCode=" + code;
    }

    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        long percent = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Collects the text after each "#" that is made of ASCII letters, digits or underscore,
     * without the "#". "#a #b_1! #" gives ["a", "b_1"]; a lone "#" adds nothing.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> matches = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            matches.add(m.group(1));
        }
        return matches.toArray(new String[0]);
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Compares calendar year and day of year in the default time zone. The same day shows HH:mm,
     * the previous day shows "yesterday" and other days show MM-dd. A post from 31 December viewed
     * on 1 January takes the year branch and shows the full date.
     */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Empty or blank text is allowed only with at least one image; non-empty text must be at most
     * 300 characters after trimming, whatever the image count.
     */
    public boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    private static int getNextPageOffset(int currentTotal, int loadedCount) {
        int processed = Math.max(currentTotal, 0);
        int newCount = Math.max(loadedCount, 0);
        return processed + newCount;
    }

    /**
     * Non-positive values are left out, so (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg"
     * and (0, 0) gives empty text.
     */
    public static String formatHeightWeight(int height, int weight) {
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

    public static int calculateNextOffset(int current, int delta) {
        int base = Math.max(current, 0);
        return base + Math.max(delta, 0);
    }

    /**
     * Float division printed with one decimal in US format: 10 over 3 months gives "3.3";
     * non-positive months give "0".
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Month * 100 + day turns each date into a number that sorts like the calendar, since days
     * stay below 100. Born 15 August 2000 (715) with today 10 August 2024 (710) gives 24 - 1 = 23.
     * Future birthdays clamp to 0.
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
     * Only "\n" becomes a space; longer text keeps 19 characters plus "...".
     */
    protected String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 19) {
            return trimmed.substring(0, 19) + "...";
        }
        return trimmed;
    }

    /**
     * A non-positive max disables the limit and returns the input whole; otherwise "abcdef" with 3
     * gives "abc...".
     */
    private String limitNicknameLength(String input, int max) {
        if (input == null) {
            return "";
        }
        if (max <= 0 || input.length() <= max) {
            return input;
        }
        return input.substring(0, max) + "...";
    }

    /**
     * Allows five greetings a day, checked before the cooldown.
     */
    public boolean canSendGreeting(long lastGreetTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        // 10 seconds
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    protected String formatLikeCount(int count) {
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

    private boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // 2-minute window
        return System.currentTimeMillis() - msgTime <= 2L * 60 * 1000;
    }

    /**
     * Counts above 99 collapse, so 100 and 5000 both show "99+"; zero or less hides the badge with
     * empty text.
     */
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
     * Non-positive times give empty text; others read "Valid until" followed by a default-locale
     * yyyy-MM-dd date.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Started minutes are billed in full
        int billedMinutes = (durationSeconds + 59) / 60;
        // 61 seconds bills (61 + 59) / 60 = 2 minutes, so at 3 per minute the cost is 6; the long
        // cast keeps large totals from overflowing int.
        return (long) billedMinutes * pricePerMinute;
    }

    /**
     * An unknown or zero total stops paging; otherwise more remains while fewer items are loaded
     * than the total.
     */
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
