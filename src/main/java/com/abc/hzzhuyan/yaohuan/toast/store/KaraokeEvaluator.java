/*
 * Another set of standalone helpers for profile text, time labels, nickname and content checks,
 * and small cost or level calculations. No method touches fields or another method's state, so
 * each can be called alone. Several helpers repeat rules found in the sibling class, but with
 * different separators, prefixes and limits (nickname length 2 to 16, post text 300, recall window
 * three minutes, other closeness thresholds), so the two cannot be swapped. Clock and Calendar
 * reads happen at call time in the default locale and time zone.
 */
package com.abc.hzzhuyan.yaohuan.toast.store;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KaraokeEvaluator {
    /**
     * Parts are joined with " | ", e.g. (170, 60) gives "170cm | 60kg", and a non-positive value
     * is left out.
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    private int computeLikeCountAfterToggle(int currentLikes, boolean currentlyLiked) {
        return currentlyLiked ? currentLikes + 1 : Math.max(0, currentLikes - 1);
    }
    /**
     * A maxLen of zero or less turns off truncation. Otherwise "abcdef" with 4 gives "abcd...", so
     * the result is maxLen plus three characters.
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }
    /**
     * Prefix here is "sys_", and "8888" must match exactly.
     */
    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || userId.equals("8888");
    }
    public static boolean isValidVerifyCode(String code) {
        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * Rounds the remaining milliseconds up to whole days: 1 ms left gives 1, exactly two days give
     * 2, and two days plus 1 ms give 3. An end time already past gives 0.
     */
    private static int calculateVipLeftDays(long endTimeMs) {
        long diff = endTimeMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }
    /**
     * A post on the last day of the previous year fails the year check first and shows a full
     * date, not "yesterday".
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postTime.get(Calendar.DAY_OF_YEAR);
        if (todayDay - postDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (todayDay - postDay == 1) {
            return "yesterday";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }
    /**
     * Below 1000 the meters are truncated, not rounded, e.g. 999.9 gives "999m". From 1000 up the
     * value is in km with one decimal, e.g. 1234 gives "1.2km".
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
    /**
     * Uses the default locale and time zone, so the shown day can change with the device zone.
     */
    public static String formatVipExpireDate(long endTimeMs) {
        if (endTimeMs <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(endTimeMs));
    }
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2) return false;
        if (trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    /**
     * Picks "&" when the URL already has a query and "?" otherwise, e.g. ("a.jpg", 200) gives
     * "a.jpg?x-oss-process=image/resize,w_200". A null or empty URL or a non-positive width is
     * returned unchanged.
     */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }
    private static int getVipRemainDays(long endTimeMs) {
        long diff = endTimeMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }
    /**
     * Null and blank tags are skipped and the rest are trimmed. At most five tags are joined with
     * " / ", since only kept tags count toward the limit.
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }
    /**
     * Each bucket is floored, e.g. 90 seconds gives "1 min ago" and 150 minutes gives "2 h ago".
     * From 24 hours on it shows a month, day and time.
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...";
        }
        return clean;
    }
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        if (clean.length() < 2 || clean.length() > 16) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }
    /**
     * Parameters come in the order nickname, avatar, bio. The nickname is not trimmed, while bio
     * and avatar are. Photos add 5 each up to six.
     */
    protected int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }
    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
    /**
     * Any started minute is billed in full, e.g. 61 seconds gives (61 + 59) / 60 = 2 minutes. The
     * multiply is done in long.
     */
    private long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMin;
    }
    public static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }
    /**
     * Recall window is three minutes inclusive.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 3 * 60 * 1000L;
    }
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    /**
     * Counts ascending thresholds met before the first miss, e.g. 100 meets 10 and 99 but not 294,
     * so level 2.
     */
    private static int getIntimacyLevel(int score) {
        int[] levels = {10, 99, 294, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * Group 1 leaves out the '#', and a tag ends at the first character outside letters, digits
     * and underscore, e.g. "#fun_day! #a-b" gives ["fun_day", "a"]. Duplicates are kept in order.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private long getGiftCoinCost(int giftPrice, int quantity) {
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }
    /**
     * Null, blank, non-numeric or out-of-int-range text gives 0. A signed value such as "-3" is
     * returned as parsed.
     */
    protected int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * String.matches needs the whole string to match: 11 digits, starting with 1, then a digit
     * from 3 to 9.
     */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }
    /**
     * Accepts 1 to 30 seconds inclusive, in milliseconds.
     */
    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30_000;
    }
}
