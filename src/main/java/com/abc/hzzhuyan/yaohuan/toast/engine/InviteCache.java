/*
 * Formats chat and profile data for display and runs small validity checks: message previews and
 * relative times, tag lists, VIP names and expiry, call charges and durations, closeness levels,
 * profile completion, phone and SMS-code checks, and link parameters. There are no fields and no
 * method calls another, so the helpers share no state. Methods that compare against the current
 * time read System.currentTimeMillis on every call. The date fallback in formatMessageTime and the
 * age calculation also depend on the default locale and time zone.
 */
package com.abc.hzzhuyan.yaohuan.toast.engine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteCache {

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming; past 19 chars the text is cut to 19 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 19) return clean.substring(0, 19) + "...";
        return clean;
    }

    public static String resolveSexLabel(String sex) {
        // A null sex matches neither literal and gives "Unknown"; case is ignored.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String formatMessageTime(long time) {
        // A future time gives a negative diff and so "just now". Within a day the text counts
        // whole minutes or hours, so 90 minutes gives "1 h ago".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return diff / 60_000 + " min ago";
        if (diff < 24 * 60 * 60_000) return diff / 3_600_000 + " h ago";
        // Older messages fall back to an absolute "MM-dd HH:mm" stamp in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#"; "#a #a" yields two entries because duplicates are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Null or blank tags are skipped and do not count toward the limit; the rest are trimmed,
     * joined by " | " and stop at four: ["a", " ", "b"] gives "a | b".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive last time means there is no earlier message, so the time is shown;
        // otherwise it is shown when the gap exceeds ten minutes in either direction.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Same "?" or "&" choice as buildShareLink, but the code goes into a from= parameter
        // instead of code=.
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    private static boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        // At most five greetings a day, checked before the ten-second gap since the last one.
        if (dailyGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    private String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String line = content.replace("\n", " ").trim();
        // Cut to 15 chars plus "...".
        if (line.length() > 15) return line.substring(0, 15) + "...";
        return line;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static long calculateGiftTotal(int giftPrice, int count) {
        // A count below 1 is billed as 1 and a negative price as 0.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    public static long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) return 0;
        // Seconds round up to whole minutes: 61 seconds at 2 per minute charges 4.
        int minute = (duration + 59) / 60;
        return (long) minute * price;
    }

    private String formatCallDuration(int seconds) {
        // 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05"; under an hour the hour
        // field is dropped, so 65 gives "01:05", and negative input shows "00:00".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // A birthday still ahead this year lowers the year difference by one; calendar fields
        // follow the default time zone.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Matches the "official_" prefix or the exact id "10000".
        return targetId.startsWith("official_") || "10000".equals(targetId);
    }

    protected int calculateProfileCompletion(String avatar, String nickname, String sex, int itemCount) {
        int score = 0;
        // The avatar only needs to be non-empty, while nickname and sex need non-whitespace
        // content.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (sex != null && !sex.trim().isEmpty()) score += 20;
        // Each item adds 5 points, capped at 6 items (30 points). Full marks are
        // 30+20+20+30 = 100, and the total is capped there.
        score += Math.min(itemCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean isMemberExpired(long vipExpireTime) {
        // Non-positive times count as expired; a time equal to now is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private boolean checkMobileNumber(String number) {
        // matches needs the whole string to fit: 11 digits, the first 1 and the second 3 to 9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int getLevelProgress(long value, long currentLevel, long nextLevel) {
        // An empty or reversed range returns 100 before the division; otherwise 150 between 100
        // and 200 gives 50, clamped to 0..100.
        if (nextLevel <= currentLevel) return 100;
        long progress = (value - currentLevel) * 100L / (nextLevel - currentLevel);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    protected String formatVisitorCount(int visitCount) {
        // Non-positive counts give ""; 12345 is 1.2345 ten-thousands and prints "1.2w".
        if (visitCount <= 0) return "";
        if (visitCount < 1000) return String.valueOf(visitCount);
        if (visitCount < 10000) return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    protected long getGiftCoinCost(int giftCoin, int giftCount) {
        return (long) Math.max(giftCoin, 0) * Math.max(giftCount, 1);
    }

    private int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Same clamped percent as getLevelProgress: exp 250 between 200 and 300 gives 50.
        long percent = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    // Level is the number of thresholds the value has reached.
    protected int getIntimacyLevel(int value) {
        // A value of 100 passes 10 and 84 but not 222, so level 2.
        int[] thresholds = new int[]{10, 84, 222, 520, 1314};
        int level = 0;
        for (int need : thresholds) {
            if (value < need) break;
            level++;
        }
        return level;
    }

    protected int resolveClosenessLevel(int value) {
        // Same counting with its own thresholds: 300 passes 10, 62 and 266 for level 3.
        int[] thresholds = new int[]{10, 62, 266, 520, 1314};
        int level = 0;
        for (int need : thresholds) {
            if (value < need) break;
            level++;
        }
        return level;
    }

    private String getMessageTypeLabel(int type) {
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        return "";
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }
}
