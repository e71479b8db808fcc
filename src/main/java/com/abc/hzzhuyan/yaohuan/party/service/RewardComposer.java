/*
 * Stateless helpers for profile and chat screens. They compute age and zodiac sign from dates,
 * validate nicknames, phone numbers and four-digit codes, build conversation keys, and format
 * times, durations and counts. No fields exist, so every method depends only on its arguments,
 * plus the system clock or default time zone for the time-based ones. Many methods repeat the same
 * rule under different names with small differences in thresholds, separators or date patterns.
 */
package com.abc.hzzhuyan.yaohuan.party.service;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RewardComposer {
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the difference in years and subtracts one if this year's birthday has not
        // arrived yet. Month*100 + day turns a date into a comparable number: a March 15 birthday
        // is 215, so on March 14 (214) one year is removed. A birthday in the future clamps to 0.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Trimming first lets surrounding spaces pass; the pattern then requires 1 to 20 ASCII
        // letters, digits or underscores.
        nickname = nickname.trim();
        return nickname.length() >= 1
                && nickname.length() <= 20
                && nickname.matches("[A-Za-z0-9_]+");
    }

    public static boolean checkMobileNumber(String phone) {
        // Requires 11 digits, starting with 1, with a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below 1000 the meters are truncated; 2345 gives "2.3km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public boolean checkSmsCode(String code) {
        // Requires exactly four characters. Character.isDigit also accepts non-ASCII digit
        // characters.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean isOfficialAccount(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // True for a prefix of "system_" or the exact id "8888".
        return chatId.startsWith("system_") || "8888".equals(chatId);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Both orders of the ids give the same key, joined with ":".
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Same ordering rule, but joined with "_", so its keys differ from those of
        // getPrivateChatId.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected long getGiftCoinCost(int price, int count) {
        // A count below 1 counts as 1 and a negative price as 0; the multiplication runs in long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Past one day, the date is shown as month/day plus time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Same as formatMessageTime except for the fallback pattern, which uses "-" as the date
        // separator.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only within the last 86,400,000 ms before expiry.
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window is two minutes, inclusive; non-positive send times are refused.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected int calculateNextOffset(int offset, int size) {
        int safeOffset = Math.max(offset, 0);
        int safeSize = Math.max(size, 0);
        // Negative parts are clamped to zero, so (-5, 10) gives 10.
        return safeOffset + safeSize;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        // Online under three minutes, with minutes and hours floored; a full day or more gives
        // "Offline".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static int getInfoCompleteness(String nick, String avatar, String location, int interestCount) {
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // The nickname only needs to be non-empty, while avatar and location are trimmed. Each
        // interest adds 5 points, counting at most six.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatCallDuration(int seconds) {
        // Negative input shows "00:00". 3600 gives "1:00:00", and 125 gives "02:05".
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    private int getIntimacyLevel(int score) {
        int level = 0;
        // Counts the thresholds met in order, stopping at the first miss; 100 meets 10 and 98,
        // giving level 2.
        int[] levelThresholds = {10, 98, 284, 520, 1314};
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) level++; else break;
        }
        return level;
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Allows at most ten sends a day, spaced at least 30 s apart.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    protected String getMemberExpireText(long timestamp) {
        if (timestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(timestamp));
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    private static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        return chatId.startsWith("system_") || "8888".equals(chatId);
    }

    // Zodiac sign from month (1-12) and day; days before splitDay belong to the previous sign
    protected String getConstellation(int month, int day) {
        String[] constellations = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] splitDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        int index = month - 1;
        // Reaching the split day moves to the sign at index month, and % 12 wraps December. Day 22
        // of month 12 gives index 12 % 12 = 0, "Capricorn". Month 3 day 20 stays at "Pisces",
        // while day 21 gives "Aries". Day values are not range-checked.
        if (day >= splitDay[index]) {
            index = month;
        }
        return constellations[index % 12];
    }
}
