/*
 * Stateless checks and formatters for verification codes, phone numbers, nicknames, links, body
 * data, money, VIP time, levels and ages. None of the methods keeps state or calls another. Those
 * that depend on time read System.currentTimeMillis or Calendar in the default time zone on every
 * call.
 */
package com.abc.hzzhuyan.yaohuan.club.proxy;

import java.util.Calendar;
import java.util.Locale;

public class WelfareEvaluator {

    public static boolean isValidVerifyCode(String input) {
        // The code must be exactly six characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (input == null || input.length() != 6) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    private boolean canRecallMessage(long sendTime) {
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        // 2分钟内可撤回
        return (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000;
    }

    public static String appendInviteCode(String link, String code) {
        if (link == null || link.isEmpty()) return "";
        if (code == null || code.isEmpty()) return link;
        // An empty code leaves the link as is; otherwise the code is joined with "&" when a query
        // already exists, else with "?".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "code=" + code;
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Under a kilometre the metres are truncated, so 999.9 gives "999m"; from 1000 up, one
        // decimal of km shows, so 1234 gives "1.2km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000f);
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // The trimmed name must be 1 to 16 ASCII letters, digits or underscores.
        if (name.length() < 1 || name.length() > 16) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] ranges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Days before the month's cutoff keep the earlier sign: February 18 is below ranges[1] =
        // 19, so idx 1 gives Aquarius.
        int idx = day < ranges[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    private static String maskPhoneNumber(String phone) {
        // Null input and strings under 7 characters pass through; otherwise the first 3 and last 4
        // characters surround "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // The url is returned untouched when it is null or empty or the size is not positive;
        // otherwise the resize width is appended after "&" or "?".
        return url + separator + "x-oss-process=image/resize,w_" + size;
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the comma only when both exist: (170, 60)
        // gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        // Blank text passes only when there are images; otherwise up to 200 trimmed characters are
        // allowed.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    private static String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering the ids with compareTo gives the same key for either argument order: ("b", "a")
        // and ("a", "b") both give "a:b".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        }
        return uidB + ":" + uidA;
    }

    private static String calculateMonthlyAverage(int totalCount, int days) {
        // Non-positive days give "0"; otherwise float division is printed with one decimal, so 10
        // over 3 days gives "3.3".
        if (days <= 0) return "0";
        float avg = (float) totalCount / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    public int getLevelProgress(long currentWealth, long currentLevelWealth, long nextLevelWealth) {
        // An empty or inverted band counts as complete.
        if (nextLevelWealth <= currentLevelWealth) return 100;
        // Percent of the band covered: wealth 150 between 100 and 300 gives 50 * 100 / 200 = 25;
        // values outside the band clamp to 0 or 100.
        long progress = (currentWealth - currentLevelWealth) * 100 / (nextLevelWealth - currentLevelWealth);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1; the long multiply keeps large
        // totals from wrapping.
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen means no limit; "abcdef" with maxLen 4 becomes "abcd...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public static String formatCentToYuan(long cent) {
        // Whole amounts drop ".00": 1999 gives "19.99", 500 gives "5", and 150 keeps "1.50".
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The url is unchanged for null, empty or non-positive width; otherwise the thumb
        // parameter follows "&" or "?".
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+"; zero or less gives no text.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry now or earlier leaves 0 days.
        if (diff <= 0) return 0;
        // Adding a day minus one millisecond before dividing rounds up: 1 ms left counts as 1 day,
        // and one day plus 1 ms counts as 2.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 30 seconds, both ends included.
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired; otherwise the VIP expires only once the clock
        // has passed the expiry.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public static int parseGiftCount(String input) {
        // Trimmed text is parsed. Blank, non-numeric or out-of-range input gives 0, while "-3"
        // parses to -3.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and above append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * Year difference, minus one while today's month and day are still before the birth ones.
     * Future dates floor to 0.
     */
    protected int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // MONTH is zero-based, so month * 100 + day orders dates within a year: March 5 becomes
        // 205 and March 10 becomes 210, and a smaller value now means this year's birthday is
        // still ahead.
        int monthDayNow = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int monthDayBirth = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        if (monthDayNow < monthDayBirth) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A birthday later in the year than today lowers the year difference by one.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    protected long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) return 0;
        // Partial minutes round up: 61 seconds is (61 + 59) / 60 = 2 minutes.
        long minutes = (duration + 59) / 60;
        return minutes * price;
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 followed by a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
