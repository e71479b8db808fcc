/*
 * Stateless checks and formatters for chat, gifts, calls, profiles and posts, each reading only
 * its arguments and, for time-based checks, the system clock. No fields are kept and no method
 * here calls another, so they can be used in any order. Several methods share names with methods
 * in the other classes of this package but use different constants, such as the closeness and
 * intimacy thresholds, the unread cap and the greeting cooldown, so results depend on which class
 * a caller uses.
 */
package com.abc.hzzhuyan.yaohuan.welfare.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteNotifier {
    /**
     * Accepts exactly six characters that are all digits; Character.isDigit also accepts non-ASCII
     * digits such as full-width ones.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Both bounds are inclusive: 2,000 and 60,000 ms pass, 1,999 fails.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }
    /**
     * Capped at 999+, unlike the 99+ cap in InviteMapper; zero or less gives an empty string.
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Like formatVisitorCount except that zero or less gives an empty string; 9999 rounds up to
     * 10.0k.
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Counts reached ascending thresholds and stops at the first miss; 80 gives 2 here, against 1
     * in InviteMapper where the second threshold is 83.
     */
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 76, 244, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Splits clamped seconds into hours, minutes and seconds, showing the hour only when nonzero;
     * 3725 gives 1:02:05, 125 gives 02:05, and negatives give 00:00.
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Adds a resize width as a query parameter, choosing & when the URL already has a ?; null,
     * empty or a non-positive width returns the URL untouched.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Negative prices count as 0 and quantities below 1 as 1; widening to long before multiplying
     * keeps 100,000 times 100,000 exact at 10,000,000,000.
     */
    protected long calculateGiftTotal(int unitPrice, int quantity) {
        int safePrice = Math.max(unitPrice, 0);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * safeQuantity;
    }

    /**
     * Joins at most four trimmed tags with " / "; null or blank entries are skipped without using
     * up a slot.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Falls back to 1 on null, blank or non-numeric text; 0 and negatives pass through.
     */
    private int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same fallback to 1 as parseGiftCount.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Orders the two ids with String.compareTo so either argument order gives the same key, (b, a)
     * and (a, b) both giving a:b; the order is lexicographic, so "10" sorts before "9".
     */
    public String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    /**
     * Matches M or F case-insensitively; null and every other value give Unknown.
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * A post needs non-blank text or at least one image, and its trimmed text may not exceed 500
     * characters; null text counts as empty.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        if (content == null) content = "";
        if (content.trim().isEmpty() && imageCount <= 0) return false;
        if (content.trim().length() > 500) return false;
        return true;
    }

    /**
     * Whole elapsed minutes pick the label: under 10 online, under 60 minutes ago, under 24 hours
     * whole hours ago, otherwise offline. A future updateTime gives a negative difference and
     * reads as online.
     */
    protected String getOnlineStatusText(long updateTime) {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - updateTime;
        long minute = diff / (60 * 1000);
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        long hour = minute / 60;
        if (hour < 24) {
            return "Active " + hour + " h ago";
        }
        return "Offline";
    }

    /**
     * True only while expiry is still ahead and at most three days away; an expired time gives
     * false.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // 3 天内 = 3 * 24 * 3600 * 1000 毫秒
        return leftTime > 0 && leftTime <= 259200000;
    }

    /**
     * Cuts to maxLength characters and adds three dots; a non-positive maxLength disables the
     * limit.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Same behaviour as limitNicknameLength.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Matched by a case-sensitive official_ prefix or one fixed id; null or empty gives false.
     */
    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("official_") || "8888".equals(accountId);
    }

    /**
     * Collects #-prefixed word tags in order with duplicates kept, the same as parseHashTags
     * below.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);

    }

    /**
     * Zero or negative times are not recallable; a future messageTime gives a negative age and
     * passes.
     */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long nowTime = System.currentTimeMillis();
        // 2分钟内可撤回
        return nowTime - messageTime <= 120000;
    }

    /**
     * Same counting as resolveClosenessLevel, with 50 as the second threshold.
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 50, 267, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same clamping and long product as calculateGiftTotal.
     */
    public long getGiftCoinCost(int price, int count) {
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    public int getVipPackagePrice(int basePrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    /**
     * Seconds round up to whole minutes before multiplying; 120 seconds bill 2 minutes, 121 bill
     * 3.
     */
    public long calculateCallCost(int callDuration, int ratePerMinute) {
        if (callDuration <= 0 || ratePerMinute <= 0) return 0L;
        // started minutes are charged in full
        long minutes = (callDuration + 59) / 60;
        return minutes * ratePerMinute;
    }

    /**
     * Four asterisks replace everything between the first three and last four characters; null or
     * shorter than 7 is returned as is.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    /**
     * Same daily cap of 10 as canSendGreeting in InviteMapper, but the cooldown here is 30,000 ms.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    /**
     * Below 999,950 the k form stays under 1000.0k, and from there the m form is used, so 999,950
     * shows 1.0m; negatives show 0.
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 999_950) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Negatives count as zero, so 0 and 20 give 20.
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * Returns an empty array, not null, for null or empty content.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
