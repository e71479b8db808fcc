/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, levels,
 * charges and yes/no checks. The class has no fields, so no call order is required. The methods
 * that compare against the clock read System.currentTimeMillis on each call, so their result
 * changes as time passes. Null, empty or non-positive input is mostly turned into an empty string,
 * zero or false before any arithmetic. Numeric formats pin Locale.US, so decimals always use a
 * dot.
 */
package com.abc.hzzhuyan.yaohuan.toast.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteDispatcher {

    /**
     * Matching ignores case, and a null sex falls through to "Unknown" because
     * equalsIgnoreCase(null) is false.
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 通话费用计算
     */
    public long calculateCallCost(int callDurationSeconds, int pricePerMinute) {
        // Zero or negative duration or price costs nothing. Otherwise each started minute is
        // billed: 61 s gives (61+59)/60 = 2 minutes, and at price 5 that costs 10.
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 按分钟向上取整计费（未满一分钟按一分钟计算）
        int minutes = (callDurationSeconds + 59) / 60;
        // The cast to long is done before multiplying, so the product is not limited to int range.
        return (long) minutes * pricePerMinute;
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A base that already has a query string gets "&code=…"; otherwise "?code=…" starts one.
        // The code is appended without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private boolean shouldShowRenewTip(long vipExpireTimestamp) {
        long remaining = vipExpireTimestamp - System.currentTimeMillis();
        // An already expired timestamp never shows the tip.
        if (remaining <= 0) return false;
        // 剩余时间不超过 3 天显示续费提示
        return remaining <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 音频时长检查（1秒-30秒）
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so exactly 1000 ms and 30000 ms pass.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    public String formatVoiceDuration(int seconds) {
        // Negative input is shown as 00:00. 3725 s gives 1:02:05, and 125 s gives 02:05 because
        // the hour part is dropped under one hour.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below 1000 the value is truncated, not rounded, so 999.9 shows "999m". From 1000 it is
        // shown in km with one decimal, so 2500 gives "2.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts lose their ".00": 500 cent gives "5", but 150 gives "1.50" and 1999 gives
        // "19.99".
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Either the "system_" prefix or the exact id "10001" marks a conversation as system.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * 计算亲密度等级
     */
    public static int resolveClosenessLevel(int score) {
        int[] limits = {10, 69, 231, 520, 1314};
        int level = 0;
        // Thresholds are checked in ascending order and counting stops at the first one not
        // reached. A score of 100 passes 10 and 69, fails 231, and gets level 2. Any score below
        // 10 is level 0.
        for (int i = 0; i < limits.length; i++) {
            if (score >= limits[i]) level++;
            else break;
        }
        return level;
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off. When it cuts, the result is maxLength
        // + 3 characters long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public int calculateProfileCompletion(String nickname, String intro, String avatar, int photoCount) {
        int score = 0;
        // Each filled text field adds 20. The nickname is not trimmed, but intro and avatar are.
        // Photos add 5 each, up to 6 photos.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected int getLevelProgress(long currentValue, long currentLevelMin, long nextLevelMin) {
        // A next-level minimum that is not above the current one counts as full progress.
        if (nextLevelMin <= currentLevelMin) return 100;
        // For 150 between 100 and 300, (50 * 100) / 200 = 25. Values outside the range are clamped
        // to 0..100.
        long progress = (currentValue - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public boolean isGreetCooldownFinished(long lastGreetTimestamp, int greetCount) {
        // Ten or more greets block greeting no matter how long ago the last one was. Below ten, at
        // least 60 s must have passed.
        if (greetCount >= 10) return false;
        return (System.currentTimeMillis() - lastGreetTimestamp) >= 60 * 1000L;
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 57, 234, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Same counting rule as resolveClosenessLevel, but with a different second and third
            // threshold.
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static String formatWealthValue(long value) {
        // Negative values show as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // The upper limit keeps the k format below a rounded "1000.0k": 999949 gives "999.9k",
        // while 999950 moves to the m form and gives "1.0m".
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three. Kept
            // tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break; // 最多显示 3 个标签
        }
        return sb.toString();
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 每月的星座分界日，早于分界日仍属上一个星座
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's cutoff day, the sign indexed by month - 1 is used; on or after it,
        // the next sign is used. March 10 is before 21 and gives Pisces, March 25 gives Aries, and
        // month % 12 wraps December 25 to Capricorn. The day itself is not range-checked.
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after '#' are captured, without the '#':
        // "#fun and #go_2!" yields fun and go_2. The pattern is compiled again on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Surrounding spaces are removed before both the length check and the character check.
        String nick = nickname.trim();
        // 昵称长度 1-20 且仅包含字母、数字、下划线
        if (nick.length() < 1 || nick.length() > 20) return false;
        return nick.matches("[A-Za-z0-9_]+");
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        // Blank text is valid only when there is at least one image. Length is counted in UTF-16
        // chars after trimming.
        if (text.isEmpty()) return imageCount > 0;
        // 动态正文最多 200 字
        return text.length() <= 200;
    }

    private boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        // A non-positive previous time is treated as no earlier message, so a divider is always
        // shown. The absolute difference makes the argument order irrelevant, and a gap of exactly
        // 3 minutes shows no divider.
        if (previousTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - previousTimestamp) > 3 * 60 * 1000;
    }

    private static String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // 1500 gives "1.5k" and 25000 gives "2.5w". Rounding to one decimal can push 9999 to
        // "10.0k".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The 120 s window is inclusive, and a send time in the future also passes.
        return System.currentTimeMillis() - sendTime <= 120 * 1000L;
    }

    /**
     * 剩余天数，不足一天按一天计算
     */
    private int getVipRemainDays(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // This is ceiling division by one day: 1 ms left gives 1, exactly 86400000 ms gives 1, and
        // one ms more gives 2.
        return (int) ((remaining + 86400000L - 1) / 86400000L);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Uses the "sys_" prefix and the id "10000", unlike the "system_"/"10001" rule for
        // conversations.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    protected String formatFansCount(int count) {
        // Unlike the other count formatters here, zero or a negative count returns an empty string
        // rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isMemberExpired(long vipExpireTimestamp) {
        // A non-positive timestamp counts as expired. An expiry equal to the current time is not
        // yet expired.
        return vipExpireTimestamp <= 0 || vipExpireTimestamp < System.currentTimeMillis();
    }
}
