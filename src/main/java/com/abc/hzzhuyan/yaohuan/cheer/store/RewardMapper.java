/*
 * Stateless helpers for message, profile and account display text and for simple checks. Every
 * method depends only on its arguments. Some also read the system clock or the default locale and
 * time zone, so their results move with time. There are no fields, and no method calls another.
 * Several limits are fixed in code: closeness thresholds 10/86/288/520/1314, greeting caps of 5
 * per 30 s and 20 per 60 s, a 2-minute recall window, 27-character previews and 2–60 s voice
 * clips.
 */
package com.abc.hzzhuyan.yaohuan.cheer.store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息、资料等展示文本的格式化与校验工具
 */
public class RewardMapper {

    /**
     * The table must stay ascending, because counting stops at the first miss. A score of 100
     * passes 10 and 86, then fails 288, which gives level 2.
     */
    private int resolveClosenessLevel(int score) {
        int[] levelRequirements = {10, 86, 288, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelRequirements.length; i++) {
            if (score >= levelRequirements[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Ranks of 0 or below give "". Rank 3 and up gives "SVIP" plus the number, as in "SVIP3".
     */
    private static String resolveVipBadge(int vipRank) {
        if (vipRank <= 0) return "";
        if (vipRank == 1) return "VIP";
        if (vipRank == 2) return "SVIP";
        return "SVIP" + vipRank;
    }

    /**
     * Five greetings block sending whatever the time. Otherwise at least 30 s must have passed, so
     * a lastGreetTime of 0 always passes.
     */
    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Captures only ASCII letters, digits and underscores after '#'. Duplicates are kept in order.
     * "#a #b_1!" gives {"a", "b_1"}, and a lone "#" gives nothing.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            topics.add(matcher.group(1));
        }

        return topics.toArray(new String[0]);
    }

    /**
     * Minutes are truncated, so 90 minutes gives "Active 1 h ago". 1440 minutes or more is
     * "Offline", and a future time gives "Online".
     */
    public String formatLastActiveTime(long lastOnlineTime) {
        long currentTime = System.currentTimeMillis();
        long diffMs = currentTime - lastOnlineTime;
        long diffMinutes = diffMs / 60000;

        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1, so price 50 with quantity 0
     * gives 50. The long multiply avoids int overflow.
     */
    private long calculateGiftTotal(int price, int quantity) {
        int unitPrice = Math.max(price, 0);
        int count = Math.max(quantity, 1);
        return (long) unitPrice * count;
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + fmt.format(new Date(expireTime));
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * The window is 120,000 ms and includes its end. Non-positive send times fail.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long timeLimit = 2 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= timeLimit;
    }

    /**
     * 20 greetings block whatever the time. Otherwise a full 60 s must have passed since the last
     * one.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        long cooldownTime = 60 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownTime;
    }

    /**
     * Uses "&" when the URL already has a query string. "a?x=1" with code "ab" gives
     * "a?x=1&inviteCode=ab". The code is appended as given.
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String connector = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * Unliking never goes below 0. Liking has no upper cap.
     */
    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Types 1–5 map to bracketed labels. Any other type, including plain text, gives "".
     */
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * Null and blank tags are skipped and the rest are trimmed. At most 5 are joined with ", ".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
     * Seconds are rounded up to whole minutes, so 61 s gives 2 minutes. Non-positive inputs cost
     * 0.
     */
    private static long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) {
            return 0;
        }
        int minutes = (duration + 59) / 60;
        return (long) minutes * price;
    }

    /**
     * Accepts exactly 6 characters, each passing Character.isDigit.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only "\n" is replaced before trimming. Longer text is cut to 27 characters plus "...", which
     * is 30 in all.
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 27) {
            return normalized.substring(0, 27) + "...";
        }
        return normalized;
    }

    /**
     * Negative seconds count as 0, giving "00:00". 65 gives "01:05", and 3725 adds an hour field:
     * "1:02:05".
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
     * Sub-kilometre values are truncated to whole meters. Larger values show km to one decimal, as
     * in 1530 → "1.5km".
     */
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Here the official prefix is "sys_", plus the exact ID "8888".
     */
    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    /**
     * Non-positive months give "0". Otherwise the average has one decimal, as in 10/3 → "3.3".
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f", average);
    }

    public static boolean isVipExpired(long expireTimestamp) {
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Zero or negative counts give an empty string. 2300 gives "2.3k", and 45000 gives "4.5w".
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float val = count / 1000f;
            return String.format(Locale.US, "%.1fk", val);
        }
        float valW = count / 10000f;
        return String.format(Locale.US, "%.1fw", valW);
    }

    /**
     * Requires the whole string to be 11 digits, starting with 1 and then 3–9.
     */
    public boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A maxLen of 0 or below leaves the name unchanged. Otherwise it is cut and "..." added, so
     * "abcdef" with 3 gives "abc...", which is 3 characters longer than maxLen.
     */
    public static String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        if (maxLen <= 0 || nickName.length() <= maxLen) {
            return nickName;
        }
        return nickName.substring(0, maxLen) + "...";
    }

    /**
     * Under a minute, including future times, gives "just now". Under an hour and under a day give
     * truncated counts, so 90 min gives "1 h ago". Older times show "MM/dd HH:mm" in the default
     * time zone.
     */
    private String formatMessageTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (3600000)) + " h ago";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return fmt.format(new Date(timestamp));
        }
    }

    /**
     * Zero or negative counts give "0" rather than an empty string. Larger counts use the k and w
     * forms.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Both limits are inclusive: 2000 ms and 60000 ms pass, 1999 ms does not.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        long minLimit = 2000;
        long maxLimit = 60 * 1000;
        return durationMs >= minLimit && durationMs <= maxLimit;
    }
}
