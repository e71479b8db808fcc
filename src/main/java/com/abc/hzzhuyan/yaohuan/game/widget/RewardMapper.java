/*
 * Converts raw numbers, timestamps and strings into display text, levels and yes/no checks for the
 * app's screens. Every method is standalone: none of them reads or writes shared fields. Each
 * result depends only on its arguments, the system clock, or the default time zone and locale.
 * Several pairs share identical logic, such as the balance checks, the k/m value formatters and
 * the two integer parsers.
 */
package com.abc.hzzhuyan.yaohuan.game.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RewardMapper {

    /**
     * Casting price to long before multiplying keeps a large price × quantity from wrapping around
     * in int arithmetic. For example, 2,000,000,000 × 2 gives 4,000,000,000 rather than a negative
     * number.
     */
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }

    /**
     * Counts how many thresholds the score has reached, so the level runs from 0 to 5. A score of
     * 300 meets 10, 60 and 272, which gives level 3, and a score below 10 gives 0.
     */
    public int getIntimacyLevel(int score) {
        int[] thresholds = {10, 60, 272, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
        }
        return level;
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string and "?" otherwise. So "base?a=1" with
        // code X becomes "base?a=1&from=X".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * The weights are 30 + 20 + 20 plus up to 6 tags × 5, so a full profile scores exactly 100.
     * Blank nickname or bio after trimming earns nothing, but the avatar only needs to be
     * non-empty.
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A timestamp from another calendar year always shows the full date. This also applies to
        // Dec 31 viewed on Jan 1, because that case never reaches the "yesterday" branch.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day-of-year difference is only meaningful inside one year. A future timestamp in the
        // same year gives a negative value and falls through to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Float division with one decimal and the US locale always uses a dot: 10 over 3 months gives
     * "3.3". A zero or negative month count returns "0" instead of dividing.
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives "SVIP3".
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // The cutoff of 999,950 is where "%.1f" of value/1000 would round up to "1000.0k". From
        // there the value switches to millions, so 999,949 shows "999.9k" and 999,950 shows
        // "1.0m". Negative inputs show "0".
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds any started minute up: 61 s gives 2 minutes and 60 s
        // gives 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Caps the visible count at "99+" and hides the badge text for zero or negative counts.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Blank input or text that Integer.parseInt rejects both yield 0. Surrounding spaces are
     * trimmed, so " 42 " parses to 42.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Hours appear only when non-zero: 3725 s shows "1:02:05" and 125 s shows "02:05". Negative
     * input is treated as 0.
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // Returning 100 when the next threshold is not above the current one also prevents a
        // division by zero below.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // For example, exp 150 with a level range of 100 to 300 gives 50 × 100 / 200 = 25. Values
        // outside the range are clamped to 0..100.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    // At most 5 greetings, at least 10 seconds apart
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) return false;
        // Both times are epoch milliseconds, so a lastGreetTime of 0 always passes the interval
        // check.
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    /**
     * Formats with the default locale and the device time zone. A non-positive time yields an
     * empty string.
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    private String formatWealthValue(long value) {
        // The banding matches formatCharmValue: below 1000 the value is shown as is, then in
        // thousands, and from 999,950 in millions.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        // An unpraise never drops the count below zero.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the start day the date belongs to the sign indexed by month − 1, and from that
        // day on to the next sign. Jan 10 gives index 0 (Capricorn). Dec 25 gives index 12, which
        // wraps through % 12 to Capricorn. The day itself is not range-checked.
        int index = day < startDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp makes diff negative and also shows "just now". Beyond 24 hours the
        // absolute date and time are shown, so 90 minutes reads "1 h ago".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private boolean checkMobileNumber(String mobile) {
        // String.matches requires the whole string to match, so only 11 digits starting with 1 and
        // then 3–9 pass.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // Besides the "sys_" prefix, one fixed chat id is also treated as a system conversation.
        return chatId.startsWith("sys_") || "8888".equals(chatId);
    }

    /**
     * Returns 0 for null, blank or non-numeric input, and trims surrounding spaces first.
     */
    public static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        // Negative offsets or page sizes count as 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Putting the lexicographically smaller id first makes the key the same in either argument
        // order: ("bob", "amy") and ("amy", "bob") both give "amy:bob".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    protected boolean isValidVerifyCode(String code) {
        // Requires exactly six characters that Character.isDigit accepts, which includes non-ASCII
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Starts from the plain year difference, which the check below corrects.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The age drops by one while today's month and day are still before the birth month and
        // day.
        if (nowCal.get(Calendar.MONTH) * 100 + nowCal.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) age--;
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    private String getMessageTypeLabel(int type) {
        // Unknown type codes map to an empty label.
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

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        // After trimming, the name must be 2 to 20 characters of ASCII letters, digits or
        // underscore only.
        return nick.length() >= 2 && nick.length() <= 20 && nick.matches("[A-Za-z0-9_]+");
    }

    private static int getImageGridSpan(int imageCount) {
        // One image uses a single column, 2 or 4 images use a 2-wide grid, and every other count
        // uses 3 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Same long-widened comparison as isBalanceEnough.
        return balance >= (long) giftPrice * giftCount;
    }
}
