/*
 * Produces display strings, counters and checks for profiles, chat messages, posts, membership and
 * gifts. The methods share no state. Results come only from the arguments plus the current clock,
 * default locale and time zone. Timing methods compare epoch-millisecond values against
 * System.currentTimeMillis. Text helpers trim and truncate input so that null becomes an empty
 * string.
 */
package com.abc.hzzhuyan.yaohuan.game.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardNotifier {

    /**
     * Counts the thresholds reached, giving 0 to 5. A score of 100 passes 10 and 65, which gives
     * level 2.
     */
    public int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = {10, 65, 267, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Joins at most three non-blank tags, trimmed, with " | ". The input {" a ", null, "b", "c",
     * "d"} gives "a | b | c".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (shown > 0) sb.append(" | ");
                sb.append(tag.trim());
                shown++;
                if (shown >= 3) break;
            }
        }
        return sb.toString();
    }

    protected String buildNotificationContent(String content) {
        // Newlines become spaces before trimming, and the 30-character cut comes after that, so
        // the result is at most 33 characters including "...".
        String safeContent = content == null ? "" : content.replace("\n", " ").trim();
        if (safeContent.length() > 30) {
            return safeContent.substring(0, 30) + "...";
        }
        return safeContent;
    }

    public int getIntimacyLevel(int score) {
        // Counts thresholds reached, 0 to 5. Its second threshold is 95, so a score of 80 yields 1
        // here.
        int[] thresholds = {10, 95, 266, 520, 1314};
        int currentLevel = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) currentLevel++;
        }
        return currentLevel;
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so 179 s is 2 minutes and still shows "Online". A future
        // lastActiveTime gives a negative value and also shows "Online".
        long diffMinutes = (currentTime - lastActiveTime) / (1000 * 60);

        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        // For example, 150 minutes shows "Active 2 h ago", and 1440 minutes or more shows
        // "Offline".
        if (diffMinutes < 60 * 24) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new java.util.Date(expireTime));
    }

    public static boolean shouldShowTimeDivider(long preMsgTime, long currentMsgTime) {
        // With no earlier message the divider is always shown. Otherwise it appears only when the
        // gap is strictly more than 3 minutes in either direction, so exactly 180,000 ms shows
        // none.
        if (preMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - preMsgTime) > 3 * 60 * 1000;
    }

    /**
     * With 20 + 20 + 20 plus at most 6 × 5 for tags, the score reaches at most 90.
     */
    public int getInfoCompleteness(String avatar, String nickname, String bio, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getGenderText(String gender) {
        // equalsIgnoreCase returns false for null, so a null gender gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired. At exactly the expiry millisecond the
        // membership still counts as active.
        return expireTime <= 0 || System.currentTimeMillis() > expireTime;
    }

    public static long calculateGiftTotal(int priceCents, int quantity) {
        // A negative price becomes 0 and a quantity below 1 becomes 1, so a quantity of 0 still
        // charges one unit. The product is widened to long.
        int safePrice = Math.max(priceCents, 0);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * safeQuantity;
    }

    public static String formatDisplayPhone(String fullPhone) {
        // Keeps the first 3 and last 4 characters: "1234567" becomes "123****4567". Null or
        // shorter input is returned unchanged.
        if (fullPhone == null || fullPhone.length() < 7) return fullPhone;
        return fullPhone.substring(0, 3) + "****" + fullPhone.substring(fullPhone.length() - 4);
    }

    private String formatLikeCount(int likeCount) {
        // Empty for zero or negative counts. 1500 gives "1.5k" and 25000 gives "2.5w".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never takes the count below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Progress is taken relative to the level's start and clamped to 0..100. Exp 150 in a 100
        // to 300 range gives 25.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Started minutes round up: 61 s at 10 per minute costs 20.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    public int calculateVipLeftDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        // Rounds the remaining time up to whole days, so even 1 ms left counts as 1 day. leftTime
        // is a long, so the sum is computed in long.
        return (int) ((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new java.util.Date(expireTime));
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // diff is computed first but is only used once the years match.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        } else if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Collects the word after each "#" made of ASCII letters, digits and underscore. "#fun and
     * #day_1!" gives ["fun", "day_1"]. Empty or null text gives an empty array.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // Drops a trailing ".00" so whole amounts show without decimals
    protected String formatCentToYuan(long cents) {
        // The US locale keeps a dot separator: 150 cents gives "1.50", 200 gives "2", and -5 gives
        // "-0.05".
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    // Text-only moments are limited to 200 chars; empty text needs at least one image
    protected boolean isMomentContentValid(String content, int imageCount) {
        // Whitespace-only content is trimmed to empty, so it needs at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same extraction as parseHashTags. The pattern is compiled on each call.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleanContent = content.replace("\n", " ").trim();
        // Keeps 12 characters after newline replacement and trimming, then appends "...".
        if (cleanContent.length() > 12) {
            return cleanContent.substring(0, 12) + "...";
        }
        return cleanContent;
    }

    private boolean checkMobileNumber(String mobile) {
        // Full-string match: 11 digits, starting with 1 and then 3–9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Price × count is computed in long before the comparison.
        return balance >= (long) giftPrice * giftCount;
    }
}
