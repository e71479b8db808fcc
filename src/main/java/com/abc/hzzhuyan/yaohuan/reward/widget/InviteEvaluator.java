/*
 * Stateless helpers that turn raw profile, chat, call and gift values into display strings or
 * yes/no checks. There are no instance fields, so each method depends only on its arguments, plus
 * the system clock for formatLastActiveTime and the default locale and time zone for the two
 * expiry-date formatters. The methods do not call one another. Most of them guard their own inputs
 * and return an empty string, zero or false for null, empty or non-positive values instead of
 * throwing.
 */
package com.abc.hzzhuyan.yaohuan.reward.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邀约相关的本地格式化与校验方法。
 */
public class InviteEvaluator {

    public InviteEvaluator() {
    }

    /**
     * Uses '&' when the base already holds a query string and '?' otherwise, so base "/s?a=1" with
     * code "X" gives "/s?a=1&code=X". The code is appended without encoding. A null or empty base
     * yields "", and a missing code returns the base unchanged.
     */
    protected String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        char connector = shareBaseUrl.contains("?") ? '&' : '?';
        return shareBaseUrl + connector + "code=" + inviteCode;
    }

    /**
     * Negative counts are treated as 0 and prices below 1 as 1. The product is taken in long, so
     * large counts cannot overflow int; for example, 3 gifts at 50 coins give 150.
     */
    private static long getGiftCoinCost(int giftCount, int singleGiftCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(singleGiftCoin, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Formats epoch milliseconds as year.month.day in the default locale and time zone. A zero or
     * negative time means no expiry and returns empty.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * Uses slashes between the date parts. A non-positive time returns empty.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * Adds one when praised; otherwise subtracts one but never goes below 0, so an unpraised 0
     * stays 0.
     */
    public int updatePraiseCount(int originCount, boolean praised) {
        if (praised) {
            return originCount + 1;
        }
        return Math.max(0, originCount - 1);
    }

    /**
     * Trims first, so surrounding spaces do not count toward the 1–20 limit. The rest must be only
     * ASCII letters, digits or underscores: " ab_1 " passes and "a b" fails.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        int length = value.length();
        if (length < 1 || length > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Gives the percent of the way from levelStartExp to nextLevelExp, clamped to 0–100. For
     * example, exp 150 in a 100–300 band gives 50*100/200 = 25. An empty or inverted band counts
     * as complete.
     */
    private int getLevelProgress(long exp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        long progress = ((exp - levelStartExp) * 100L) / (nextLevelExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * Ceiling division rounds seconds up to whole minutes, so 61 s at 10 per minute bills 2
     * minutes, which is 20. Non-positive seconds or a non-positive price cost nothing.
     */
    protected long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        long minutes = (callSeconds + 60 - 1) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Maps message types 1 to 5 to bracketed preview labels, from image through call. Any other
     * type has no label and returns empty.
     */
    private String resolveMessageDigest(int messageType) {
        if (messageType != 1) {
            if (messageType != 2) {
                if (messageType != 3) {
                    if (messageType != 4) {
                        if (messageType != 5) {
                            return "";
                        }
                        return "[Call]";
                    }
                    return "[Gift]";
                }
                return "[Video]";
            }
            return "[Voice]";
        }
        return "[Image]";
    }

    /**
     * Blank text passes only when imageCount is positive. Otherwise the trimmed text may hold at
     * most 140 chars.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // A null content is treated like blank text, so it is judged by imageCount alone.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Applies the same character rule as isValidNickname but with an upper bound of 16 trimmed
     * chars.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        int length = value.length();
        if (length < 1 || length > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Each cutOffDays entry is the first day of that month that belongs to the next sign; on or
     * after it, the index moves forward by one. March 21 moves from index 2 (Pisces) to 3 (Aries).
     * December 22 gives index 12, which % 12 wraps to Capricorn. The day is not checked against
     * the month length.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[] {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOffDays = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutOffDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Keeps the first 3 and last 4 characters with four asterisks between them, so "abcdefghijk"
     * becomes "abc****hijk". Null, or text under 7 chars, is returned as given.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Buckets the minutes elapsed by the current clock. Under 10 is Online, under 60 shows
     * minutes, and under 1440 (one day) shows whole hours, so 125 min gives "Active 2 h ago". A
     * day or more is Offline. A future time yields negative minutes and so reads Online.
     */
    public static String formatLastActiveTime(long lastActiveTimeMillis) {
        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveTimeMillis) / 60000L;
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + (minutes / 60L) + " h ago";
        }
        return "Offline";
    }

    /**
     * Cuts to maxLength chars and appends an ellipsis. A non-positive maxLength disables cutting,
     * and null becomes empty.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Adds the separator only when both values are positive, so 170 and 60 give "170cm | 60kg". A
     * non-positive value is left out, and if both are left out the result is empty.
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. matches() tests
     * the whole string, so any extra character fails.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Shows h:mm:ss from one hour up and mm:ss below: 3725 gives 1:02:05 and 65 gives 01:05.
     * Locale.US keeps the digits ASCII, and negative input counts as 0.
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Orders the two ids lexicographically so both sides of a chat get the same key: ("b","a") and
     * ("a","b") both give "a-b". A null id gives empty.
     */
    public static String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        }
        return toUserId + "-" + fromUserId;
    }

    /**
     * Produces the same h:mm:ss / mm:ss layout as formatVoiceDuration.
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Hides the badge for zero or negative counts and caps it at "99+".
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive previous time marks the first message, which always gets a divider. Otherwise
     * a gap of over three minutes, in either direction, shows one.
     */
    public static boolean shouldShowTimeDivider(long previousSendTime, long currentSendTime) {
        if (previousSendTime <= 0L) {
            return true;
        }
        return Math.abs(currentSendTime - previousSendTime) > 3 * 60 * 1000L;
    }

    /**
     * Skips null or blank tags, trims the rest and stops after four, so [" a ", "", "b"] gives "a,
     * b". The count check comes after appending, so exactly four tags can be kept.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Rounds up to whole minutes in the same way: 59 s bills 1 minute and 120 s bills 2.
     */
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        long minutes = (seconds + 60 - 1) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Divides cents by 100, prints two decimals and drops a ".00" tail: 1200 gives "12" and 1250
     * gives "12.50".
     */
    private String formatCentToYuan(long centAmount) {
        String value = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Uses the same 3-plus-4 mask as maskPhoneNumber. Null or short input passes through
     * unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Uses a ten-minute gap, and a non-positive current time always shows the time.
     */
    public static boolean needShowMessageTime(long currentSendTime, long nextSendTime) {
        if (currentSendTime <= 0L) {
            return true;
        }
        return Math.abs(nextSendTime - currentSendTime) > 10 * 60 * 1000L;
    }

    /**
     * The next page offset is the current offset plus the items just received, each floored at 0,
     * so 20 and 10 give 30.
     */
    private int calculateNextOffset(int offset, int listSize) {
        return Math.max(offset, 0) + Math.max(listSize, 0);
    }

    /**
     * Collects the word after each '#' (ASCII letters, digits or underscore) in order of
     * appearance, so "hi #a_1 #b!" yields [a_1, b]. Repeated tags are kept.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * More pages exist only when a positive total is known and fewer items than that have been
     * loaded.
     */
    private static boolean canLoadMore(int loadedSize, int totalElements) {
        return totalElements > 0 && loadedSize < totalElements;
    }
}
