/*
 * Stateless helpers that check input codes and phone numbers, build URL and chat-id strings, and
 * turn timestamps, counts, money, ages and progress values into display text or numbers. No method
 * calls another, and no field is shared, so each method can be called alone in any order. Several
 * results depend on the current clock and on the JVM's default locale and time zone. Most methods
 * handle null, negative or zero input by returning an empty string, zero, a fixed fallback or the
 * input unchanged.
 */
package com.abc.hzzhuyan.yaohuan.invite.service;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FestivalMapper {

    protected boolean checkSmsCode(String code) {
        // Accepts exactly six characters, each passing Character.isDigit, so "012345" is valid and
        // "12345" or "12a456" are not.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // Picks "&" when the URL already has a query string, so "a.com/p?x=1" with code "AB"
        // becomes "a.com/p?x=1&from=AB" and "a.com/p" becomes "a.com/p?from=AB".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + code;
    }

    protected String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters around four asterisks, e.g. "13812345678"
        // gives "138****5678"; null or strings shorter than seven come back unchanged.
        return (phone != null && phone.length() >= 7)
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs count as zero, so (-5, 20) gives 20 and (40, -3) gives 40.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }


    private boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for any id with the "sys_" prefix or exactly "10000"; null and empty give false.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }


    private static String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff and so "just now"; integer division
        // floors, so 150000 ms reads "2 min ago" and anything from one day on falls through to a
        // full date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // The day difference is only taken within the same calendar year in the default time zone,
        // so a post from Dec 31 seen on Jan 1 shows the full date, not "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }


    protected boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: eleven digits, a leading 1 and a second digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never takes the count below zero, so (0, false) gives 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; ("abcdef", 4) gives "abcd...", three
        // characters longer than maxLength.
        return (maxLength > 0 && nickname.length() > maxLength)
                ? nickname.substring(0, maxLength) + "..." : nickname;
    }


    protected String getGenderText(String sex) {
        // Matching ignores case and a null sex falls through to "Unknown", since
        // equalsIgnoreCase(null) is false.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block the call whatever the time; below that, at least 60000 ms
        // must have passed since lastGreetTime.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60_000;
    }


    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored, so under five reads "Online", 130 minutes reads "Active 2 h ago"
        // and 1440 minutes or more reads "Offline".
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private int getVipRemainDays(long expireTime) {
        // With the round-up below, 1 ms left gives 1 day, exactly 86400000 ms gives 1 and 86400001
        // ms gives 2; expired or current times give 0.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds any partial day up to a whole day
        return (int) ((remain + 86399999L) / 86400000L);
    }

    public String formatVipExpireDate(long expireTime) {
        // A non-positive expiry time yields an empty string rather than a date.
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Non-positive counts show nothing and counts above 999 show "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, then the text is cut to 28 characters plus
        // "...".
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 28 ? cleaned.substring(0, 28) + "..." : cleaned;
    }

    public static int parseUserLevel(String levelStr) {
        // Blank, non-numeric or out-of-int-range text all give 0, since parseInt throws
        // NumberFormatException for each.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int getNextPageOffset(int currentOffset, int loadSize) {
        return Math.max(currentOffset, 0) + Math.max(loadSize, 0);
    }


    private String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        // Ordering the two ids lexicographically gives both participants the same id: ("b", "a")
        // and ("a", "b") both give "a-b".
        return selfId.compareTo(targetId) < 0
                ? selfId + "-" + targetId : targetId + "-" + selfId;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped, kept tags are trimmed and joined with ", ", and the
        // loop stops once five are kept.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private static String formatCentToYuan(long cent) {
        // Locale.US fixes the dot as decimal separator; 12345 gives "123.45", 150 gives "1.50" and
        // 500 drops ".00" to "5".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // month*100+day turns the date into one comparable number (MONTH is zero-based, days at
        // most 31); born Mar 15 (215) and today Mar 14 (214) means the birthday hasn't come, so
        // one year is taken off.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 0);
    }


    public static int getVipPackagePrice(int originalPrice, int discount) {
        // Discount is a percentage clamped to 0..100 and multiplied before dividing, so 199 at 85
        // gives 16915/100 = 169 with truncation.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // An empty or inverted range counts as complete; (150, 100, 200) gives 50, values below
        // minExp clamp to 0 and above maxExp to 100.
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100L / (maxExp - minExp)));
    }

    protected int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // Same computation and clamping as calculateExpPercent.
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100L / (maxExp - minExp)));
    }


    // A full last page means more items may follow
    private boolean canLoadMore(int lastPageCount, int pageSize) {
        // A non-positive page size never allows more loading.
        return pageSize > 0 && lastPageCount >= pageSize;
    }

    public boolean isBalanceEnough(long userCoin, int itemPrice, int purchaseCount) {
        // Casting to long before multiplying keeps e.g. 100000 × 50000 = 5000000000 from
        // overflowing int.
        return userCoin >= (long) itemPrice * purchaseCount;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so (170, 0) gives "170cm", (0, 60) gives "60kg"
        // and both give "170cm / 60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

}
