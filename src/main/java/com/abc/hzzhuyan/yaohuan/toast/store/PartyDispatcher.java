/*
 * Stateless helpers that turn raw values from a social chat app (timestamps, counts, ids, tags,
 * URLs, nicknames) into display text or yes/no decisions. No instance fields exist, so methods can
 * be called in any order. The only shared inputs are the constants below, the system clock, and
 * the default locale and time zone. The relative-time methods use the same minute, hour and day
 * cutoffs and differ only in the date pattern used for older timestamps.
 */
package com.abc.hzzhuyan.yaohuan.toast.store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartyDispatcher {

    /**
     * Inclusive bound: a message sent exactly 300000 ms ago can still be recalled.
     */
    private static final long MESSAGE_RECALL_WINDOW_MS = 5 * 60 * 1000L;
    /**
     * Strict bound: two messages exactly 10 minutes apart get no divider between them.
     */
    private static final long TIME_SEPARATOR_INTERVAL_MS = 10 * 60 * 1000L;
    private static final int RENEW_TIP_WINDOW_DAYS = 7;
    private static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;
    private static final long MILLIS_PER_HOUR = 60L * 60L * 1000L;
    private static final long MILLIS_PER_MINUTE = 60L * 1000L;

    /**
     * Negative inputs count as 0, so (-5, 20) gives 20. The sum is plain int addition, so values
     * whose total passes Integer.MAX_VALUE wrap to negative.
     */
    public int calculateNextOffset(int currentOffset, int requestedLimit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(requestedLimit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Null or blank tags are skipped and do not count toward the limit of three. For example {"
     * a", null, "b", "c", "d"} gives "a | b | c".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A timestamp in the future gives a negative diff, so it also shows "just now". Results
     * truncate: a 90-minute gap gives "1 h ago". From one day on, the date is shown in the default
     * time zone.
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < MILLIS_PER_MINUTE) {
            return "just now";
        }
        if (diff < MILLIS_PER_HOUR) {
            return (diff / MILLIS_PER_MINUTE) + " min ago";
        }
        if (diff < MILLIS_PER_DAY) {
            return (diff / MILLIS_PER_HOUR) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * A non-positive send time is never recallable. A send time in the future gives a negative gap
     * and counts as recallable.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= MESSAGE_RECALL_WINDOW_MS;
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all give 0, so a result of 0 does not
     * show whether parsing succeeded.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * The bound is computed in long because MILLIS_PER_DAY is long. Already-expired times give
     * false.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= RENEW_TIP_WINDOW_DAYS * MILLIS_PER_DAY;
    }

    /**
     * Worked case: today is March 5 and the birthday is March 10 of 30 years ago. MONTH is
     * zero-based, so the keys are 205 and 210. Since 205 < 210, the result is 29.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Takes a year off while today's month and day are still before the birth ones.
        // The clamp turns future birthdays into 0.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The labels follow calendar fields, not elapsed time. A post from Dec 31 seen on Jan 1 shows
     * the full date, not "yesterday", because the years differ. A post later in the same year
     * gives a negative diffDay and falls through to "MM-dd".
     */
    private String getPostTimeText(long postTime) {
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

    /**
     * A previous time of 0 or less marks the first message, which always gets a divider. abs makes
     * the result independent of which message is passed first.
     */
    public static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > TIME_SEPARATOR_INTERVAL_MS;
    }

    /**
     * Two limits apply: at most 5 greetings per day, and at least one minute since the last one. A
     * lastTime of 0 always passes the time check.
     */
    private boolean canSendGreeting(long lastTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= MILLIS_PER_MINUTE;
    }

    /**
     * Locale.US keeps "." as the decimal mark. For example (10, 3) gives "3.3".
     */
    public String calculateMonthlyAverage(int totalValue, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalValue / months);
    }

    /**
     * A null or empty url gives "", and a missing source returns the url unchanged. For example
     * ("a?x=1", "app") gives "a?x=1&from=app".
     */
    public static String buildShareLink(String url, String source) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (source == null || source.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "from=" + source;
    }

    /**
     * Unlike buildShareLink, a null url comes back as null, and a non-positive size leaves the url
     * unchanged.
     */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * Length is measured on the trimmed text. When text is present, imageCount is not checked.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            // A post without text is only valid when it has images
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    /**
     * Only ASCII letters, digits and underscores after "#" are captured. Duplicates are kept in
     * order. For example "#a #b_1 #" gives ["a", "b_1"].
     */
    public String[] parseHashTags(String content) {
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
     * Zero or negative counts show no badge.
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * The integer percent is truncated and clamped to 0..100. For example (150, 100, 300) gives
     * 50*100/200 = 25. An empty or reversed range reports 100.
     */
    public int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long progress = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * Meters are truncated, so 999.9 gives "999m", while 1500 gives "1.5km".
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Surrounding spaces are ignored because the check runs on the trimmed text. Inner spaces fail
     * the pattern.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Uses ":" as the separator. Ordering the two ids first gives the same chat id whichever
        // user is passed first, e.g. ("b", "a") and ("a", "b") both give "a:b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    /**
     * Same cutoffs as formatMessageTime, but anything a day or older shows only the date.
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < MILLIS_PER_MINUTE) {
            return "just now";
        }
        if (diff < MILLIS_PER_HOUR) {
            return (diff / MILLIS_PER_MINUTE) + " min ago";
        }
        if (diff < MILLIS_PER_DAY) {
            return (diff / MILLIS_PER_HOUR) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Points are 30 for an avatar, 20 for a nickname, 20 for a signature and 5 per photo. Avatar,
     * nickname and 2 photos give 60. A negative photoCount lowers the score.
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score = 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5 points, counting at most 6 photos
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * Same cutoffs as formatMessageTime, with a "MM/dd HH:mm" pattern for older times.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < MILLIS_PER_MINUTE) {
            return "just now";
        }
        if (diff < MILLIS_PER_HOUR) {
            return (diff / MILLIS_PER_MINUTE) + " min ago";
        }
        if (diff < MILLIS_PER_DAY) {
            return (diff / MILLIS_PER_HOUR) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Keeps the first 3 and last 4 characters. Null or strings shorter than 7 come back unchanged,
     * and "1234567" gives "123****4567".
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * liked is the state after the toggle: true adds one, while false subtracts one and never goes
     * below 0.
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Counts how many thresholds the value reaches, giving 0 to 5. For example 100 reaches 10 and
     * 85, so it gives level 2.
     */
    private int getIntimacyLevel(int intimacy) {
        // Minimum intimacy value required for each level
        int[] thresholds = {10, 85, 213, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * Values of a thousand and up are rounded to one decimal with a suffix. 1500 gives "1.5k" and
     * 12000 gives "1.2w". 9999 rounds to "10.0k" rather than switching to "w".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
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
     * Public copy of buildBadgeLabel.
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Same thresholds and output as formatVisitorCount.
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "";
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
     * Returns a column count: 1 for none or one image, 2 for exactly 2 or 4 images, and 3
     * otherwise.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
