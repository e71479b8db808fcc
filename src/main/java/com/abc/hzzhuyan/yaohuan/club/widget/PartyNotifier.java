/*
 * Holds more stateless formatting and validation helpers for display text: discount prices, share
 * and thumbnail URLs, phone masking, nickname checks, relative and calendar-based times, badge and
 * count labels, and gift affordability. The class has no fields, so call order does not matter.
 * The time-based methods depend on the current clock and default time zone. Several methods work
 * in pairs with the same logic and differ only in name or visibility, such as maskPhoneNumber and
 * formatDisplayPhone, or isBalanceEnough and canAffordGift.
 */
package com.abc.hzzhuyan.yaohuan.club.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PartyNotifier {
    /**
     * Clamps the discount to 0..100 and truncates the result: 999 at 85 gives 849.
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }


    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // A missing invite code returns the base URL unchanged. Otherwise "code=" is appended with
        // '&' when a query already exists: "x?a=1" with "Q7" gives "x?a=1&code=Q7".
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static String formatCharmValue(long value) {
        if (value < 1_000L) {
            return String.valueOf(Math.max(value, 0));
        }
        // Values from 999_950 would round to "1000.0k", so they switch to millions instead.
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static int getInfoCompleteness(String nickname, String signature,
                                           String avatarUrl, int tagCount) {
        int score = 0;
        // The nickname counts when non-empty, even if it is only spaces. Signature and avatar need
        // non-space text. Three fields at 20 each plus up to six tags at 5 each.
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }


    public String maskPhoneNumber(String phone) {
        // Strings shorter than 7 characters, or null, are returned as is. Otherwise the first 3
        // and last 4 are kept: "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Type 1 is "VIP" and 2 is "SVIP". Higher types append the number, so 3 gives "SVIP3".
     */
    public static String getVipLevelName(int memberType) {
        if (memberType <= 0) {
            return "";
        }
        if (memberType == 1) {
            return "VIP";
        }
        if (memberType == 2) {
            return "SVIP";
        }
        return "SVIP" + memberType;
    }

    public String getAveragePerMonth(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        // Float division keeps one decimal, and non-positive days give "0".
        return String.format(Locale.US, "%.1f", total / (float) days);
    }

    public static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        // Keeps any existing query: "a.png?x=1" with size 120 gives "a.png?x=1&thumb=120".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    public int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as 0, so a bad loaded count never moves the offset backwards.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    protected boolean checkMobileNumber(String phone) {
        // Whole-string match of 11 digits starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on "
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Checked after trimming, so surrounding spaces are allowed, but inner spaces and
        // non-ASCII letters fail the pattern.
        return trimmed.length() >= 1
                && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Like PartyEvaluator's preview, but cut at 21 characters plus "...".
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 21) {
            return singleLine.substring(0, 21) + "...";
        }
        return singleLine;
    }

    protected String formatPriceText(long cents) {
        // Converts cents to a two-decimal amount and drops a ".00" ending: 1999 gives "19.99" and
        // 2000 gives "20".
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean isVipExpired(long expireTime) {
        // Non-positive expiry counts as expired, and the comparison with now is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The gap counts in either direction and must exceed 10 minutes, so exactly 600_000 ms
        // shows no divider. A missing previous time always shows one.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives 0.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: any leftover millisecond adds a day.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    public static int resolveClosenessLevel(int point) {
        int[] thresholds = {10, 59, 230, 520, 1314};
        int level = 0;
        // Stops at the first threshold not reached: 230 passes 10, 59 and 230, giving level 3.
        for (int i = 0; i < thresholds.length && point >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Floors each unit: 119 seconds gives "1 min ago". Entries a day or older show the date, and
     * future times show "just now".
     */
    public static String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return diff / 60_000L + " min ago";
        }
        if (diff < 86_400_000L) {
            return diff / 3_600_000L + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days on or after the month's boundary take the next sign, and index 12 wraps to
        // Capricorn.
        if (day >= boundaryDays[index]) {
            index = month;
        }
        return zodiacNames[index % 12];
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        // From 10_000 up, counts are shown in units of ten thousand with the suffix "w": 12_345
        // gives "1.2w".
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. Otherwise the "..." is added after
        // maxLength characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // A different year shows the full date, which also keeps the day-of-year subtraction below
        // from comparing days across years.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // 0 is today, shown as a time, and 1 is yesterday. Any other value, including a negative
        // one for a later date this year, falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Caps the badge so it never needs more than three characters: 100 and above show "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Same scale as formatLikeCount: 1_500 gives "1.5k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The cost is computed in long, since int * int can overflow: 100_000 coins times 30_000
        // gifts exceeds the int range.
        return balance >= (long) giftPrice * giftCount;
    }

    public boolean canAffordGift(long balanceCoins, int giftPrice, int count) {
        // Same check as isBalanceEnough.
        return balanceCoins >= (long) giftPrice * count;
    }

    protected int getImageGridSpan(int imageCount) {
        // One image or none uses span 1, and 2 or 4 images use span 2. Every other count uses span
        // 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
