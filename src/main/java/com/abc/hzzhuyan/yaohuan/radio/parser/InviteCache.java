/*
 * Independent helpers that turn raw numbers, timestamps and strings into display text, counts and
 * yes/no checks for profiles, posts, chat, VIP status and gifts. The class has no fields, and no
 * method calls another, so any of them can be called alone and in any order. The time-based
 * methods read the system clock and the default Calendar time zone on each call, so their results
 * depend on when and where they run. Most parsers and formatters fall back to a fixed value such
 * as 0, 1 or an empty string instead of throwing on null, blank or unparseable input.
 */
package com.abc.hzzhuyan.yaohuan.radio.parser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class InviteCache {

    /**
     * Blank, null or non-numeric text gives level 1 instead of an exception. Whitespace is trimmed
     * first, so " 7 " parses as 7.
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Un-praising clamps at zero, so a count of 0 stays 0. There is no upper clamp, so
     * Integer.MAX_VALUE plus one wraps to a negative int.
     */
    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 计算图片网格列数
     */
    protected int calculateGridColumns(int count) {
        // Zero and negative counts get one column. Exactly 2 or 4 images get two columns. Every
        // other count (3, 5, 6, ...) gets three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected long getGiftCoinCost(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1 before multiplying. For example,
        // count 3 with price 0 gives 3. The cast to long comes first, so 100000 × 100000 gives
        // 10,000,000,000 without int overflow.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only "\n" is replaced before trimming, so multi-line text previews on one line. Longer
        // text keeps its first 30 chars plus "...", which is at most 33 chars.
        content = content.replace("\n", " ").trim();
        if (content.length() > 30) return content.substring(0, 30) + "...";
        return content;
    }

    public String formatCommentCount(int count) {
        // Zero and negative counts give empty text. 999 → "999", 1500 → "1.5k", 12345 → "1.2w".
        // 9999 rounds to "10.0k". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isGreetCooldownFinished(long lastTime, int greetCount) {
        // Five or more greets block greeting no matter how much time has passed. Otherwise at
        // least 30 s must have elapsed since lastTime, so a lastTime of 0 passes.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 30 * 1000;
    }

    private int calculateAge(long birthday) {
        // month*100+day lets the month outrank the day. Birth March 15 gives 2*100+15 = 215 and
        // today March 10 gives 210; since 210 < 215 the birthday hasn't come yet, so the age drops
        // by one. Future birthdays are clamped to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 0);
    }

    public String buildThumbnailUrl(String originalUrl, int width) {
        // Null, empty or a non-positive width returns the input unchanged, even if null. With an
        // existing query, "a.jpg?v=2" and 200 give "a.jpg?v=2&thumb=200".
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "thumb=" + width;
    }

    private boolean isValidVerifyCode(String code) {
        // Character.isDigit also accepts non-ASCII digits, such as full-width ones, as long as
        // there are exactly six characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 生成私信会话ID（两个ID按字典序拼接）
     */
    public String getPrivateChatId(String selfId, String targetId) {
        // The smaller id by String.compareTo goes first, so both sides get the same id: ("b","a")
        // and ("a","b") both give "a_b".
        if (selfId == null || targetId == null) return "";
        if (selfId.compareTo(targetId) < 0) return selfId + "_" + targetId;
        return targetId + "_" + selfId;
    }

    public static String formatLastActiveTime(long lastActive) {
        // Minutes are truncated. Under 10 shows "Online", under 60 shows minutes, and under 1440
        // shows whole hours, so 150 min gives "Active 2 h ago". A future timestamp gives negative
        // minutes and so "Online".
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    protected String buildBadgeLabel(int count) {
        // Counts are capped at "99+". Zero or negative gives empty text, so no badge shows.
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private int computeLikeCountAfterToggle(int current, boolean alreadyLiked) {
        // The flag is inverted relative to updatePraiseCount: not yet liked adds one, already
        // liked removes one, floored at zero.
        if (!alreadyLiked) return current + 1;
        return Math.max(0, current - 1);
    }

    public static String resolveSexLabel(String gender) {
        // equalsIgnoreCase returns false for null, so null falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 计算资料完整度（0-100）
     */
    public int calculateProfileCompletion(String nickname, String sign,
                                          String avatar, int photoCount) {
        // Nickname is counted even if it is only whitespace, because unlike sign and avatar it
        // isn't trimmed. Without the clamp the maximum is 60 + 30 = 90. For example, all three
        // fields plus 4 photos give 80. A negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5; // 每个照片加5分，最多6个
        return Math.min(score, 100);
    }

    private static int calculateDiscountPrice(int original, int discount) {
        // The discount is a percent clamped to 0–100. The int product is truncated: 999 at 85
        // gives 84915/100 = 849.
        int ratio = Math.max(0, Math.min(100, discount));
        return original * ratio / 100;
    }

    public static String getPostTimeText(long timestamp) {
        // Dec 31 viewed on Jan 1 falls in a different year, so it shows the full date, not
        // "yesterday". A new SimpleDateFormat is built on each call.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private int getNextPageOffset(int offset, int limit) {
        // Negative parts count as 0: offset 20 with limit 10 gives 30, and offset -5 with limit 10
        // gives 10.
        return (offset < 0 ? 0 : offset) + (limit < 0 ? 0 : limit);
    }

    protected String getConstellation(int month, int day) {
        // days[i] is the day the next sign starts in month i+1. Jan 19 stays Capricorn, while Jan
        // 20 moves to index 1, Aquarius. Dec 22 gives index 12 % 12 = 0, Capricorn. The day itself
        // is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) index = month;
        return constellations[index % 12];
    }

    protected int resolveClosenessLevel(int intimacy) {
        // The level is how many ascending thresholds are reached before the first one missed. 100
        // passes 10 and 79 but fails 214, giving level 2. Below 10 gives 0, and 1314 or more gives
        // 5.
        final int[] levels = {10, 79, 214, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public int getIntimacyLevel(int intimacy) {
        // The scan is the same with lower middle thresholds: 60 gives level 2 here but only level
        // 1 from resolveClosenessLevel.
        final int[] levels = {10, 51, 248, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private boolean checkPostContent(String content, int imageCount) {
        // Text-free posts need at least one image. Otherwise the trimmed text must be at most 200
        // UTF-16 units, and the image count isn't checked.
        String safe = (content == null) ? "" : content.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 200;
    }

    public static String getVipLevelName(int vipLevel) {
        // Levels above 2 get their number appended, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean checkSmsCode(String code) {
        // Applies the same six-digit rule as isValidVerifyCode.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String buildUserTagText(String[] tags) {
        // Null and blank tags are skipped and the rest trimmed, stopping after three: {" a", null,
        // "", "b", "c", "d"} gives "a, b, c".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    protected String formatPriceText(long cent) {
        // ".00" is dropped only when both decimals are zero: 2000 gives "20", 1990 gives "19.90",
        // and -150 gives "-1.50".
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private int parseSafeInt(String value) {
        // Unlike parseUserLevel, the fallback here is 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getVipRemainDays(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms gives 1, 86,400,000 gives 1,
        // and 86,400,001 gives 2.
        return (int) ((remain + 86399999L) / 86400000L); // 不足一天按一天计
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 60000 ms pass, 999 ms fails.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
