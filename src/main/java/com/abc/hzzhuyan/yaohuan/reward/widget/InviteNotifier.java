/*
 * Stateless helpers that format times, counts, prices and short texts for display, and run small
 * checks on codes, ids and membership expiry. Several methods read System.currentTimeMillis() or
 * Calendar.getInstance(), so their answers depend on the moment of the call and the default time
 * zone, and the date output uses the default locale. The methods share no state and do not call
 * one another. Most answer bad input with 0, false or an empty string.
 */
package com.abc.hzzhuyan.yaohuan.reward.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 邀约相关的时间、计数与文案格式化方法。
 */
public class InviteNotifier {

    /**
     * Adds the code as a "from" parameter, using '&' if the base already carries a query. A null
     * or empty base gives empty, and a missing code returns the base.
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        char connector = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + connector + "from=" + inviteCode;
    }

    /**
     * Below 1000 the number is shown as is. From 1000 to 9999 it is divided by 1000 and shown with
     * one decimal and a "k" suffix (1530 gives "1.5k"). From 10000 up it is divided by 10000 and
     * given a "w" suffix (25000 gives "2.5w"). Non-positive counts show "0".
     */
    public static String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) {
            return "0";
        }
        if (visitCount < 1000) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    /**
     * Scores 20 each for a non-empty nickname and a non-blank avatar and signature, plus 5 per tag
     * for up to six tags, capped at 100. All three fields plus 8 tags give 60 + 30 = 90.
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String signature, int tagCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            progress += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(tagCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Ceiling division turns seconds into billed minutes, so 90 s at 3 per minute is 2 minutes,
     * which is 6.
     */
    public long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        long minutes = (seconds + 60 - 1) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Newlines become spaces, and the trimmed text is cut at 28 chars with "..." added.
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 28) {
            return value.substring(0, 28) + "...";
        }
        return value;
    }

    /**
     * Allows recall for two minutes after sending, measured against the current clock.
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * The format depends on where the time falls. A different calendar year shows the full date,
     * the same day shows hour and minute, exactly one day-of-year earlier shows "yesterday", and
     * other days of this year show month and day. The year check runs first, so December 31 seen
     * on January 1 shows the full date.
     */
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearTarget = target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearNow == dayOfYearTarget) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearNow - dayOfYearTarget == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * A non-positive expiry means no membership and counts as expired. Otherwise the membership is
     * expired once the time is strictly in the past.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Takes the year difference, minus one if today's month and day are before the birth ones.
     * Non-positive input or a negative result gives 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Month times 100 plus day gives a single number to compare, with months starting at 0, so
        // March 5 is 205. A birthday at 206 has not come yet this year, so one year is taken off.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthDate.get(Calendar.MONTH) * 100 + birthDate.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Rounds the remaining time up to whole days, so 1 ms left counts as 1 day and 25 hours as 2.
     * An expiry now or in the past gives 0.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long leftMs = vipExpireTime - now;
        if (leftMs <= 0) {
            return 0;
        }
        return (int) ((leftMs + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Ids with the "official_" prefix, or equal to the literal "8888", qualify. Null or empty ids
     * never do.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * Needs exactly four characters, each a digit by Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    private static boolean checkSmsCode(String inputCode) {
        if (inputCode == null || inputCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Under a minute reads "just now", under an hour shows whole minutes, and under a day shows
     * whole hours, so 3 h 50 min gives "3 h ago". Older times show month-day and hour:minute. A
     * future timestamp gives a negative gap and reads "just now".
     */
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            long min = diff / (60 * 1000L);
            return min + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            long hour = diff / (60 * 60 * 1000L);
            return hour + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Flattens newlines and trims, then cuts the text at 17 chars.
     */
    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String value = text.replace("\n", " ").trim();
        if (value.length() > 17) {
            return value.substring(0, 17) + "...";
        }
        return value;
    }

    /**
     * Trims and parses a base-10 int. Blank, non-numeric or out-of-range text gives 0, while a
     * leading minus parses to a negative count.
     */
    public int parseGiftCount(String quantityText) {
        if (quantityText == null || quantityText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(quantityText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Applies the same rule as isMemberExpired: a non-positive time, or one already past, counts
     * as expired.
     */
    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * True while the expiry is still ahead and no more than seven days away.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long leftTime = vipExpireTime - now;
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000L * 7;
    }

    /**
     * Turns cents into a two-decimal string and trims a ".00" tail, so 300 gives "3".
     */
    private String formatPriceText(long centAmount) {
        String value = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Returns a clamped percent through the level band, so 250 in 200–400 gives 25. An empty or
     * inverted band gives 100.
     */
    private int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        long progress = ((currentExp - levelStartExp) * 100) / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Shows h:mm:ss from one hour up and mm:ss below, so 59 gives "00:59". Negative input counts
     * as 0.
     */
    public static String formatVoiceDuration(int seconds) {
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
     * Adds one when praised; otherwise the decrement floors at 0.
     */
    public static int updatePraiseCount(int originCount, boolean praised) {
        if (praised) {
            return originCount + 1;
        }
        return Math.max(0, originCount - 1);
    }

    /**
     * Ids with the "system_" prefix, or equal to the literal "8888", are treated as system
     * conversations.
     */
    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * Message types 1–5 map to bracketed labels, and any other type returns empty.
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
     * Uses the same buckets as getChatTimeLabel, but anything a day or older shows a
     * year-month-day date.
     */
    public String formatMessageTime(long sendTime) {
        long now = System.currentTimeMillis();
        long diff = now - sendTime;

        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            long min = diff / (60 * 1000L);
            return min + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            long hour = diff / (60 * 60 * 1000L);
            return hour + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * Negative counts become 0 and prices under 1 become 1 before a long multiply, so 2 gifts at
     * price 0 total 2.
     */
    public static long calculateGiftTotal(int giftCount, int singleGiftCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(singleGiftCoin, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Shows a divider after a gap of over three minutes, and always for a non-positive previous
     * time.
     */
    private static boolean shouldShowTimeDivider(long previousSendTime, long currentSendTime) {
        if (previousSendTime <= 0L) {
            return true;
        }
        return Math.abs(currentSendTime - previousSendTime) > 3 * 60 * 1000L;
    }

    /**
     * A day on or after the month's boundary moves to the next sign: January 19 is Capricorn,
     * January 20 is Aquarius, and December 22 wraps through % 12 to Capricorn.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = new String[] {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundaries = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = month - 1;
        if (day >= dayBoundaries[index]) {
            index = month;
        }
        return zodiacNames[index % 12];
    }

    /**
     * Uses the same compact form as formatVisitorCount, so 12000 gives "1.2w" and non-positive
     * counts give "0".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Adds one when liked, and the decrement never goes below 0.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Accepts 2 to 15 seconds inclusive, given in milliseconds.
     */
    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000L && durationMs <= 15000L;
    }
}
