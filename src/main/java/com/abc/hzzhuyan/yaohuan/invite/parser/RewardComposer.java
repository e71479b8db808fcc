/*
 * Formats chat, profile and payment values for display: message times and type labels,
 * conversation keys, counts, money amounts, VIP and membership text, and zodiac signs. It also
 * answers small yes/no checks, such as whether to show a timestamp or allow a recall. Each method
 * is independent, keeping no state and calling no other, and the time-based ones read the system
 * clock and default time zone on every call.
 */
package com.abc.hzzhuyan.yaohuan.invite.parser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RewardComposer {
    /**
     * A time is shown again only when more than 3 minutes separate this message from the last one
     * that showed a time. The absolute value makes the order of the two times irrelevant, and a
     * non-positive lastVisibleTime always forces a time.
     */
    protected boolean needShowMessageTime(long lastVisibleTime,long currentMessageTime){
        if (lastVisibleTime<=0)return true;
        long gap=3*60*1000L;
        return Math.abs(currentMessageTime-lastVisibleTime)>gap;
    }
    public static String formatVisitorCount(int count){
        if (count<=0)return"";
        if (count<1000)return String.valueOf(count);
        if (count<10000)return String.format(Locale.US,"%.1fk",count/1000f);
        return String.format(Locale.US,"%.1fw",count/10000f);
    }
    private String appendImageResizeParam(String url,int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }
    protected int getAgeFromBirthday(long birthday){
        if (birthday<=0)return 0;
        Calendar now=Calendar.getInstance();
        Calendar birth=Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age=now.get(Calendar.YEAR)-birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                <birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH))age--;
        return Math.max(age,0);
    }

    /**
     * Maps message type codes 1 to 5 to bracketed labels; any other code gives an empty string.
     */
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
    public String resolveMessageDigest(int msgType){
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
    protected String getPrivateChatId(String userA,String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Orders the two ids lexicographically so both participants get the same key: ("b", "a")
        // and ("a", "b") both give "a-b".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }
    protected String getAveragePerMonth(int totalScore, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalScore / (float) registerMonths);
    }
    public String formatVipExpireDate(long expireTime) {
        // A non-positive expiry gives an empty string; otherwise the date is written as
        // year/month/day in the default zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }
    /**
     * Uses the same ordering as getPrivateChatId but joins with "_", so the two keys differ for
     * the same pair.
     */
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        // The switch to millions starts at 999950 because 999.95 would round to "1000.0k". So
        // 999949 gives "999.9k" and 999950 gives "1.0m", while negative values print "0".
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    public String formatMessageTime(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // Under a minute shows "just now", under an hour shows whole minutes, and under a day
        // shows whole hours, e.g. 90 minutes gives "1 h ago". Older messages show month, day and
        // time.
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 999_950) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        if (discountPercent < 0) {
            discountPercent = 0;
        }
        if (discountPercent > 100) {
            discountPercent = 100;
        }
        // The percentage is clamped to 0..100 and integer division truncates the result, so 199 at
        // 85 gives 16915/100 = 169.
        return (originalPrice * discountPercent) / 100;
    }
    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 28) {
            return cleaned.substring(0, 28) + "...";
        }
        return cleaned;
    }
    private String formatHeightWeight(int height,int weight){
        StringBuilder sb=new StringBuilder();
        if (height>0){
            sb.append(height).append("cm");
        }
        if (weight>0){
            // The separator is added only when a height was written, so 170 and 60 give "170cm /
            // 60kg" and 0 and 60 give "60kg".
            if (sb.length()>0){
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }
    private String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(memberExpireTime));
    }
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] startDays = {
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };

        // Starts from the sign that holds at the beginning of the month and moves to the next one
        // once day reaches that month's start day. March 25 gives index 2, then 25 >= 21 moves it
        // to 3, Aries. December 25 gives index 12, which % 12 wraps to Capricorn. Any day value is
        // accepted, so day 0 of March gives Pisces.
        int index = month - 1;

        if (day >= startDays[index]) {
            index = month;
        }

        return signs[index % 12];
    }
    private static int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
    protected int getIntimacyLevel(int score) {
        // Stops at the first threshold not reached; 300 passes 10, 51 and 227 but not 520, giving
        // 3.
        int[] thresholds = {10, 51, 227, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    public String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // The amount is always formatted with two decimals, and only a whole amount drops ".00":
        // 12345 gives "123.45", 150 gives "1.50" and 500 gives "5".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }
    public int calculateNextOffset(int currentOffset, int limit) {
        // A negative offset or limit counts as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
    private int getNextPageOffset(int offset, int limit) {
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }
    private static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        // A message can be recalled for up to 120000 ms (two minutes) after creation, inclusive; a
        // message with a non-positive creation time never can.
        return (System.currentTimeMillis() - createTime) <= 120000;
    }
    private boolean hasMoreData(int receivedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return receivedCount >= pageSize;
    }
}
