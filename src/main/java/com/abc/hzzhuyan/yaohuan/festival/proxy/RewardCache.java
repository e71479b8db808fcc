/*
 * Provides standalone display and validation helpers for prices, counts, body info, verification
 * codes, VIP days, activity and chat-time labels, level progress, zodiac signs, tags, share links,
 * phone masking and gift affordability. The class has no fields, and time-based methods read the
 * system clock and default locale and time zone on each call. Some pairs give identical results:
 * formatPriceText and formatCentToYuan, buildBadgeLabel and formatUnreadCount, and
 * canRecallMessage and isMessageRecallable. Limits here, such as a 300-character post,
 * 20-character nickname and notification text, and the "from" share parameter, differ from
 * look-alike methods elsewhere in the package.
 */
package com.abc.hzzhuyan.yaohuan.festival.proxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RewardCache {


    /**
     * 格式化价格文本
     */
    private static String formatPriceText(long cents) {
        // Whole amounts drop ".00": 1200 gives "12" and 1205 gives "12.05".
        String price = String.format(Locale.US, "%.2f", cents / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 组装身体信息
     */
    public static String buildBodyInfo(int height, int weight) {
        // Non-positive parts are skipped, and ", " is added only when both appear. For example,
        // (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and both missing give "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 格式化分转元
     */
    public static String formatCentToYuan(long cents) {
        // Returns the same text as formatPriceText.
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 校验验证码
     */
    public boolean isValidVerifyCode(String code) {
        // Needs exactly six characters that all pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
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
     * 获取Vip Remain Days
     */
    public static int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Rounds remaining time up to whole days, so 1 ms left already counts as 1 day.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 解析Sex Label
     */
    protected String resolveSexLabel(String sex) {
        // A null or other code gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化最后活跃时间
     */
    private String formatLastActiveTime(long lastActiveTime) {
        // "Online" lasts only 5 minutes here. For example, 30 minutes gives "Active 30 min ago"
        // and 125 minutes gives "Active 2 h ago".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / 60000;
        if (minute < 5) {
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
     * 构建角标Label
     */
    public String buildBadgeLabel(int messageCount) {
        // Zero or negative gives "", and counts above 999 give "999+".
        if (messageCount <= 0) {
            return "";
        }
        if (messageCount > 999) {
            return "999+";
        }
        return String.valueOf(messageCount);
    }

    /**
     * 获取聊天时间Label
     */
    private String getChatTimeLabel(long messageTime) {
        // Beyond 24 h, "MM-dd HH:mm" is shown in the default zone.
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
     * 获取LevelProgress
     */
    public int getLevelProgress(long current, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted range counts as full.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // The share of the span is clamped to 0..100. For example, (150, 100, 300) gives 50 × 100
        // / 200 = 25, and current below the level base gives 0.
        long percent = (current - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 格式化赞Count
     */
    public static String formatLikeCount(int likeCount) {
        // Zero or negative gives "0". For example, 15000 gives "1.5w".
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 获取星座
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Months outside 1..12 give "". December 25 wraps via 12 % 12 to "Capricorn".
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaryDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int cutoff = boundaryDay[index];
        int signIndex = (day < cutoff) ? index : month;
        return signs[signIndex % 12];
    }

    /**
     * 校验帖子内容
     */
    public static boolean checkPostContent(String content, int imageCount) {
        // Blank text needs at least one image, and trimmed text passes up to 300 characters.
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            return imageCount > 0;
        }
        return cleanContent.length() <= 300;
    }

    /**
     * 获取亲密Level
     */
    public static int getIntimacyLevel(int intimacy) {
        // Counts ascending thresholds reached until the first miss. For example, 57 gives 1, 58
        // gives 2, and 1314 gives 5.
        int[] thresholds = new int[]{10, 58, 207, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 拼接资料Tags
     */
    private String joinProfileTags(String[] tags) {
        // Null or blank tags are skipped and not counted. Trimmed tags are joined with " / ", at
        // most four: ["a", " ", "b ", "c", "d", "e"] gives "a / b / c / d".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 获取消息Digest
     */
    private String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces, and text over 17 characters is cut to 17 plus "...".
        String cleanText = text.replace("\n", " ").trim();
        if (cleanText.length() > 17) {
            return cleanText.substring(0, 17) + "...";
        }
        return cleanText;
    }

    /**
     * 格式化未读Count
     */
    protected String formatUnreadCount(int count) {
        // Gives the same result as buildBadgeLabel.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 构建Notification Content
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Flattened, trimmed text is cut at 20 characters plus "...".
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 20) {
            return cleanContent.substring(0, 20) + "...";
        }
        return cleanContent;
    }

    /**
     * 校验昵称
     */
    private static boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        String safeName = nickName.trim();
        // After trimming, the name must be 1 to 20 characters of ASCII letters, digits or
        // underscore.
        if (safeName.length() < 1 || safeName.length() > 20) {
            return false;
        }
        return safeName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算礼物Total
     */
    private static long calculateGiftTotal(int unitPrice, int quantity) {
        // Clamps a negative price to 0 and a quantity to at least 1, and multiplies in long.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * 构建Share Link
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds the code under "from=" after "?" or "&". A missing code returns the base URL, and a
        // missing base gives "".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * 校验Official Account
     */
    public boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Matches a "system_" prefix or the exact string "8888".
        return account.startsWith("system_") || "8888".equals(account);
    }

    /**
     * 格式化ConversationTime
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past one day the format uses slashes, "MM/dd HH:mm", without a year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 计算Call Cost
     */
    public long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) {
            return 0L;
        }
        // Any started minute is charged: 90 s at 20 per minute gives 2 × 20 = 40.
        int chargeMinutes = (durationSeconds + 59) / 60;
        return (long) chargeMinutes * coinPerMinute;
    }

    /**
     * 格式化Vip Expire Date
     */
    public static String formatVipExpireDate(long expireTime) {
        // A non-positive expiry gives "". Otherwise "Expires on " is followed by the date as
        // yyyy/MM/dd in the default time zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * 判断Can Recall消息
     */
    private boolean canRecallMessage(long sendTime) {
        // Gives the same result as isMessageRecallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 判断消息Recallable
     */
    public boolean isMessageRecallable(long sendTime) {
        // Recallable up to and including 3 minutes after sending.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 计算年龄
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and month * 100 + day makes one comparable value, so a
        // birthday later in the year not yet reached takes one year off.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthDate.get(Calendar.MONTH) * 100 + birthDate.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * 格式化显示Phone
     */
    private static String formatDisplayPhone(String rawPhone) {
        // Null or shorter than 7 characters returns the input. Otherwise the first 3 and last 4
        // are kept: "12345678901" gives "123****8901".
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 判断能否买得起礼物
     */
    private boolean canAffordGift(long wallet, int giftPrice, int giftCount) {
        // Price and count are not clamped here, and the multiply is in long. Equality passes: a
        // wallet of 500 with 5 gifts at 100 gives true.
        long needCoin = (long) giftPrice * giftCount;
        return wallet >= needCoin;
    }

}
