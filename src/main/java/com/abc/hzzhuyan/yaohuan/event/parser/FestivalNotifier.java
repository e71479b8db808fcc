/*
 * Stateless helpers that turn raw numbers, timestamps, strings and URLs into display text or
 * yes/no checks for chat messages, posts, gifts, profiles and counters. The class holds no fields
 * and no method calls another, so each can be used alone in any order. Some methods read the clock
 * at call time, and date strings use the default locale and time zone. Numeric formats pin
 * Locale.US so the decimal point is always a dot.
 */
package com.abc.hzzhuyan.yaohuan.event.parser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FestivalNotifier {

    /**
     * Counts of 2 and 4 use two columns, so the images form one row or a 2x2 square. A count of 0
     * or 1 gives a single column, and every other count, including 3 and 5, gives three.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * The window is two minutes inclusive: a message sent 120000 ms ago is still recallable, one
     * sent 120001 ms ago is not. A non-positive sendTime is refused.
     */
    public boolean isMessageRecallable(long sendTime) {
        long allowMs = 2 * 60 * 1000L;
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= allowMs;
    }

    /**
     * Negative inputs are clamped to 0 before adding, so offset -5 with 20 loaded gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Counts above 99 collapse to "99+", and zero or negative counts give an empty string.
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    /**
     * A price below 0 becomes 0 and a count below 1 becomes 1. The long cast happens before
     * multiplying, so 100000 x 50000 gives 5000000000 instead of wrapping at int range.
     */
    public long calculateGiftTotal(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * The months guard avoids dividing by zero; a total of 10 over 3 months gives 3.333, printed
     * as "3.3".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * The year is checked first so day-of-year values are only compared within one year: a post
     * from 31 December seen on 1 January prints as a full date, not "yesterday". The same day
     * gives the clock time, one day earlier gives "yesterday", and any other difference gives
     * month and day.
     */
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Text is trimmed first, so whitespace-only text counts as empty and is accepted only when at
     * least one image is attached. Non-empty text passes up to 300 characters whatever the image
     * count.
     */
    protected boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * The long cast before multiplying keeps price times count from wrapping at int range.
     */
    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

    /**
     * Each bucket floors the difference: 125000 ms gives "2 min ago" and 7200000 ms gives "2 h
     * ago". A day or more falls back to a date and time.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Blank or non-numeric input gives 1, while numeric text such as "0" or "-3" is returned as
     * parsed.
     */
    protected int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /**
     * Codes 1 to 5 map to bracketed labels; every other code gives an empty string.
     */
    public String resolveMessageDigest(int messageType) {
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
     * A maxLength of zero or less turns truncation off. With maxLength 4, "Alexander" becomes
     * "Alex...".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * wasLiked is the state before the toggle: an unliked post gains one, a liked post loses one
     * but never goes below 0.
     */
    public static int computeLikeCountAfterToggle(int current, boolean wasLiked) {
        if (!wasLiked) return current + 1;
        return Math.max(0, current - 1);
    }

    /**
     * Math.abs makes the check independent of the order of the two times. The gap must exceed five
     * minutes strictly, and a non-positive lastDivider always shows a divider.
     */
    public static boolean shouldShowTimeDivider(long lastDivider, long currentMsg) {
        long gapMs = 5 * 60 * 1000L;
        if (lastDivider <= 0) return true;
        return Math.abs(currentMsg - lastDivider) > gapMs;
    }

    /**
     * 1500 gives "1.5k" and 12345 gives "1.2w"; counts under 1000 are printed as they are.
     */
    private String formatFansCount(int fans) {
        if (fans <= 0) return "0";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * "&" is used when the URL already has a query, so "a.jpg" gives "a.jpg?thumb=200" and
     * "a.jpg?x=1" gives "a.jpg?x=1&thumb=200". Null, empty or a non-positive width returns the
     * input unchanged.
     */
    private static String buildThumbnailUrl(String original, int width) {
        if (original == null || original.isEmpty() || width <= 0) return original;
        String sep = original.contains("?") ? "&" : "?";
        return original + sep + "thumb=" + width;
    }

    /**
     * The thresholds ascend and the loop stops at the first one not reached, so the level is the
     * number met, 0 to 5. For example, 300 points meets 10, 66 and 231 but not 520, giving 3.
     */
    public int resolveClosenessLevel(int valuePoints) {
        int[] thresholds = {10, 66, 231, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (valuePoints >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The call is made on the literal, so a null gender matches neither and gives "Unknown";
     * matching ignores case.
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected int calculateAge(long dob) {
        if (dob <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(dob);
        // Worked example: a birth on 10 March (month index 2) scores 210, and a current date of 5
        // February scores 105, so the year difference drops by one.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If the birthday's month and day have not been reached this year, one year is taken off.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birth date later than today gives a negative difference, and the clamp returns 0 for
        // it.
        return Math.max(age, 0);
    }

    protected int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "thumb=" + width;
    }

    /**
     * Nickname 30, signature 20, location 20 and up to six photos at 5 each add up to at most 100.
     * Signature and location must be non-blank after trimming, but the nickname only needs to be
     * non-empty. A nickname, a location and 2 photos give 60.
     */
    protected int getInfoCompleteness(String nickname, String signature, String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Two decimals are always formatted and a trailing ".00" is then removed: 1250 cents gives
     * "12.50" and 1200 gives "12".
     */
    private String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * Keeps the first three and last four characters with four stars between. Strings shorter than
     * seven, and null, come back unchanged.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String buildShareLink(String baseUrl, String campaign) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // An empty campaign returns baseUrl as is. An empty baseUrl returns "" rather than a bare
        // parameter.
        if (campaign == null || campaign.isEmpty()) return baseUrl;
        // "&" is chosen when baseUrl already carries a query string.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "from=" + campaign;
    }

}
