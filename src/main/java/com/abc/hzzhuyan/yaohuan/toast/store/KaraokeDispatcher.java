/*
 * Pure helper methods for a social app's display text, input checks and small calculations, none
 * of which reads or writes instance state, so any method can be called alone and in any order.
 * Time-based checks read the system clock or a default-zone Calendar at call time. Inputs are
 * clamped or guarded rather than rejected, so null, negative or empty arguments yield a fixed
 * fallback value instead of an exception.
 */
package com.abc.hzzhuyan.yaohuan.toast.store;

import java.util.Calendar;
import java.util.Locale;

public class KaraokeDispatcher {

    /**
     * Orders the two ids by String.compareTo so both argument orders give one key, e.g. ("b","a")
     * and ("a","b") both give "a-b". Equal ids fall to the second branch and give "a-a".
     */
    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    /**
     * Negative inputs count as zero, e.g. (20, 10) gives 30 and (-5, 10) gives 10.
     */
    private static int getNextPageOffset(int currentOffset, int count) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeCount = Math.max(count, 0);
        return safeOffset + safeCount;
    }

    /**
     * Whitespace-only text counts as empty, and then the post passes only with at least one image.
     * Non-empty text passes up to 140 characters after trimming, whatever the image count.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /**
     * Same rule as checkPostContent, but the text limit is 500 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 500) return false;
        return true;
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Surrounding spaces are trimmed away before the check, but inner spaces fail the pattern, so
     * "  ab_1 " passes and "a b" does not.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A true flag adds one; a false flag subtracts one but never goes below zero.
     */
    private static int computeLikeCountAfterToggle(int currentLikes, boolean currentlyLiked) {
        return currentlyLiked ? currentLikes + 1 : Math.max(0, currentLikes - 1);
    }

    /**
     * The percent is clamped to 0 to 100 and the result is that share of the price, truncated by
     * integer division, e.g. (999, 80) gives 79920 / 100 = 799.
     */
    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int clamped = Math.min(100, Math.max(0, discountPercent));
        return originalPrice * clamped / 100;
    }

    /**
     * Hours appear only when non-zero, e.g. 3725 gives "1:02:05" and 125 gives "02:05". Negative
     * input shows "00:00".
     */
    public static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Non-positive send times are refused, and the window is two minutes inclusive.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000L;
    }

    /**
     * Float division with one decimal, e.g. (7, 2) gives "3.5". Locale.US keeps a dot as the
     * separator.
     */
    private static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int updatePraiseCount(int currentCount, boolean isLike) {
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * True only when the end time is still ahead and at most seven days away, inclusive.
     */
    private static boolean shouldShowRenewTip(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }

    /**
     * Thresholds are ascending, and the level counts how many are met before the first miss,
     * giving 0 to 5, e.g. 300 meets 10, 79 and 209 but not 520, so level 3.
     */
    protected int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 79, 209, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The nickname is tested without trimming, so a blank nickname still scores, while bio and
     * avatar are trimmed. Photos add 5 each up to six, e.g. nickname, avatar and 3 photos give 40
     * + 15 = 55.
     */
    public static int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The cast to long happens before the multiply, so the product is not an int product. A count
     * below 1 counts as 1, e.g. (500, 0) gives 500.
     */
    protected long getGiftCoinCost(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Either part is left out when it is not positive, e.g. (170, 0) gives "170cm" and (170, 60)
     * gives "170cm / 60kg".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Whole amounts drop the ".00", e.g. 1200 gives "12" while 1250 gives "12.50".
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Keeps the first three and last four characters and puts exactly four asterisks between them,
     * however long the middle is, e.g. "12345678901" gives "123****8901".
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Year is compared first, so a post from the last day of the previous year shows a full date,
     * not "yesterday". Fields come from the default time zone.
     */
    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Month times 100 plus day gives a comparable month-day number, e.g. 5 March is 2*100+5 =
        // 205 because MONTH is zero-based. The age drops by one when this year's birthday is still
        // ahead.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Unlike formatCommentCount, zero or less gives "0" rather than "".
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    /**
     * The "8888" check is an exact match, not a prefix.
     */
    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || userId.equals("8888");
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Only "\n" becomes a space. After trimming, text longer than 28 characters is cut to 28 and
     * "..." is appended.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...";
        }
        return clean;
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or one image gives 1 column, two or four give 2, and every other count gives 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Accepts 1 to 30 seconds inclusive, in milliseconds.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30_000;
    }
}
