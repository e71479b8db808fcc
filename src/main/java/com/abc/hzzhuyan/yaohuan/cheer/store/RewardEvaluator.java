/*
 * Stateless helpers that turn raw numbers, timestamps, strings and arrays into display text or
 * yes/no checks. Each method works only from its arguments. The time-based ones also read the
 * system clock, and the date-formatting ones use the default locale and time zone, so the same
 * input can give different results on different calls. The only shared data is the read-only
 * threshold table used for closeness levels. No method calls another, so each can be changed on
 * its own.
 */
package com.abc.hzzhuyan.yaohuan.cheer.store;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 展示文本格式化与数值计算工具.
 */
public class RewardEvaluator {

    /** 亲密度等级阈值 */
    private static final int[] LEVEL_THRESHOLDS = {
        10, 64, 286, 520, 1314
    };

    /**
     * 消息发送后两分钟内可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        // Zero or negative send times are never recallable, whatever the clock says.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * Null or empty IDs are not system conversations. Otherwise the ID must start with "sys_" or
     * equal "10001" exactly.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * 根据亲密度分值计算等级
     */
    protected int resolveClosenessLevel(int score) {
        int level = 0;
        for (int i = 0; i < LEVEL_THRESHOLDS.length; i++) {
            if (score >= LEVEL_THRESHOLDS[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化粉丝数量.
     * 1000+ 显示 x.xk; 10000+ 显示 x.xw
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            float value = fansCount / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = fansCount / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * 平均值计算（按月）
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Null or strings shorter than 7 characters come back unchanged. Otherwise the first 3 and
     * last 4 characters are kept, so "12345678901" becomes "123****8901".
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // The year difference is reduced by one until the birthday's month and day are reached. A
        // birthday in the future is clamped to 0.
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // MONTH is 0–11 and a day is at most 31, so month*100+day orders dates within a year. For
        // example, March 10 (210) comes before March 15 (215).
        if (currentCal.get(Calendar.MONTH) * 100 + currentCal.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The date is rendered in the default locale and time zone. Non-positive times give an empty
     * string.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + fmt.format(new Date(expireTime));
    }

    public boolean isValidVerifyCode(String code) {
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
     * A zero or negative expiry counts as expired, as does any time already past.
     */
    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * A different calendar year gives the full date. Within the same year, day-of-year decides:
     * same day gives "HH:mm", one day earlier gives "yesterday", and any other difference gives
     * "MM-dd". Dec 31 seen on Jan 1 therefore shows the full date, and a later day this year shows
     * "MM-dd".
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return fmt.format(target.getTime());
        }
    }

    /**
     * Minutes are truncated, so 125 minutes gives "Active 2 h ago". 1440 minutes or more is
     * "Offline". A future lastActiveTime makes the difference negative, which gives "Online".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / 60000;

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Seconds are rounded up to whole minutes before they are charged: 61 gives 2 minutes.
        // The cast to long keeps the product from overflowing int.
        return (long) ((durationSeconds + 59) / 60) * pricePerMin;
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m". From 1000 up the value is shown
     * in km to one decimal, so 1530 gives "1.5km".
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * matches() needs the whole string to fit: 11 digits, starting with 1 and then 3–9.
     */
    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Matching ignores case. null and any other value give "Unknown".
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Only the prefix "system_" or the exact ID "8888" count as official. Null or empty IDs do
     * not.
     */
    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("system_") || "8888".equals(accountId);
    }

    /**
     * Null and blank tags are skipped and the rest are trimmed. At most 4 are joined with " / ",
     * so {" a ", null, "", "b"} gives "a / b".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(" / ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * The nickname is worth 30, the signature 20 and the avatar 20. Media is worth 5 each, up to 6
     * items for 30. A whitespace-only nickname still counts, while signature and avatar are
     * trimmed first. Example: a nickname plus 2 media gives 40.
     */
    public int getInfoCompleteness(String nickName, String signature,
                                   String avatarUrl, int mediaCount) {
        int score = 0;

        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(mediaCount, 6) * 5;

        return Math.min(score, 100);
    }

    /**
     * Level 1 is "VIP", level 2 is "SVIP", and level 3 and up append the number, as in "SVIP3".
     */
    protected String getVipLevelName(int level) {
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

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Days are rounded up, so 1 ms left counts as 1 day and 25 hours as 2. The day length of
     * 86,400,000 ms fits in an int.
     */
    private int getVipRemainDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * A range that is empty or inverted reports 100. Otherwise the result is clamped to 0–100. For
     * example, min 100, max 300 and current 150 give 50*100/200 = 25.
     */
    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long range = levelMaxExp - levelMinExp;
        long expInLevel = currentExp - levelMinExp;
        return (int) Math.max(0, Math.min(100, expInLevel * 100 / range));
    }

    /**
     * Follows the same year, day-of-year and "yesterday" rules as formatMomentPublishTime.
     */
    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return fmt.format(postCal.getTime());
        }
    }

    /**
     * The discount is a percentage clamped to 0–100, and the result is truncated. For example, 199
     * at 80 gives 15920/100 = 159.
     */
    private static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Each boundary is the first day of the month that belongs to the next sign. A day before it
     * keeps index month-1; otherwise the index is month, and % 12 wraps December. For example, Mar
     * 20 gives Pisces (20 < 21), and Dec 25 gives index 12, which is Capricorn. The day itself is
     * not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] zodiacs = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int idx = day < boundaries[month - 1] ? month - 1 : month;

        return zodiacs[idx % 12];
    }

    /**
     * Uses the same clamping and the empty-range rule of 100 as calculateExpPercent.
     */
    protected int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long total = levelEndExp - levelStartExp;
        long current = currentExp - levelStartExp;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * 0 or 1 image uses span 1. Exactly 2 or 4 use span 2, which for 4 makes a 2×2 grid. Every
     * other count uses 3.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * A non-positive total always means no more data.
     */
    private static boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }
}
