/*
 * Formats timestamps, counts, prices and ids for display, and checks phone numbers, nicknames,
 * post content and gift affordability. The methods are independent and the class holds no state.
 * Calendar dates use the device's default time zone and locale, so the same timestamp can read
 * differently on other devices. Number formats pin Locale.US. Several clock-based checks read
 * System.currentTimeMillis on each call, so their answers change over time.
 */
package com.abc.hzzhuyan.yaohuan.toast.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InviteMapper {

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Posts from another calendar year always show the full date, so a post from December 31
        // viewed on January 1 shows yyyy-MM-dd, not "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Within one year, the difference in day-of-year picks the form: 0 shows only the time, 1
        // shows "yesterday", and anything else (including a future timestamp, which gives a
        // negative difference) shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 未读数角标（超过99显示99+）
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 are returned unchanged. Otherwise the first 3 and last 4
        // characters are kept, so "abcdefghijk" becomes "abc****hijk".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean hasMoreData(int currentCount, int pageSize) {
        // A page as large as the requested size suggests more may follow. A page size of zero or
        // less never does.
        return pageSize > 0 && currentCount >= pageSize;
    }

    /**
     * 会话是否属于系统会话
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // This version matches the id "10000", while the InviteDispatcher one matches "10001".
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) return true;
        // Same rule as in InviteDispatcher, but with a 5-minute gap instead of 3.
        return Math.abs(currentMessageTime - previousMessageTime) > 5 * 60 * 1000;
    }

    protected String formatFansCount(int fansCount) {
        // Zero and negative counts show "0" here, while formatLikeCount and formatCommentCount
        // return an empty string.
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 120 * 1000L;
    }

    private String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 60, 235, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Because the loop breaks at the first threshold not reached, i + 1 equals the number
            // of thresholds passed: 100 reaches 10 and 60 and gives level 2.
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * @param messageType 消息类型
     * @return 消息类型文本（特殊类型返回如[Image]之类的文本，其他类型返回空字符串）
     */
    protected String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels. Any other type, including plain text, gets an
        // empty digest.
        switch (messageType) {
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

    public static boolean isValidPhone(String phone) {
        // matches() must cover the whole string: 11 digits in total, a leading 1, and a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // Same year and day-of-year rules as getPostTimeText.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // 按分钟向上取整计费
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static long calculateCallCost(int seconds, int rate) {
        if (seconds <= 0 || rate <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * rate;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 add the number after "SVIP", so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        // The date is rendered in the default time zone, so the shown day can differ across zones
        // for the same expiry.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 尚未过生日则年龄减一
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) age--;
        // A birth time in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public int resolveClosenessLevel(int closeness) {
        int[] levels = {10, 71, 235, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            // Uses higher second and third thresholds than the other closeness/intimacy methods,
            // so 70 gives level 1 here but level 2 in InviteDispatcher.
            if (closeness >= levels[i]) level++;
            else break;
        }
        return level;
    }

    public static boolean isVipExpired(long vipExpireTimestamp) {
        return vipExpireTimestamp <= 0 || vipExpireTimestamp < System.currentTimeMillis();
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        // 昵称长度 1-12 且仅包含字母、数字、下划线
        if (nick.length() < 1 || nick.length() > 12) return false;
        return nick.matches("[A-Za-z0-9_]+");
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Blank and null tags are skipped. Up to five trimmed tags are joined with ", ".
            if (count >= 5) break; // 最多取 5 个标签
        }
        return sb.toString();
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 每月的星座分界日，早于分界日仍属上一个星座
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same cutoff rule as resolveZodiacSign: December 25 wraps through month % 12 to
        // Capricorn.
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    protected String formatPriceText(long cent) {
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division floors the units: a gap of 150000 ms gives "2 min ago". A future
        // timestamp gives a negative difference and shows "just now". From 24 h on, the date and
        // time are shown.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // 动态正文最多 200 字
        return text.length() <= 200;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int count) {
        // Widening giftPrice to long before multiplying keeps the total from overflowing int for
        // large counts.
        return balance >= (long) giftPrice * count;
    }
}
