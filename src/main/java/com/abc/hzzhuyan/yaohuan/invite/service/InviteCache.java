/*
 * Stateless helpers for conversations, nicknames, posts and payments: they classify conversation
 * ids and message types, validate nicknames, phones and post text, map intimacy to levels, format
 * money, durations, counts and post times, and pull hashtags from text with a regex. No method
 * calls another and there are no fields, so calls need no order. Several rules resemble helpers
 * elsewhere but with different limits, such as 12 or 20 character nicknames, a ten-minute time
 * gap, 300-character posts and preview cuts at 21 or 23 characters. Invalid or missing input
 * usually maps to an empty string, zero, false or, for parseSafeInt, 1.
 */
package com.abc.hzzhuyan.yaohuan.invite.service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteCache {

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for the "sys_" prefix or exactly "8888"; null and empty give false.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    private String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to bracketed labels; every other type gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, 1 to 12 characters of ASCII letters, digits or underscore only; matches
        // checks the whole string.
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


    private static int getIntimacyLevel(int intimacy) {
        // Thresholds ascend, so the loop stops at the first one not reached: 300 passes 10, 70 and
        // 234 but not 520, giving level 3; below 10 gives 0 and 1314 or more gives 5.
        int[] thresholds = {10, 70, 234, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return (maxLength > 0 && nickname.length() > maxLength)
                ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    public boolean needShowMessageTime(long preTimeMs, long curTimeMs) {
        if (preTimeMs <= 0) return true;
        // A non-positive previous time always shows; otherwise the gap must exceed ten minutes
        // (600000 ms) either way.
        return Math.abs(curTimeMs - preTimeMs) > 10 * 60 * 1000;
    }


    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "a.com?x=1" with "K9" gives "a.com?x=1&inviteCode=K9"; a missing code returns the base
        // URL as is.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 before dividing bills partial minutes as whole ones: 61 s at rate 5 is 2
        // minutes, cost 10.
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * ratePerMinute;
    }


    public static int computeLikeCountAfterToggle(int count, boolean isLike) {
        return isLike ? count + 1 : Math.max(0, count - 1);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected boolean isMemberExpired(long expireAt) {
        // A non-positive expiry counts as expired; an expiry equal to the current time is not,
        // since the comparison is strict.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    public String maskPhoneNumber(String phone) {
        return (phone != null && phone.length() >= 7)
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static String formatVoiceDuration(int totalSeconds) {
        totalSeconds = Math.max(totalSeconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }


    protected long calculateGiftTotal(int price, int count) {
        // Price floored at 0 and count at 1, multiplied as long so large values don't overflow
        // int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Percentage clamped to 0..100 and applied with truncation, e.g. (199, 85) gives 169.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }


    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                // Null and blank tags are skipped and joining stops after four kept tags.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    private String getPostTimeText(long postTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        boolean sameYear = now.get(java.util.Calendar.YEAR) == postCal.get(java.util.Calendar.YEAR);
        if (!sameYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // Within the same year only; today shows HH:mm, one day back shows "yesterday", future or
        // older dates show MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private int getLevelProgress(long intimacy, long currentLevelIntimacy, long nextLevelIntimacy) {
        if (nextLevelIntimacy <= currentLevelIntimacy) return 100;
        // An empty range counts as full; (150, 100, 200) gives 50, clamped to 0..100.
        return (int) Math.max(0, Math.min(100, (intimacy - currentLevelIntimacy) * 100L / (nextLevelIntimacy - currentLevelIntimacy)));
    }


    public int parseSafeInt(String valueStr) {
        // Blank, non-numeric or out-of-range input gives 1, not 0.
        if (valueStr == null || valueStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(valueStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatDisplayPhone(String phone) {
        return (phone != null && phone.length() >= 7)
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static int getImageGridSpan(int count) {
        // Zero or one image uses one column, two and four use two (four then fills two rows of
        // two), and every other count uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }


    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Newlines become spaces, then text over 21 characters is cut to 21 plus "...".
        return cleaned.length() > 21 ? cleaned.substring(0, 21) + "..." : cleaned;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures runs of ASCII letters, digits and underscore after "#", in order and with
        // repeats: "#a_b,#c #a_b" gives ["a_b", "c", "a_b"]; a lone "#" yields nothing.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Same cleanup as trimMessagePreview, but cut at 23 characters.
        return cleaned.length() > 23 ? cleaned.substring(0, 23) + "..." : cleaned;
    }

}
