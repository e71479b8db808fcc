/*
 * Stateless helpers that turn raw profile, membership, chat and counter values into display text
 * or yes/no checks. No fields are kept, so the methods share no state and need no call order. The
 * time-based methods read the system clock on each call, so their answers shift over time. Some
 * pairs return identical results, such as needShowVipDialog and shouldShowRenewTip or parseSafeInt
 * and parseGiftCount, so a rule change in one needs the same change in the other.
 */
package com.abc.hzzhuyan.yaohuan.cheer.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PartyMapper {
    /**
     * Rounds up to whole days: adding 86399999 before dividing means 1 ms left gives 1 day,
     * 86400000 ms gives 1 and 86400001 ms gives 2.
     */
    public static int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86399999L) / 86400000L);
    }

    /**
     * Skips null or blank tags and trims the rest, so {" a", null, "b"} gives "a, b".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) break; // cap displayed tags
        }
        return builder.toString();
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Null, blank or unparseable text yields 1, and so do values past the int range; "0" and "-5"
     * parse and are returned as they are.
     */
    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1; // fallback
        }
    }

    /**
     * Each days entry is the first day of that month that belongs to the next sign. January 19
     * gives Capricorn and January 20 gives Aquarius, while December 22 gives index 12, which the
     * modulo wraps back to Capricorn. Day itself is not range-checked.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        int signIdx = (day < days[idx]) ? idx : month;
        return names[signIdx % 12];
    }

    /**
     * Null and strings under seven characters come back untouched; "13812345678" becomes
     * "138****5678".
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * An empty or inverted range counts as complete; otherwise the floored percent is clamped, so
     * 150 within 100..300 gives 50*100/200 = 25.
     */
    private int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        long progress = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    protected boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // 3 days
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Minutes are floored, so 125 minutes reads "Active 2 h ago"; a future last-active time gives
     * a negative difference and reads "Online".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60L) {
            long hours = minutes / 60L;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /**
     * String.matches needs the whole string to fit: eleven digits, starting with 1, then a digit
     * from 3 to 9.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Length is checked after trimming, so outer spaces pass but inner spaces fail the pattern.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The daily cap is tested first, so once it is reached the cooldown no longer matters.
     */
    private boolean canSendGreeting(long lastGreetTime, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }
        // 1 minute cooldown
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negatives count as 0, so (20, -3) gives 20.
     */
    public int getNextPageOffset(int currentTotal, int loadedCount) {
        int processed = Math.max(currentTotal, 0);
        int added = Math.max(loadedCount, 0);
        return processed + added;
    }

    /**
     * Only "\n" becomes a space; longer text keeps 28 characters plus "...", at most 31 in all.
     */
    public static String getLastMessageDigest(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 28) {
            return cleaned.substring(0, 28) + "...";
        }
        return cleaned;
    }

    /**
     * Avatar counts when non-empty even if it is only spaces, while nickname and bio need
     * non-blank text; an avatar, a nickname and 3 tags give 20+20+15 = 55.
     */
    private static int getInfoCompleteness(String avatar, String nickname, String bio, int tagCount) {
        int completeness = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completeness += 20;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completeness += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 20;
        }
        // up to 6 tags = 30 points
        int tagScore = Math.min(tagCount, 6) * 5;
        completeness += tagScore;
        return Math.min(completeness, 100);
    }

    /**
     * Non-positive counts show empty text. 1500 gives "1.5k" and 12345 gives "1.2w", with "w"
     * marking units of 10,000; Locale.US keeps a dot as the decimal point.
     */
    protected String formatVisitorCount(int count) {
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

    private int calculateNextOffset(int current, int loaded) {
        return Math.max(current, 0) + Math.max(loaded, 0);
    }

    /**
     * Future timestamps also read "just now"; after a day the date uses the default locale and
     * time zone.
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Uses "&" when a query string exists and "?" otherwise: "a.jpg" with 200 becomes
     * "a.jpg?thumb=200".
     */
    private String appendImageResizeParam(String original, int size) {
        if (original == null || original.isEmpty() || size <= 0) {
            return original;
        }
        String connector = original.contains("?") ? "&" : "?";
        return original + connector + "thumb=" + size;
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // 3 days
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Meters below 1000 are truncated, so 999.9 shows "999m"; 1234 shows "1.2km".
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * The 999,950 bound stops the k branch from printing "1000.0k": 999,949 / 1000 = 999.949
     * formats as "999.9k".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 999_950) {
            // Negatives show "0" above. From 999950 it shows "m", and 1500000 gives "1.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Unlike formatVisitorCount, non-positive counts show "0" rather than empty text.
     */
    public String formatLikeCount(int count) {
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

    private static boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // 2 minutes
        return System.currentTimeMillis() - msgTime <= 2L * 60 * 1000;
    }

    /**
     * The test is strict, so an expiry equal to the current millisecond still counts as active.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Calling equalsIgnoreCase on the constant sends null to "Unknown".
     */
    protected String resolveSexLabel(String rawSex) {
        if ("M".equalsIgnoreCase(rawSex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(rawSex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Two and four images form a two-column grid; three images, or five and more, use three
     * columns.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
