/*
 * Stateless helpers that map raw profile, chat, feed, membership and link values to display text,
 * flags and URLs. No fields are shared, so each method stands alone. Clock-based helpers read
 * System.currentTimeMillis, and date text depends on the default locale and time zone. Many rules
 * mirror ones in the other helper classes but with their own limits: a 3-minute message-time gap,
 * a 5-greeting cap, a 2 s minimum recording and a parseSafeInt fallback of 0.
 */
package com.abc.hzzhuyan.yaohuan.party.adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelfareMapper {
    /**
     * Keeps discount percent of basePrice after clamping to 0..100, truncating: 199 at 50 gives
     * 99.
     */
    protected int calculateDiscountPrice(int basePrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Truncated relative text, so 150 minutes gives "2 h ago"; a future time gives "just now".
     */
    public String formatConversationTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 1000L * 60) return "just now";
        if (diff < 1000L * 60 * 60) return diff / (1000L * 60) + " min ago";
        if (diff < 1000L * 60 * 60 * 24) return diff / (1000L * 60 * 60) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Captures the ASCII word characters after each '#': "#a #b-c" gives ["a", "b"].
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more, as in "13812345678". matches()
     * requires the whole string to fit.
     */
    public boolean checkMobileNumber(String mobileNumber) {
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Two to fifteen seconds, both ends included.
     */
    public static boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 15 * 1000;
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    /**
     * Avatar, nickname and signature add 20 each when present (the avatar only needs to be
     * non-empty, the others non-blank), and photos add 5 each up to 6. Example: all three set with
     * 10 photos give 60 + 30 = 90.
     */
    private static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score = 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Each photo adds 5, counting at most 6 photos
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * Appends code=shareCode after "&" or "?", depending on whether the URL already has a '?'. An
     * empty base gives "", and a missing code returns the base unchanged.
     */
    public static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }

    /**
     * Zero or negative times count as expired; an expiry equal to now does not yet.
     */
    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * The same day shows "HH:mm", the previous day "yesterday", and other days this year "MM-dd";
     * other years show "yyyy-MM-dd". Days are compared by DAY_OF_YEAR only within one year.
     */
    private String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] dayBorder = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signList = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Example: month 7, day 23 reaches the border 23, so the index is 7 and the sign is Leo;
        // month 12, day 22 gives index 12, which wraps to Capricorn.
        int index = day < dayBorder[month - 1] ? month - 1 : month;
        return signList[index % 12];
    }

    /**
     * Newlines become spaces; text longer than 12 characters is cut to 12 and followed by "...".
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 12) return clean.substring(0, 12) + "...";
        return clean;
    }

    /**
     * 12345 gives "1.2w" and 2500 gives "2.5k"; Locale.US keeps a dot as the decimal mark.
     */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Unliking clamps at 0.
     */
    public int computeLikeCountAfterToggle(int currentShowCount, boolean isLiked) {
        if (isLiked) return currentShowCount + 1;
        return Math.max(0, currentShowCount - 1);
    }

    /**
     * 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 3 gives "SVIP3";
     * non-positive levels give "".
     */
    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 1500 cents gives "15", and 1550 gives "15.50".
     */
    private String formatCentToYuan(long priceCent) {
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    /**
     * Blocked once 5 greetings are reached; otherwise 60 s must have passed since the last one.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 1000L * 60;
    }

    /**
     * 7 over 2 months gives "3.5"; non-positive months give "0".
     */
    protected String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    /**
     * Below 1000 the metres are truncated to whole metres; from 1000 the text shows km with one
     * decimal.
     */
    public String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * Same flattening with a 16-character limit.
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 16) return clean.substring(0, 16) + "...";
        return clean;
    }

    /**
     * Same flattening with a 24-character limit.
     */
    private String buildNotificationContent(String originContent) {
        if (originContent == null) return "";
        String clean = originContent.replace("\n", " ").trim();
        if (clean.length() > 24) return clean.substring(0, 24) + "...";
        return clean;
    }

    // A full page suggests that more items may follow
    private boolean canLoadMore(int receivedCount, int pageSize) {
        // A zero or negative page size always gives false.
        return pageSize > 0 && receivedCount >= pageSize;
    }

    /**
     * Falls back to 0 for null, blank or unparsable text.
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
     * Multiplies in long so a large price × count does not overflow int.
     */
    private static boolean isBalanceEnough(long userBalance, int servicePrice, int buyCount) {
        return userBalance >= (long) servicePrice * buyCount;
    }

    /**
     * One or no image gives 1 column, 2 or 4 images give 2, and anything else gives 3.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Three-minute gap in either direction.
     */
    public boolean needShowMessageTime(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        long diff = nowTime - lastTime;
        return Math.abs(diff) > 1000L * 60 * 3;
    }

    /**
     * Same query-joining rule as buildShareLink, using the inviteCode= parameter.
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * True only within the 3 days before expiry.
     */
    private boolean needShowVipDialog(long expireVipTime) {
        long diff = expireVipTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Same rule as appendImageResizeParam in WelfareEvaluator: thumb=maxSide is added after "&" or
     * "?".
     */
    public static String buildThumbnailUrl(String imageUrl, int maxSide) {
        if (imageUrl == null || imageUrl.isEmpty() || maxSide <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + maxSide;
    }
}
