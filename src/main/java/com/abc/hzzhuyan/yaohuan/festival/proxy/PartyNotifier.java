/*
 * Gathers standalone helpers for gift and call billing, membership expiry, nickname and phone
 * checks, image URLs, counts, money text and relative time labels. There are no fields, so each
 * method depends only on its arguments plus, for the time-based ones, System.currentTimeMillis()
 * and the default locale and time zone. Several pairs give identical results under different names
 * and visibility, such as getGiftCoinCost and calculateGiftTotal, getChatTimeLabel and
 * formatMessageTime, isValidPhone and checkMobileNumber, formatCentToYuan and formatPriceText, and
 * getAveragePerMonth and calculateMonthlyAverage. The two nickname checks differ only in minimum
 * length.
 */
package com.abc.hzzhuyan.yaohuan.festival.proxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PartyNotifier {


    /**
     * 计算礼物Total
     */
    protected long calculateGiftTotal(int unitPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 as 1. The long cast comes first, so
        // 100000 × 50000 = 5,000,000,000 does not overflow.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * 获取礼物金币消耗
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // Returns the same value as calculateGiftTotal for every input.
        long safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return safePrice * safeCount;
    }

    /**
     * 校验Official Account
     */
    protected boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Matches a case-sensitive "official_" prefix or the exact string "10000".
        return account.startsWith("official_") || "10000".equals(account);
    }

    /**
     * 附加Image Resize参数
     */
    protected String appendImageResizeParam(String url, int width) {
        // Null or empty URLs, or a width of zero or less, come back unchanged. Otherwise "thumb="
        // is joined with "?" or, when a query already exists, "&".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * 判断Member Expired
     */
    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as already expired. Otherwise expiry must be strictly
        // before now, so an expireTime equal to now is still active.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 计算Call Cost
     */
    private long calculateCallCost(int totalSeconds, int pricePerMinute) {
        // Billing rounds up to whole minutes: 59 s gives 1 minute, 120 s gives 2, and 121 s gives
        // 3.
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int chargeMinutes = (totalSeconds + 59) / 60;
        return (long) chargeMinutes * pricePerMinute;
    }

    /**
     * 获取Gender文本
     */
    private String getGenderText(String gender) {
        // A null or unrecognised code gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 解析ClosenessLevel
     */
    public static int resolveClosenessLevel(int closeness) {
        // Counts ascending thresholds reached until the first miss. For example, 75 gives 1, 76
        // gives 2, and 2000 gives 5.
        int[] thresholds = new int[]{10, 76, 208, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 校验昵称Legal
     */
    protected boolean checkNicknameLegal(String nickName) {
        // After trimming, the name must be 1 to 12 ASCII letters, digits or underscores. "  bob_1
        // " passes, while "bob 1" fails on the inner space.
        if (nickName == null) {
            return false;
        }
        String cleanName = nickName.trim();
        if (cleanName.length() < 1 || cleanName.length() > 12) {
            return false;
        }
        return cleanName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化评论Count
     */
    public static String formatCommentCount(int count) {
        // Zero or negative gives "". For example, 12345 / 10000 gives "1.2w".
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

    /**
     * 获取年龄Birthday
     */
    private static int getAgeFromBirthday(long birthday) {
        // Takes one year off when this year's month and day come before the birth ones, and clamps
        // a future birthday to 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthDay.get(Calendar.MONTH) * 100 + birthDay.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * 获取Info complete态
     */
    private int getInfoCompleteness(String nickname, String avatarUrl, String signature, int photoCount) {
        // The three fields give up to 60 and photos up to 30, for a top of 90. A negative
        // photoCount lowers the total.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        int safePhotoCount = Math.min(photoCount, 6);
        percent += safePhotoCount * 5;
        return Math.min(percent, 100);
    }

    /**
     * 获取点赞文本
     */
    private static String getPraiseText(int praise) {
        // Zero or negative shows "0".
        if (praise <= 0) {
            return "0";
        }
        if (praise < 1000) {
            return String.valueOf(praise);
        }
        if (praise < 10000) {
            return String.format(Locale.US, "%.1fk", praise / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    /**
     * 校验Mobile number
     */
    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() needs the whole string to be eleven digits: "1", then 3 to 9, then nine more.
        // Spaces or a leading "+" fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取AveragePer Month
     */
    public static String getAveragePerMonth(int total, int months) {
        // Zero or negative months give "0". Otherwise float division is rounded to one decimal:
        // (10, 3) gives "3.3" and (-7, 2) gives "-3.5".
        if (months <= 0) {
            return "0";
        }
        float average = total * 1f / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 格式化分转元
     */
    protected String formatCentToYuan(long cents) {
        // Negative cents keep their sign: -150 gives "-1.50" and -100 gives "-1".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 获取在线状态文案
     */
    private String getOnlineStatusText(long lastHeartTime) {
        // Minutes are truncated, and a future heartbeat gives a negative value, which shows
        // "Online". Under 10 minutes shows "Online", 10 to 59 shows "Active N min ago", 150
        // minutes shows "Active 2 h ago", and 1440 or more shows "Offline".
        long diff = System.currentTimeMillis() - lastHeartTime;
        long minute = diff / 60000;
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 1440) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 校验昵称
     */
    private boolean isValidNickname(String nickName) {
        // Same rules as checkNicknameLegal except that at least two trimmed characters are needed.
        if (nickName == null) {
            return false;
        }
        String safeName = nickName.trim();
        if (safeName.length() < 2 || safeName.length() > 12) {
            return false;
        }
        return safeName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 构建Thumbnail URL
     */
    public String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        // Adds an image resize query parameter instead of "thumb=". For example, ("a.png", 300)
        // gives "a.png?x-oss-process=image/resize,w_300".
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 获取聊天时间Label
     */
    protected String getChatTimeLabel(long messageTime) {
        // 24 * 60 * 60 * 1000 = 86,400,000 fits in an int. Past one day, the default-zone "MM-dd
        // HH:mm" is shown without a year.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTime(long time) {
        // Produces the same text as getChatTimeLabel for the same time.
        long delta = System.currentTimeMillis() - time;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 判断消息撤回able
     */
    private static boolean isMessageRecallable(long sendTime) {
        // The window is 3 minutes, inclusive of exactly 180,000 ms.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 解析Int
     */
    private int parseSafeInt(String value) {
        // Blank, null or unparsable text falls back to 1.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ex) {
            return 1;
        }
    }

    /**
     * 格式化价格文本
     */
    public static String formatPriceText(long cents) {
        // Returns the same text as formatCentToYuan.
        String price = String.format(Locale.US, "%.2f", cents / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 计算月度平均
     */
    public static String calculateMonthlyAverage(int total, int months) {
        // Returns the same text as getAveragePerMonth.
        if (months <= 0) {
            return "0";
        }
        float average = total * 1f / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 校验Mobile number
     */
    public boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        // Uses the same eleven-digit rule as isValidPhone.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算Discount Price
     */
    public int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is clamped to 0..100, and the int result truncates: (199, 75) gives 14925 /
        // 100 = 149.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 判断Need Show Vip弹窗
     */
    protected boolean needShowVipDialog(long expireTime) {
        // True only while the membership is still running and ends within the next 24 h,
        // inclusive. An expired membership returns false.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return false;
        }
        return left <= 24 * 60 * 60 * 1000;
    }

    /**
     * 获取Member过期文本
     */
    protected String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives "". Otherwise "Expire: " is followed by the date as
        // yyyy.MM.dd in the default time zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    /**
     * 获取Vip Remain Days
     */
    private int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by one day in ms: 1 ms left gives 1 day, exactly 24 h gives 1, and 24 h
        // + 1 ms gives 2.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
}
