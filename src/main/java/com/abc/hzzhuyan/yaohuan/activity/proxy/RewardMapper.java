/*
 * Masks phone numbers, formats counts, durations, dates, distances and body data, builds share and
 * invite links, and answers small checks such as message recall, paging and member expiry. The
 * class holds no fields and no method calls another, so calls share no state. Outputs depend on
 * the arguments and, for the time-based methods, on the system clock and the default calendar and
 * locale.
 */
package com.abc.hzzhuyan.yaohuan.activity.proxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据映射器
 */
public class RewardMapper {

    public String maskPhoneNumber(String phone) {
        // Null or strings under 7 characters come back unchanged; otherwise the first 3 and last 4
        // characters stay and the middle becomes exactly four '*', so "abcdefghijk" gives
        // "abc****hijk".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w", the 'w' unit being 10,000.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Negative seconds count as 0; an hour or more adds an unpadded hour field, so 3725 gives
     * "1:02:05" and 65 gives "01:05".
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // Rounds any part day up: 1 ms left gives 1 and exactly one day gives 1; past or equal
        // times give 0.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        // Recall here is allowed up to 5 minutes after sending, inclusive; non-positive timestamps
        // never qualify.
        return diff <= 5 * 60 * 1000L;
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * An empty baseUrl gives "" and a missing uid returns baseUrl as is; '&' is used when a query
     * string already exists.
     */
    protected String buildShareLink(String baseUrl, String uid) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (uid == null || uid.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + uid;
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Posts from another calendar year show a full date, so the day-of-year difference below
        // only compares days within the same year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
        // 0 shows the time and 1 shows "yesterday"; anything else, including negative values for
        // future posts, falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other type gives an empty string.
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * An empty or inverted range counts as complete; otherwise 150 in 100..200 gives 50, and
     * values outside the range are clamped to 0 or 100.
     */
    public static int getLevelProgress(long currentValue, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        long progress = (currentValue - levelMin) * 100L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Clamps the rate to 0..100 percent of originPrice; 70 on 300 gives 210, with integer division
     * dropping fractions.
     */
    private static int getVipPackagePrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Same rules as buildShareLink with a "code" parameter: an empty base gives "" and a missing
     * code returns the base.
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public long getGiftCoinCost(int count, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1; the long cast comes before the
        // multiply so large totals do not overflow int.
        return (long) Math.max(count, 0) * Math.max(giftPrice, 1);
    }

    private int computeLikeCountAfterToggle(int originalCount, boolean praised) {
        if (praised) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    /**
     * The first message, marked by a non-positive prevTime, always shows its time; later ones show
     * it only after a gap of over 10 minutes either way.
     */
    protected boolean needShowMessageTime(long prevTime, long timestamp) {
        if (prevTime <= 0) return true;
        return Math.abs(timestamp - prevTime) > 10 * 60 * 1000L;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after '#', so "#go_2 #x!" yields "go_2"
        // and "x"; null or empty content gives an empty array, not null.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A non-positive expiry means no membership and counts as expired.
     */
    private static boolean isMemberExpired(long vipExpireTime) {
        long now = System.currentTimeMillis();
        return vipExpireTime <= 0 || vipExpireTime < now;
    }

    private static boolean canLoadMore(int currentSize, int total) {
        // True while currentSize is below a positive total.
        return total > 0 && currentSize < total;
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Three text fields give 20 each and photos 5 each up to six, so the score tops out at 90 and
     * the cap of 100 is never reached.
     */
    private static int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 0 or 1 image gives one column, 2 or 4 give two, and all other counts give three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
