/*
 * Validates user input and formats counts, durations, dates, links and membership figures for the
 * app's screens. The methods are independent and keep no fields. Results depend only on their
 * arguments and, for the time-based ones, on System.currentTimeMillis and the default calendar and
 * locale. Similar checks use different limits here: the SMS code needs six digits while the verify
 * code needs four.
 */
package com.abc.hzzhuyan.yaohuan.game.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WelfareCache {

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        // The trimmed name must be 2 to 20 ASCII letters, digits or underscores.
        return nick.length() >= 2 && nick.length() <= 20 && nick.matches("[A-Za-z0-9_]+");
    }

    public String formatWealthValue(long value) {
        // From 999,950 on, the value switches to millions so that it never shows "1000.0k":
        // 999,950 gives "1.0m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the two ids makes the chat id symmetric: ("b", "a") gives "a_b".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    public boolean checkSmsCode(String code) {
        // Exactly six characters that Character.isDigit accepts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The month × 100 + day value compares dates within a year as one number, for example Mar
        // 15 as 215. If today's value is smaller, the birthday has not come yet and one year is
        // taken off.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 0);
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 7 days away. The 1000L keeps the
        // product in long.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // Multiplying before dividing keeps the percentage precise. Exp 150 with a range of 100 to
        // 300 gives 25, which is then clamped to 0..100.
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Counts thresholds reached, 0 to 5. A score of 100 passes 10 and 79, which gives level 2.
     */
    private static int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = {10, 79, 245, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    private String buildNotificationContent(String content) {
        // After newline replacement and trimming, text over 27 characters is cut to 27 plus "...".
        String safeContent = content == null ? "" : content.replace("\n", " ").trim();
        if (safeContent.length() > 27) {
            return safeContent.substring(0, 27) + "...";
        }
        return safeContent;
    }

    private int calculateGridColumns(int count) {
        // A single item gets 1 column, 2 or 4 items get 2 columns, and anything else gets 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public static String formatVisitorCount(int count) {
        // Non-positive counts show "0". 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getMessageTypeLabel(int type) {
        // Unknown type codes give an empty label.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private String buildThumbnailUrl(String originUrl, int width) {
        // Null, empty or non-positive widths return the input unchanged. Otherwise a width segment
        // is appended after "?" or "&": "a.jpg" at width 200 becomes "a.jpg?imageView2/2/w/200".
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    public boolean isValidVerifyCode(String code) {
        // Requires exactly four digit characters.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Widening to long before multiplying avoids int overflow in the total.
        return balance >= (long) giftPrice * giftCount;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 60 seconds inclusive, measured in milliseconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    private boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // A chat is a system conversation if it has the "sys_" prefix or matches one fixed id.
        return chatId.startsWith("sys_") || "10001".equals(chatId);
    }

    public int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100. Integer division truncates, so 999 at 80
        // gives 799.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public static boolean isMemberExpired(long expireTime) {
        // Non-positive expiry means expired. At the exact expiry millisecond the membership is
        // still active.
        return expireTime <= 0 || System.currentTimeMillis() > expireTime;
    }

    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24 * 60 * 60 * 1000L;
        // Ceiling division: any partial day left counts as a full day.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;

        // Future times give a negative diff and show "just now". Older than a day shows the date
        // only.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(time));
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Starts from the year difference. The check below takes one off if this year's birthday
        // is still ahead, and the result is clamped at 0.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) * 100 + nowCal.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 0);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 and above become "SVIP" plus the number.
        return "SVIP" + vipLevel;
    }

    protected String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // Keeps the first 3 and last 4 characters around "****". Null or input shorter than 7 is
        // returned unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    protected String formatCharmValue(long value) {
        // The output has three bands: plain below 1000, "k" below 999,950, and "m" from there on.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // With no earlier time the divider is always shown. Otherwise the gap must exceed 5
        // minutes in either direction.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    protected String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // Same masking as maskPhoneNumber.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    protected String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        // Adds the invite code as a "code" parameter, using "&" when the base already has a query
        // string.
        return shareBaseUrl + separator + "code=" + inviteCode;
    }

    protected String appendInviteCode(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        // Same as buildShareLink but under the "inviteCode" parameter name.
        return shareBaseUrl + separator + "inviteCode=" + inviteCode;
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05". Without hours the result is
        // "MM:SS", and negative input is treated as 0.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

}
