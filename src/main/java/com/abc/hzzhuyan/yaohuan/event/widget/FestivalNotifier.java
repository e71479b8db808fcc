/*
 * Stateless helpers that turn raw profile, membership, messaging and feed values into display
 * strings, validity flags and small derived numbers. The class has no fields and no method calls
 * another, so each can be changed on its own. Methods that read System.currentTimeMillis or
 * Calendar.getInstance give results that shift with the current time and the default time zone.
 * Null, empty or non-positive input maps to an empty string, zero, false or a fixed default rather
 * than an exception.
 */
package com.abc.hzzhuyan.yaohuan.event.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FestivalNotifier {
    /**
     * Each part is skipped when not positive, and the separator appears only between two parts:
     * (170, 0) gives "170cm", (170, 60) gives "170cm / 60kg".
     */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 5 gives "5", 100 gives "99+", and zero or negative gives an empty string.
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * True only for an expiry in the future that is at most seven days away; an expiry already
     * passed gives false.
     */
    public static boolean shouldShowRenewTip(long expireAt) {
        long delta = expireAt - System.currentTimeMillis();
        return delta > 0 && delta <= 7L * 24 * 60 * 60 * 1000;
    }

    public int getVipRemainDays(long expireAt) {
        long delta = expireAt - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // Ceiling division by one day, so a partial day counts as a whole one: 1 ms left gives 1,
        // and 24 h plus 1 ms gives 2.
        return (int) ((delta + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    private String buildNotificationContent(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming; past 31 characters the first 31 are kept and
        // "..." is added, so the result is at most 34 characters.
        String compact = text.replace("\n", " ").trim();
        return compact.length() > 31 ? compact.substring(0, 31) + "..." : compact;
    }

    public int calculateVipLeftDays(long expireAt) {
        long delta = expireAt - System.currentTimeMillis();
        if (delta <= 0) return 0;
        return (int) ((delta + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when a query already exists: ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&imageView2/2/w/200".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public boolean checkPostContent(String text, int imageCount) {
        // Trimming first makes whitespace-only text empty, which passes only with at least one
        // image; non-empty text passes up to 140 characters.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    protected String getLastMessageDigest(String text) {
        if (text == null) return "";
        String compact = text.replace("\n", " ").trim();
        return compact.length() > 31 ? compact.substring(0, 31) + "..." : compact;
    }

    private static String buildShareLink(String baseUrl, String source) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (source == null || source.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + source;
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    protected int getLevelProgress(long exp, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) return 100;
        // Clamped to 0..100 with truncating division: exp 150 between 100 and 300 gives 50 * 100 /
        // 200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin)));
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int getIntimacyLevel(int value) {
        int[] thresholds = new int[]{10, 74, 230, 520, 1314};
        int level = 0;
        // Counts the thresholds reached, stopping at the first one missed, so the result is 0 to
        // 5: 9 gives 0, 74 gives 2, 2000 gives 5.
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatMomentPublishTime(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMs);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day of year is compared only within one year, so a future time in this year gives a
        // negative diff and falls through to the month-day form.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String getOnlineStatusText(long lastActiveAt) {
        // Minutes are truncated; a future lastActiveAt gives a negative count, which shows
        // "Online".
        long deltaMinute = (System.currentTimeMillis() - lastActiveAt) / (60 * 1000);
        if (deltaMinute < 3) return "Online";
        if (deltaMinute < 60) return "Active " + deltaMinute + " min ago";
        // Hours truncate too: 150 minutes gives "Active 2 h ago".
        if (deltaMinute < 24 * 60) return "Active " + (deltaMinute / 60) + " h ago";
        return "Offline";
    }

    private int parseSafeInt(String text) {
        // Blank, unparsable or out-of-int-range text gives 0 instead of throwing.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static boolean isMemberExpired(long memberExpireAt) {
        // A non-positive expiry counts as no membership, hence expired.
        if (memberExpireAt <= 0) return true;
        return memberExpireAt < System.currentTimeMillis();
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscore after "#" are captured, in order and with repeats:
        // "hi #a_1 #b!" gives ["a_1", "b"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isMessageRecallable(long messageTimeMs) {
        if (messageTimeMs <= 0) return false;
        // The three-minute window after sending is inclusive.
        return System.currentTimeMillis() - messageTimeMs <= 3L * 60 * 1000;
    }

    public static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // The gap is taken in either direction, so an earlier currentTime also shows a stamp once
        // the two are more than three minutes apart.
        return Math.abs(currentTime - prevTime) > 3L * 60 * 1000;
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int getNextPageOffset(int offset, int pageSize) {
        // Negatives count as zero: (-5, 20) gives 20.
        int safeOffset = Math.max(offset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is checked after trimming, so surrounding spaces pass but inner spaces fail the
        // pattern.
        if (value.length() < 1 || value.length() > 12) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    // 20 points per filled text field plus 5 per photo (up to 6), capped at 100
    public static int getInfoCompleteness(String nickname, String signature, String avatarUrl, int photoCount) {
        int score = 0;
        // The nickname counts when non-empty even if it is only spaces, unlike the trimmed checks
        // below; all three fields plus 8 photos give 60 + 30 = 90.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int calculateExpPercent(long currentExp, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) return 100;
        long percent = (currentExp - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        // Clamping the long before the cast keeps the int result within 0..100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Lexicographic order gives both users one key: ("b", "a") and ("a", "b") both give "a-b".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    protected int parseGiftCount(String text) {
        // Blank or unparsable text defaults to 1; zero and negatives parse through unchanged.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // Widening to long before multiplying keeps price times count from overflowing int.
        return balance >= (long) giftPrice * count;
    }
}
