/*
 * Turns raw counts, scores, timestamps, ids and URLs into short display text and yes/no checks for
 * chat, gift and profile screens. The class holds no fields and needs no call order, and each
 * method works only on its arguments. Methods that read Calendar.getInstance or
 * System.currentTimeMillis depend on the device clock, time zone and locale at the moment of the
 * call.
 */
package com.abc.hzzhuyan.yaohuan.toast.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RewardEvaluator {
    /**
     * Counts above 999 are scaled to one decimal, so 1500 gives "1.5k" and 25000 gives "2.5w".
     * Zero and negative counts give an empty string.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
     * totals 50. The long cast comes before the multiply.
     */
    private static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * The 999_950 cut-off keeps the k form from rounding up to "1000.0k". 999_949 still shows
     * "999.9k", and larger values switch to m, so 1_500_000 shows "1.5m". Negative values print as
     * 0.
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Counts how many of the ascending thresholds are reached before the first miss, giving 0 to
     * 5. A score of 250 passes 10, 97 and 233, so the level is 3.
     */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 97, 233, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches the official_ prefix or the exact id "8888". Null and empty ids never match.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    protected int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        // The month-day packing below uses zero-based MONTH times 100 plus the day, so 5 March is
        // 205 and 28 February is 128.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // An earlier month and day now than at birth means this year's birthday has not come yet,
        // so one year is taken off. A future birth time yields 0.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no earlier message the time is shown. Otherwise the gap, taken in either direction,
        // must exceed 600000 ms, which is ten minutes.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 600000;
    }

    private String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // Joins with & when a query already exists. a.jpg with 200 becomes a.jpg?thumb=200, and
        // a.jpg?x=1 becomes a.jpg?x=1&thumb=200.
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength means no limit. A cut name has three dots appended.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    private String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now". Division floors, so
        // 150000 ms shows as "2 min ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of that month that belongs to the next sign. 21 March moves
        // idx from 2 to 3, which is Aries. A December day from 22 on reaches idx 12, and the
        // modulo wraps it to Capricorn.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= boundaries[idx]) idx++;
        return constellations[idx % 12];
    }

    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Lexical ordering gives the same key whichever user comes first, so ("b","a") and
        // ("a","b") both give a:b.
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters around four asterisks, so 12345678901
        // becomes 123****8901.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getPostTimeText(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(timestamp);

        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDay.getTime());
        }

        // Within one year, a gap of 0 shows the time and a gap of 1 shows yesterday. Any other gap
        // shows month and day, including negative gaps for later dates.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDay.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDay.getTime());
        }
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int parseSafeInt(String value) {
        // Null, blank, non-numeric and out-of-int-range text all give 0, because Integer.parseInt
        // throws NumberFormatException for the last two.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Counts the same way as resolveClosenessLevel but with its own thresholds. A score of 100
     * reaches 10 and 80, so the level is 2.
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 80, 267, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    public static int calculateExpPercent(long exp, long levelStartExp, long nextLevelExp) {
        // An empty or inverted range counts as full. Otherwise the result is clamped to 0..100, so
        // exp 150 between 100 and 300 gives 50*100/200 = 25.
        if (nextLevelExp <= levelStartExp) return 100;
        return (int) Math.max(0, Math.min(100, ((exp - levelStartExp) * 100) / (nextLevelExp - levelStartExp)));
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Distances below 1000 m are truncated, so 999.9 shows "999m". 1500 shows "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is a percent clamped to 0..100. Division truncates, so 999 at 85 gives
        // 84915/100 = 849.
        int validDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * validDiscount / 100;
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static String appendInviteCode(String shareUrl, String inviterId) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviterId == null || inviterId.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviterId;
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    private static boolean isBalanceEnough(long balanceCents, int priceCents, int count) {
        return balanceCents >= (long) priceCents * count;
    }

    protected int calculateGridColumns(int imageCount) {
        // Two or four images use two columns. Three images, or five and more, use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
