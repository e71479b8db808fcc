/*
 * Stateless helpers that turn counts, timestamps and user text into short display strings, and
 * make small checks on input such as verify codes, nicknames and post length. The constants are
 * the only shared state, and each method works on its own arguments. Every time-based method reads
 * the system clock when it is called, so its result depends on the moment of the call as well as
 * its input.
 */
package com.abc.hzzhuyan.yaohuan.bonus.parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardComposer {

    /**
     * 180,000 ms. canRecallMessage and isMessageRecallable compare against it inclusively, so a
     * message sent exactly three minutes ago can still be recalled.
     */
    private static final long RECALL_WINDOW = 3 * 60 * 1000L;  // 3分钟撤回窗口
    /**
     * SimpleDateFormat patterns used by getChatTimeLabel and getPostTimeText. They are formatted
     * with the default locale and time zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm";
    private static final String SHORT_DATE_FORMAT = "MM-dd";

    /**
     * 格式化点赞数
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // The branch is chosen before rounding: 1234 gives "1.2k" and 25000 gives "2.5w", but 9999
        // gives "10.0k". Locale.US keeps the decimal separator a dot.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= RECALL_WINDOW;
    }

    /**
     * 拼接资料标签（最多3个）
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // The loop stops at the third kept tag, so later entries are never read. For example,
            // {"a", " ", "b", "c", "d"} gives "a, b, c".
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space, and trimming happens before the length check. The result is
        // cut at 25 UTF-16 units plus "...", so it is at most 28 characters long.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    public String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            // When nothing can be added, the input is returned as it is, including null.
            return originalUrl;
        }
        // "?" anywhere in the URL switches the separator to "&". For example, width 200 turns
        // "a.jpg" into "a.jpg?thumb=200" and "a.jpg?x=1" into "a.jpg?x=1&thumb=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * 获取消息时间显示
     */
    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Each threshold is checked only after the smaller ones fail. Integer division truncates,
        // so 119,999 ms gives "1 min ago" and 7,199,999 ms gives "1 h ago".
        long diff = now - timestamp;

        // 1分钟内
        if (diff < 60 * 1000) {
            return "just now";
        }
        // 1小时内
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        // 24小时内
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        // 更早
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化在线状态
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes are truncated before any comparison. Fewer than 3 minutes gives "Online", 59
        // gives "Active 59 min ago", 150 gives "Active 2 h ago", and a full day or more gives
        // "Offline".
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    private static boolean isValidVerifyCode(String code) {
        // The code must be exactly six characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits.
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

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Same cleaning as buildNotificationContent, but the text is cut at 18 units.
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...";
        }
        return clean;
    }

    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns the cut off. Otherwise "..." is added after the first
        // maxLen units.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected boolean checkPostContent(String content, int maxImageCount) {
        // Null counts as empty. Empty text passes only when maxImageCount is positive, and
        // non-empty text passes up to 500 characters after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return maxImageCount > 0;  // 有图片也允许
        }
        if (trimmed.length() > 500) {
            return false;
        }
        return true;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and "_" are captured after "#", and capture stops at the
        // first other character. For example, "#hello_1 x #a-b #a" gives ["hello_1", "a", "a"],
        // with order and repeats kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= RECALL_WINDOW;
    }

    protected int resolveClosenessLevel(int score) {
        // The level is the number of thresholds reached in order, and the loop stops at the first
        // one not met. A score of 300 passes 10, 90 and 296, then fails 520, so it gives level 3;
        // below 10 gives 0.
        int[] levels = {10, 90, 296, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length && score >= levels[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    private static String formatPriceText(long priceCents) {
        // Cents become two-decimal text, and ".00" is dropped for whole amounts: 1999 gives
        // "19.99", 1050 gives "10.50", and 2000 gives "20".
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to bracketed labels. Any other value, including 0, gives "".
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

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    public int getInfoCompleteness(String signature, String hometown, String tags, int totalPhotos) {
        // The signature counts even if it is only spaces, but hometown and tags are trimmed first.
        // For example, a signature plus 4 photos gives 20 + 20 = 40.
        int score = 0;

        // 签名 20分
        if (signature != null && !signature.isEmpty()) {
            score += 20;
        }

        // 老家 20分
        if (hometown != null && !hometown.trim().isEmpty()) {
            score += 20;
        }

        // 标签 20分
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }

        // 照片每张5分，最多计6张
        score += Math.min(totalPhotos, 6) * 5;

        return Math.min(score, 100);
    }

    protected String buildShareLink(String basePath, String shareId) {
        if (basePath == null || basePath.isEmpty()) return "";
        if (shareId == null || shareId.isEmpty()) return basePath;
        // For example, "/p" with id "u1" gives "/p?from=u1". A null or empty id returns basePath
        // unchanged.
        return basePath + (basePath.contains("?") ? "&" : "?") + "from=" + shareId;
    }

    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0 to 100, and integer division rounds down: 999 at 85 gives
        // 849, from 84915 / 100.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return (originPrice * safePercent) / 100;
    }

    protected int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // This is ceiling division by one day in milliseconds. One millisecond left gives 1,
        // exactly 86,400,000 gives 1, and 86,400,001 gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private int getNextPageOffset(int currentCount, int pageSize) {
        // Negative arguments are treated as zero.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Same relative steps as formatMessageTime, but anything a day old or more shows only
        // yyyy-MM-dd.
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getPostTimeText(long timestamp) {
        // Calendar year and day-of-year are compared in the default time zone, not elapsed hours.
        // So 23:59 the previous day gives "yesterday", while 31 December seen on 1 January gives
        // the full date.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);

        // 不同年份显示完整日期
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(then.getTime());
        }

        // A difference of 0 gives HH:mm and 1 gives "yesterday". Every other value, negative ones
        // included, falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat(SHORT_DATE_FORMAT, Locale.getDefault()).format(then.getTime());
    }

    public int calculateProfileCompletion(String signature, String hometown, String tags, int photoCount) {
        int percent = 0;

        // 基础信息（签名30分，老家、标签各占20分）
        if (signature != null && !signature.isEmpty()) percent += 30;
        if (hometown != null && !hometown.trim().isEmpty()) percent += 20;

        // 标签
        if (tags != null && !tags.trim().isEmpty()) percent += 20;

        // 照片每张5分，最多计6张
        percent += Math.min(photoCount, 6) * 5;

        return Math.min(100, percent);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // The nickname must be 1 to 12 characters after trimming. matches tests the whole string,
        // so an inner space rejects it.
        if (clean.length() < 1 || clean.length() > 12) return false;

        // 只允许字母、数字、下划线
        return clean.matches("[A-Za-z0-9_]+");
    }

    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering by compareTo makes ("b", "a") and ("a", "b") both give "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    private static int getImageGridSpan(int totalImages) {
        // 0 or 1 image gives 1 column, 2 or 4 images give 2, and any other count gives 3.
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }
}
