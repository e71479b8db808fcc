/*
 * Stateless display and validation helpers for membership dates, star signs, counts, thumbnail
 * URLs, message digests, level progress, durations, badges, phone numbers, codes and pagination.
 * Nothing is stored between calls, so call order does not matter; the time-based checks read the
 * system clock each time. Several methods share names with PartyMapper but use different limits,
 * such as a 31-character digest, a four-digit isValidVerifyCode and a six-digit checkSmsCode, so
 * callers must pick the class whose rule they need.
 */
package com.abc.hzzhuyan.yaohuan.radio.parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化与校验辅助方法。
 */
public class RewardCache {
    /**
     * 格式化会员到期时间。
     */
    private String formatVipExpireDate(long vipExpireAt) {
        // A non-positive expiry means none is set and yields an empty string; the date is rendered
        // in the default time zone.
        if (vipExpireAt <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(vipExpireAt));
    }

    /**
     * 根据日期计算星座。
     */
    public static String getConstellation(int month, int day) {
        // A month outside 1..12 yields an empty string; the day is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of that month belonging to the next sign: March 20 gives
        // Pisces, March 21 gives names[3] Aries, and December 22 wraps through 12 % 12 to
        // Capricorn.
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day < cutDay[idx]) {
            return names[idx];
        }
        return names[month % 12];
    }

    /**
     * 格式化评论数。
     */
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 构建缩略图地址。
     */
    public String buildThumbnailUrl(String sourceUrl, int width) {
        // Null, empty or a non-positive width returns the input unchanged; the separator depends
        // on an existing '?', so "a.jpg?v=1" with 200 gets "&x-oss-process=image/resize,w_200"
        // appended.
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        String sep = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + sep + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 获取最后消息摘要。
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        // The cut here is 31 characters, giving at most 34 with the ellipsis, unlike the 30 used
        // by PartyMapper.
        if (digest.length() <= 31) return digest;
        return digest.substring(0, 31) + "...";
    }

    /**
     * 解析用户等级。
     */
    public static int parseUserLevel(String value) {
        // Null, blank, unparseable or out-of-range text all give level 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 判断内容是否合法。
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty; empty text is valid only with at least one image, and non-empty
        // trimmed text is capped at 140 characters even when images are attached.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 获取消息类型文案。
     */
    protected String getMessageTypeLabel(int type) {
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

    /**
     * 格式化粉丝数。
     */
    protected String formatFansCount(int fansCount) {
        // Non-positive counts show "0" here, while PartyMapper's formatFansCount shows an empty
        // string.
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 脱敏号码信息。
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验六位数字短信验证码。
     */
    private static boolean checkSmsCode(String code) {
        // This variant demands six digits, while isValidVerifyCode in this class demands four.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断会员是否过期。
     */
    protected boolean isMemberExpired(long expireTime) {
        long now = System.currentTimeMillis();
        return expireTime <= 0 || expireTime < now;
    }

    /**
     * 计算经验百分比。
     */
    public int calculateExpPercent(long growth, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long percent = (growth - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 获取等级进度。
     */
    public int getLevelProgress(long growth, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long percent = (growth - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 格式化语音时长。
     */
    protected String formatVoiceDuration(int seconds) {
        // Negative input clamps to 0; 3725 s gives "1:02:05" with hours unpadded, and 125 s gives
        // "02:05".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 判断是否为官方账号。
     */
    private boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // The match is case-sensitive: a "system_" prefix or the exact string "10000".
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    /**
     * 计算月平均值。
     */
    private String calculateMonthlyAverage(int totalCalls, int months) {
        if (months <= 0) return "0";
        float val = totalCalls / (float) months;
        return String.format(Locale.US, "%.1f", val);
    }

    /**
     * 构建角标文案。
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 判断是否显示续费提示（三天内到期）。
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        // True only for an expiry strictly in the future and at most 259,200,000 ms (three days)
        // away; an already past expiry gives false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 验证Phone 状态。
     */
    private static boolean isValidPhone(String phone) {
        // matches() needs the whole string: 11 digits, starting with 1 then 3-9, with no spaces or
        // prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取未读角标文案。
     */
    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    /**
     * 验证手机号。
     */
    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 提取文本中的话题标签。
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取会话时间。
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 追加图片缩放参数。
     */
    public static String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        // Same separator rule as buildThumbnailUrl, but the width goes in a "thumb" parameter.
        return url + sep + "thumb=" + maxWidth;
    }

    /**
     * 校验四位数字验证码。
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算资料完整度。
     */
    protected int calculateProfileCompletion(String name, String portrait, String signature, int tagCount) {
        // Weights are 30 + 20 + 20 plus 5 per tag up to 6 tags, 100 at most; name + portrait + 2
        // tags gives 60. The name is not trimmed, so a whitespace-only name still scores, and a
        // negative tagCount lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 30;
        if (portrait != null && !portrait.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断消息是否仍可撤回（两分钟内）。
     */
    private static boolean isMessageRecallable(long sentAt) {
        // A non-positive send time is never recallable; the 120,000 ms window is inclusive, and a
        // future send time gives a negative difference and counts as recallable.
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 2 * 60 * 1000;
    }

    /**
     * 获取图片网格跨度。
     */
    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * hasMoreData 的分页辅助逻辑。
     */
    public static boolean hasMoreData(int fetchedCount, int pageSize) {
        // Same full-page rule as PartyMapper.hasMoreData: fetched count at least page size, with a
        // non-positive page size giving false.
        if (pageSize <= 0) return false;
        return fetchedCount >= pageSize;
    }
}
