/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or bounded
 * values for profiles, chat, gifts, calls and VIP pricing. The class has no fields, so every
 * method can be called on its own in any order. Each method returns a fallback value such as 0, 1,
 * "" or the input unchanged for null, blank or out-of-range input rather than throwing. Methods
 * that read System.currentTimeMillis give results that depend on when they are called.
 */
package com.abc.hzzhuyan.yaohuan.activity.service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RewardNotifier {

    /**
     * Example: 61 s at 3 per minute gives (61 + 59) / 60 = 2 minutes, so the cost is 6.
     */
    private long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is billed in full
        long billingMinutes = (durationSec + 59) / 60;
        return billingMinutes * pricePerMinute;
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 300000 ms. A send time in the future gives a negative difference, which
        // also passes.
        long recallLimit = 5 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= recallLimit;
    }

    /**
     * Blank or non-numeric text falls back to 1. Surrounding spaces are trimmed, and "-5" parses
     * as -5.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Any type outside 1 to 5, including 0, gives an empty label.
     */
    private String getMessageTypeLabel(int type) {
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

    /**
     * Example: "a?b=1" with code "X" gives "a?b=1&inviteCode=X", and "a" gives "a?inviteCode=X".
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Example: start 100, next 300 and current 250 give 150 * 100 / 200 = 75. Values below the
     * start clamp to 0 and values past the next level clamp to 100. An empty or reversed range
     * reports 100.
     */
    protected int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100L / (nextLevelExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    private static boolean checkMobileNumber(String mobile) {
        // matches() checks the whole string, so it needs exactly 11 digits, with 1 first and 3 to
        // 9 second.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A maxLength of zero or less turns truncation off. Otherwise the result is the first
     * maxLength chars plus "...".
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is a percent clamped to 0..100 and applied before integer division.
        // Example: 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Example: a difference of 5400000 ms gives "1 h ago". A future timestamp gives a negative
     * difference and shows "just now". From one day on, the date is formatted in the default
     * locale and time zone.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Amounts are in hundredths. Example: 1500 shows "15" and 1550 shows "15.50".
     */
    public String formatPriceText(long amount) {
        String price = String.format(Locale.US, "%.2f", amount / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Example: (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg". If neither value is
     * positive, the result is empty.
     */
    private static String formatHeightWeight(int height, int weight) {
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

    public String getVipLevelName(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        // Types above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipType;
    }

    private String calculateMonthlyAverage(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        // Example: 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", count / (float) months);
    }

    /**
     * Follows the same rules as parseSafeInt. Zero or negative counts pass through unchanged.
     */
    public int parseGiftCount(String inputCount) {
        if (inputCount == null || inputCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(inputCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean isSystemConversation(String receiverId) {
        return receiverId != null && !receiverId.isEmpty() && (receiverId.startsWith("sys_") || "10001".equals(receiverId));
    }

    protected String formatDistance(double meters) {
        if (meters < 0.0) {
            return "";
        }
        // Metres are truncated, not rounded, so 999.9 gives "999m". Example: 1500 gives "1.5km".
        if (meters < 1000.0) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Unlike the parsers above, this one falls back to 0.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Example: 1234 gives "1.2k" and 15000 gives "1.5w". Rounding can push 9999 to "10.0k".
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    /**
     * Follows the same rules as ellipsizeNickname.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Uses the same thresholds and formats as getChatTimeLabel.
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The check runs on the trimmed text, so " ab " passes. Only ASCII letters, digits and
     * underscore are allowed, in 2 to 16 chars.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeNickname = nickname.trim();
        return safeNickname.length() >= 2
                && safeNickname.length() <= 16
                && safeNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null and strings under 7 chars come back unchanged. Example: "13812345678" gives
     * "138****5678".
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Differences are in whole minutes. A future time gives negative minutes and shows "Online".
     * From 24 h on, the result is "Offline".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        if (minutes < 5) {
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

    private String getGenderText(String sex) {
        // The match ignores case, and null gives "Unknown".
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    public int getVipRemainDays(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left gives 1 and 86400001 ms gives 2.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    /**
     * Unlike getPraiseText, zero or negative counts give "0" rather than "".
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    public int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // Example: 2 or 4 items use 2 columns, and 3 or 5 items use 3.
        return count == 2 || count == 4 ? 2 : 3;
    }

    protected boolean canAffordGift(long currentBalance, int giftUnitPrice, int giftCount) {
        // Casting to long before multiplying keeps a large price times count from overflowing int.
        return currentBalance >= (long) giftUnitPrice * giftCount;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, from 2000 to 15000 ms.
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }
}
