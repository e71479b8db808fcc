/*
 * Formats social-app values for display, such as masked phones, activity and post times, counts,
 * badges, body info and zodiac signs. It also checks input such as post text, phone numbers and
 * voice clip length. Small arithmetic helpers cover paging offsets, like counts, level progress,
 * closeness levels and discounted prices. The class holds no fields, so the methods are
 * independent, and the time-based ones read the current clock and the default locale and time
 * zone.
 */
package com.abc.hzzhuyan.yaohuan.toast.service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardEvaluator {


    /**
     * Keeps the first 3 and last 4 chars around four stars, and null or strings under 7 chars are
     * returned unchanged.
     */
    private String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber != null && phoneNumber.length() >= 7) {
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
        }
        return phoneNumber;
    }

    /**
     * Orders the two ids with String.compareTo so either argument order gives the same key: ("b",
     * "a") and ("a", "b") both give "a_b". Equal ids give "a_a", and a null on either side gives
     * "".
     */
    protected String buildConversationKey(String left, String right) {
        if (left == null || right == null) return "";
        if (left.compareTo(right) < 0) {
            return left + "_" + right;
        }
        return right + "_" + left;
    }

    /**
     * The avatar and introduction each add 20 only when non-blank after trimming, while the
     * nickname adds 20 whenever it is non-empty. Photos add 5 each, counting at most 6, so all
     * three fields with 8 photos give 60 + 30 = 90.
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String introduction, int photoCount) {
        int result = 0;
        if (nickname != null && !nickname.isEmpty()) result += 20;
        if (avatar != null && !avatar.trim().isEmpty()) result += 20;
        if (introduction != null && !introduction.trim().isEmpty()) result += 20;
        result += Math.min(photoCount, 6) * 5;
        return Math.min(result, 100);
    }

    /**
     * The online band here is under 3 minutes. 45 minutes gives "Active 45 min ago", 150 minutes
     * gives "Active 2 h ago", and a day or more gives "Offline".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / 60_000;
        if (minutes < 3) {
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
     * Empty or blank text passes only with an image, and trimmed text may be at most 300 chars.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    /**
     * A zero or negative span returns 100 instead of dividing by zero. For example, start 0, end
     * 50 and exp 10 give 10 * 100 / 50 = 20, clamped to 0..100.
     */
    protected int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long progress = exp - levelStart;
        long range = levelEnd - levelStart;
        long percent = progress * 100 / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Counts the thresholds the value reaches, stopping at the first one it falls short of. Values
     * 0 to 9 give level 0, and 300 passes 10, 54 and 272 but not 520, so level 3. 1314 or more
     * gives 5.
     */
    protected int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = {10, 54, 272, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (closenessValue < value) break;
            level++;
        }
        return level;
    }

    /**
     * Below 1000 the meters are cut to an integer, so 999.9 gives "999m". Larger distances give
     * kilometres with one decimal, so 1530 gives "1.5km".
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Compares calendar days in the default zone, not 24-hour spans. A different year shows the
     * full date, the same day shows the time, and the previous day shows "yesterday". 31 December
     * seen on 1 January takes the year branch, and later dates in the same year give a negative
     * gap and show month-day.
     */
    protected String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day in that month on which the next sign starts. So 22 December moves
        // the index to 12, which % 12 wraps to Capricorn.
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayBoundary[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * Joins the positive parts with ", ", giving "170cm, 60kg" or just "60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Negative values count as zero: (20, 10) gives 30, and (-5, 10) gives 10.
     */
    private static int calculateNextOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    public static boolean shouldShowTimeDivider(long previousTime, long currentMessageTime) {
        if (previousTime <= 0) return true;
        // The gap is taken in either direction, and exactly 300000 ms shows no divider.
        return Math.abs(currentMessageTime - previousTime) > 300_000L; // 5分钟
    }

    /**
     * Unliking never drops below zero, while liking adds one with no upper bound.
     */
    protected int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Skips null and blank labels, trims the rest and stops after four. So ["a", " ", "b", "c",
     * "d", "e"] gives "a, b, c, d".
     */
    public static String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) tagText.append(", ");
            tagText.append(label.trim());
            count++;
            if (count >= 4) break;
        }
        return tagText.toString();
    }

    /**
     * Level 1 gives "VIP", 2 gives "SVIP", and higher levels add the number, so 3 gives "SVIP3".
     */
    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * A zero or negative count gives an empty string. 1500 gives "1.5k", and 25000 gives "2.5w".
     */
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
     */
    private static String getMessageTypeLabel(int type) {
        switch (type) {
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

    private boolean isValidPhone(String phoneNumber) {
        // The whole string must match 11 digits starting with 1 followed by 3 to 9.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive maxLength keeps the full name, and otherwise "..." follows the cut at
     * maxLength chars.
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // Returns tag bodies without '#', in order and with duplicates, so "#a #a" gives ["a",
        // "a"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Uses "&" when the url already holds a "?", else "?", so "a.jpg" with 200 gives
     * "a.jpg?thumb=200". A null or empty url, or a non-positive size, is returned as given.
     */
    private static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    public boolean checkMobileNumber(String phone) {
        // Same pattern as isValidPhone.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Under a minute gives "just now", then minutes, then hours below a day. After that it shows
     * month/day and time in the default zone.
     */
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percent clamped to 0..100, and integer division rounds down: 999 at 85
        // gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Joins the positive parts with " / ", so (170, 60) gives "170cm / 60kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Gives the column count for an image grid. Two and four images use two columns (four forming
     * a 2x2 grid), zero or one use one column, and every other count uses three.
     */
    private static int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Both bounds are inclusive in milliseconds: 2000 and 15000 pass, while 1999 and 15001 fail.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2_000 && durationMs <= 15_000;
    }

}
