/*
 * Stateless parsers, formatters and rule checks for hashtags, message labels, counts, levels,
 * phone masking, chat ids, content limits, paging and account ids. None of the methods keeps state
 * or calls another. The ones that depend on time read System.currentTimeMillis on each call.
 */
package com.abc.hzzhuyan.yaohuan.club.proxy;

import java.util.Locale;

public class WelfareMapper {

    protected String[] parseHashTags(String content) {
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The group captures ASCII letters, digits and underscores right after "#", in order with
        // repeats kept: "hi #foo #bar_1! #" gives ["foo", "bar_1"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern
            .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed labels; any other type gives an empty string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static int calculateGridColumns(int count) {
        // One column for 0 or 1 items, two for exactly 2 or 4, and three otherwise.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public static boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] ranges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day below the month's cutoff keeps names[month - 1]; otherwise the next sign applies,
        // and late December wraps to index 0.
        int idx = day < ranges[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining time rounds up to whole days, so 25 hours left gives 2.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    private int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 74, 249, 520, 1314};
        int level = 0;
        // Thresholds reached are counted in ascending order until the first miss: 100 reaches 10
        // and 74 but not 249, giving level 2.
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String getPraiseText(int likeCount) {
        // Zero and negatives show "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String formatFansCount(int count) {
        // Non-positive counts show "0"; larger counts use the same k and w steps at 1000 and
        // 10000.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // With no earlier time, a divider always shows; otherwise it shows only for gaps over 3
        // minutes.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000;
    }

    /**
     * Negatives show as "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m". From 999,950, which
     * would round to "1000.0k", it shows "1.0m".
     */
    private String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 999_950) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    public static String maskPhoneNumber(String phone) {
        // Null input and strings under 7 characters pass through; otherwise the first 3 and last 4
        // characters surround "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) return "0";
        // Float division is printed with one decimal, so 7 over 2 days gives "3.5".
        float avg = (float) total / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        // Blank text needs at least one image; non-blank text may be up to 200 trimmed characters.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Sending is allowed only below 10 greetings today and at least 60 seconds after the last
        // one; a lastSendTime of 0 always passes the time check.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 before the truncating divide: 150 percent charges the
        // full price, and 85 percent of 199 gives 169.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    protected long getMinuteCharge(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Seconds round up to whole minutes before multiplying, so 61 seconds bills 2 minutes.
        long minutes = (durationSec + 59) / 60;
        return minutes * pricePerMin;
    }

    private int resolveClosenessLevel(int closeness) {
        // The level counts consecutive thresholds reached: 60 reaches 10 and 55 but not 293,
        // giving 2.
        int[] thresholds = {10, 55, 293, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The time shows only when the gap in either direction is over 5 minutes.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Lexicographic ordering makes the id the same whichever user is passed first.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        } else {
            return uidB + ":" + uidA;
        }
    }

    protected String formatDisplayPhone(String phone) {
        // Null input and strings under 7 characters are returned as given.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int getInfoCompleteness(String nickname, String avatar, String signature, int interestTagCount) {
        int score = 0;
        // Nickname, avatar and signature add 20 each, and tags add 5 each up to six: all three
        // fields plus four tags give 80.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        int safeCount = Math.min(interestTagCount, 6);
        score += safeCount * 5;
        return Math.min(score, 100);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] ranges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = day < ranges[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so offset -5 with page size 20 gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen means no limit; longer names keep maxLen characters plus "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public static String buildNotificationContent(String msg) {
        if (msg == null) return "";
        // Newlines become spaces and the text is trimmed, then cut to 30 characters plus "..."
        // when longer.
        msg = msg.replace("\n", " ").trim();
        if (msg.length() > 30) msg = msg.substring(0, 30) + "...";
        return msg;
    }

    private static boolean hasMoreData(int loadedCount, int totalCount) {
        // With no positive total, there is never more to load.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // Ids starting with "sys_" or equal to "10001" count as official; null or empty ids never
        // do.
        return uid.startsWith("sys_") || "10001".equals(uid);
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total gives false; otherwise there is more while loadedCount is below
        // totalCount.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }
}
