/*
 * Turns raw values (epoch-millisecond timestamps, counts, levels and user-entered strings) into
 * short display texts or yes/no checks for posts, messages, profiles and VIP status. Each method
 * works only on its arguments and, for the time-based ones, on the device clock and default time
 * zone read at call time. No fields are kept and no method calls another, so they share no state
 * and can be called in any order.
 */
package com.abc.hzzhuyan.yaohuan.invite.parser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RewardCache {
    /**
     * Picks the format by comparing calendar fields of now and the target: another year gives
     * "yyyy-MM-dd", the same day gives "HH:mm", the previous day gives "yesterday", and anything
     * else gives "MM-dd". A future time in the same year makes dayDiff negative, so it also falls
     * to "MM-dd".
     */
    public String getPostTimeText(long timeInMillis){
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeInMillis);
        SimpleDateFormat sdf;

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)){
            //不是今年的，全显示
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Day-of-year can be subtracted directly because the year check above has already ensured
        // that both dates are in the same year; e.g. day 60 now and day 59 target gives 1.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0){
            //今天，显示时分
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1){
            //昨天，显示昨天
            return "yesterday";
        } else {
            sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }
    /**
     * The cast to long happens before multiplying, so the product cannot overflow int. A negative
     * quantity counts as 0 and a price below 1 counts as 1, so (3, 0) gives 3.
     */
    private static long calculateGiftTotal(int quantity, int giftPrice) {
        return (long) Math.max(quantity, 0) * Math.max(giftPrice, 1);
    }
    private static boolean checkSmsCode(String code) {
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
    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line; text longer
        // than 15 characters keeps its first 15 plus "...".
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() > 15) {
            return trimmed.substring(0, 15) + "...";
        }
        return trimmed;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel<=0)return"";
        if (vipLevel==1)return"VIP";
        if (vipLevel==2)return"SVIP";
        return"SVIP"+vipLevel;
    }
    protected String getPraiseText(int count){
        if (count<=0)return"";
        // Below 10000 the count is divided by 1000 with one decimal, so 1234 gives "1.2k" and 9999
        // rounds to "10.0k". From 10000 up the "w" unit is used, so 12345 gives "1.2w". Locale.US
        // keeps the decimal point a dot.
        if (count<1000)return String.valueOf(count);
        if (count<10000)return String.format(Locale.US,"%.1fk",count/1000f);
        return String.format(Locale.US,"%.1fw",count/10000f);
    }
    public int updatePraiseCount(int currentCount,boolean liked){
        if (liked){
            return currentCount+1;
        }
        return Math.max(0,currentCount-1);
    }
    /**
     * Returns false once greetCount reaches 10, whatever the time; below that, at least 10000 ms
     * must have passed since lastGreetTime.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 10000;
    }
    public static String formatDisplayPhone(String fullPhone){
        // Null input or input shorter than 7 characters comes back unchanged. Otherwise the first
        // 3 and last 4 characters stay, so "12345678901" becomes "123****8901".
        if (fullPhone==null||fullPhone.length()<7)return fullPhone;
        return fullPhone.substring(0,3)+"****"+fullPhone.substring(fullPhone.length()-4);
    }
    private static int getAgeFromBirthday(long birthday){
        if (birthday<=0)return 0;
        Calendar now=Calendar.getInstance();
        Calendar birth=Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age=now.get(Calendar.YEAR)-birth.get(Calendar.YEAR);
        // Subtracts one if this year's birthday, judged by month and day, has not come yet.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                <birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH))age--;
        return Math.max(age,0);
    }
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text (2 to 12 characters), and only ASCII letters,
        // digits and underscore pass, so inner spaces fail.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    protected String buildNotificationContent(String rawMessage){
        if (rawMessage==null)return"";
        String text=rawMessage.replace("\n"," ").trim();
        if (text.length()>24)return text.substring(0,24)+"...";
        return text;
    }
    protected boolean isMemberExpired(long expireTime){
        if (expireTime<=0)return true;
        return expireTime<System.currentTimeMillis();
    }
    protected String formatVisitorCount(int count){
        if (count<=0)return"";
        if (count<1000)return String.valueOf(count);
        if (count<10000)return String.format(Locale.US,"%.1fk",count/1000f);
        return String.format(Locale.US,"%.1fw",count/10000f);
    }
    protected String appendImageResizeParam(String url,int width){
        // The url comes back unchanged when it is null or empty, or when the width is not
        // positive. Otherwise the parameter is joined with "&" if a query already exists, else
        // with "?".
        if (url==null||url.isEmpty()||width<=0)return url;
        String separator=url.contains("?")?"&":"?";
        return url+separator+"x-oss-process=image/resize,w_"+width;
    }
    private boolean checkNicknameLegal(String nickname){
        if (nickname==null)return false;
        String trimmed=nickname.trim();
        if (trimmed.length()<2||trimmed.length()>12)return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables the limit. The "..." is added after maxLength
        // characters, so the result can run 3 characters past maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
    public static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated. Under 3 minutes reads as "Online", and so does a future time,
        // since its diff is negative. Under 60 minutes shows minutes, and under 1440 minutes (one
        // day) shows whole hours, e.g. 150 minutes gives "2 h ago"; anything longer reads as
        // "Offline".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }
    protected String getLastMessageDigest(String latestMessage){
        if (latestMessage==null)return"";
        String text=latestMessage.replace("\n"," ").trim();
        if (text.length()>23)return text.substring(0,23)+"...";
        return text;
    }
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month and day are packed as month*100+day so that a single comparison orders them. If
        // now is March 5 (205) and the birth date is March 10 (210), the birthday has not come yet
        // and one year is removed.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            years--;
        }
        return Math.max(years, 0);
    }
    public static int resolveClosenessLevel(int score) {
        // Counts every threshold the score reaches, with no early stop; e.g. 300 passes 10, 95 and
        // 294 and gives 3, and any score below 10 gives 0.
        int[] thresholds = new int[]{10, 95, 294, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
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
    public static boolean checkPostContent(String content, int photoCount) {
        // Blank text is allowed only when at least one photo is attached. Non-blank text must be
        // at most 500 characters after trimming, whatever the photo count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        return text.length() <= 500;
    }
    protected String resolveVipBadge(int vipLevel){
        if (vipLevel<=0)return"";
        if (vipLevel==1)return"VIP";
        if (vipLevel==2)return"SVIP";
        return"SVIP"+vipLevel;
    }
    private static int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        long oneDayMillis = 24L * 60 * 60 * 1000;
        // Rounds up to whole days, so 1 ms left counts as 1 day and exactly 2 days stays 2.
        return (int) ((leftTime + oneDayMillis - 1) / oneDayMillis);
    }
    private static String calculateMonthlyAverage(int totalScore, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalScore / (float) registerMonths);
    }
    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 30000;
    }
    protected String buildUserTagText(String[] tags){
        // Null and blank tags are skipped without being counted, and the loop stops after three
        // kept tags; {"a", " ", "b", "c", "d"} gives "a, b, c".
        if (tags==null||tags.length==0)return"";
        StringBuilder sb=new StringBuilder();
        int count=0;
        for (String tag:tags){
            if (tag==null||tag.trim().isEmpty())continue;
            if (count>0){
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count>=3)break;
        }
        return sb.toString();
    }
    private boolean canLoadMore(int receivedCount,int pageSize){
        // A full page means more may follow; a short page or a non-positive page size means stop.
        if (pageSize<=0)return false;
        return receivedCount>=pageSize;
    }
}
