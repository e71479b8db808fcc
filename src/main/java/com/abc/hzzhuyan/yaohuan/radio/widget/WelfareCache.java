/*
 * Helpers for profile, social and chat screens: parsing numbers and hashtags, scoring profile
 * completeness, computing levels and ages, and shaping counts, durations, distances, times and
 * text for display. Every method reads only its arguments and, for time checks, the current clock
 * or default calendar. There are no fields, so calls share no state and need no order. Several
 * methods apply the same rule with different limits, such as the online window or the divider gap,
 * so the chosen method decides the threshold.
 */
package com.abc.hzzhuyan.yaohuan.radio.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelfareCache {
    public boolean isVipExpired(long vipExpireTime) {
        // A zero or negative expiry is treated as already expired.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Surrounding whitespace is trimmed before parsing. Non-numeric text, and values
            // beyond int range such as "2147483648", fall to the catch and give 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseSafeInt(String numStr) {
        if (numStr == null || numStr.trim().isEmpty()) return 0;
        try {
            // Same parsing as parseUserLevel: " 42 " gives 42, and "4x" gives 0.
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // Meters are truncated, not rounded, so 999.9 gives "999m".
            return (int) distance + "m";
        } else {
            double km = distance / 1000;
            // 1500 gives "1.5km" with a dot decimal because of Locale.US.
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // Stops after three kept tags. {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected String formatVoiceDuration(int seconds) {
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        // 3725 seconds is 1 h, 2 min, 5 s, so "1:02:05". Negative input is treated as 0, giving
        // "00:00".
        int s = sec % 60;
        if (h > 0) {
            // Hours are not zero-padded and are shown only when non-zero. 65 seconds gives
            // "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Captures only ASCII letters, digits and underscore after "#", without the "#" itself.
        // "#a-b" yields "a", and duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String connector = baseLink.contains("?") ? "&" : "?";
        // The parameter is named "code" here. An empty or null base link returns "".
        return baseLink + connector + "code=" + inviteCode;
    }

    public int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // With every text field set and 4 tags, the score is 30+20+20+20 = 90. Six or more tags
        // give the full 30 points.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getPostTimeText(long pubTime) {
        Calendar currentCal = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(pubTime);

        // A different calendar year always shows the full date, even across a single midnight.
        if (currentCal.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }

        int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
        int pubDay = pubCal.get(Calendar.DAY_OF_YEAR);
        // Zero shows the time of day and one shows "yesterday". A negative offset, from a future
        // time, falls to "MM-dd".
        int dayOffset = currentDay - pubDay;
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
    }

    protected String formatFansCount(int fanCount) {
        // Non-positive counts show "0", while formatVisitorCount returns "" for the same input.
        if (fanCount <= 0) return "0";
        if (fanCount < 1000) {
            return String.valueOf(fanCount);
        } else if (fanCount < 10000) {
            float k = fanCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = fanCount / 10000f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 3 and up append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    protected int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 51, 276, 520, 1314};
        int level = 0;
        for (int levelScore : levels) {
            // Counts the thresholds reached, giving a level from 0 to 5. An intimacy of 300
            // reaches 10, 51 and 276, so level 3.
            if (intimacy >= levelScore) level++;
        }
        return level;
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = count / 10000f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    private int calculateProfileCompletion(String nickName, String signature, String avatar, int tagCount) {
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        // Scoring matches getInfoCompleteness, with the same weights and the same cap of 100.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static String getOnlineStatusText(long activeTime) {
        long now = System.currentTimeMillis();
        long offsetTime = now - activeTime;
        long minutes = offsetTime / (1000 * 60);

        // The online window here is under 3 minutes. Future times give a negative offset and read
        // as "Online".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private boolean needShowMessageTime(long lastMsgTime, long curMsgTime) {
        if (lastMsgTime <= 0) return true;
        // 5*60*1000 is 300000 and fits in int. Exactly five minutes apart gives no timestamp.
        long gapMs = 5 * 60 * 1000;
        return Math.abs(curMsgTime - lastMsgTime) > gapMs;
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int getLevelProgress(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long current = exp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // Bounds 0..200 with 50 exp give 50*100/200 = 25. Exp below the range clamps to 0 and
        // above it to 100.
        long progress = current * 100 / total;
        return (int) Math.max(0, Math.min(100, progress));
    }

    private int calculateExpPercent(long exp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        long curExp = exp - levelMin;
        long tarExp = levelMax - levelMin;
        // Bounds 100..400 with 250 exp give 150*100/300 = 50.
        long expPercent = curExp * 100 / tarExp;
        return (int) Math.max(0, Math.min(100, expPercent));
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar current = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // A non-positive birthday returns 0 earlier, before any calendar work.
        int age = current.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The age drops by one while today's month and day have not yet reached the birth
        // ones. The result is never negative.
        if (current.get(Calendar.MONTH) * 100 + current.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static boolean shouldShowTimeDivider(long lastMsgTime, long curMsgTime) {
        if (lastMsgTime <= 0) return true;
        // The divider gap here is 10 minutes, or 600000 ms.
        long gapMs = 10 * 60 * 1000;
        return Math.abs(curMsgTime - lastMsgTime) > gapMs;
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean isMomentContentValid(String content, int pictureCount) {
        String text = content == null ? "" : content.trim();
        boolean emptyText = text.isEmpty();
        // Text-free moments are valid only with at least one picture. Non-empty text is checked
        // only for length, and a picture count does not change that.
        if (emptyText) return pictureCount > 0;
        return text.length() <= 140;
    }

    public String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) return "";
        // A non-positive maxLen returns the name unchanged. ("abcdef", 3) gives "abc...".
        if (maxLen <= 0 || nickName.length() <= maxLen) return nickName;
        return nickName.substring(0, maxLen) + "...";
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        currentOffset = Math.max(currentOffset, 0);
        // Negative inputs clamp to 0, so (-5, 20) gives 20 and (40, -1) gives 40.
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    private static String buildNotificationContent(String body) {
        if (body == null) return "";
        String cleanText = body.replace("\n", " ").trim();
        int cutoff = 31;
        // Cuts at 31 characters, so a long result is at most 34 characters with the "...".
        boolean useTail = cleanText.length() > cutoff;
        return useTail ? cleanText.substring(0, cutoff) + "..." : cleanText;
    }

    private boolean canAffordGift(long userGold, int giftCount, int unitPrice) {
        // The price product is widened to long before comparing, so the int multiply does not
        // wrap. Exact balance counts as affordable.
        return userGold >= (long) giftCount * unitPrice;
    }

    public static boolean checkRecordDuration(long duration) {
        long minTime = 1000;
        long maxTime = 15000;
        // Both bounds are inclusive, so 1000 and 15000 pass and 999 fails.
        return duration >= minTime && duration <= maxTime;
    }

    public boolean hasMoreData(int loadedCount, int totalCount) {
        // A non-positive total always reports no more data.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }
}
