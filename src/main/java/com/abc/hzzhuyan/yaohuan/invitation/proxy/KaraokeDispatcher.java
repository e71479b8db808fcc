/*
 * Helpers for chat, gift, membership and feed screens that turn times, counts, prices and ids into
 * labels or yes/no decisions. The class holds no fields, and no method calls another. The
 * time-based methods read the current clock, and the date formats use the default locale and time
 * zone. The gift and balance checks widen to long before multiplying, so products of int prices
 * and counts do not wrap.
 */
package com.abc.hzzhuyan.yaohuan.invitation.proxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class KaraokeDispatcher {
    /**
     * Negative counts cost nothing and the unit price is at least 1, so 3 gifts at 0 coins cost 3.
     */
    public long getGiftCoinCost(int giftCount, int giftUnitCoins) {
        return (long) Math.max(giftCount, 0) * Math.max(giftUnitCoins, 1);
    }

    private int getNextPageOffset(int currentSize, int pageSize) {
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    /**
     * Rounds the remaining time up to whole days, so 1 ms left gives 1; an end time that has
     * passed gives 0.
     */
    public int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Counts the ascending nodes reached: 228 gives 3, and 1314 or more gives 5.
     */
    public static int getIntimacyLevel(int score) {
        int[] nodes = new int[]{10, 94, 228, 520, 1314};
        int level = 0;
        for (int node : nodes) {
            if (score >= node) {
                level++;
            }
        }
        return level;
    }

    /**
     * Adds the resize directive with '&' if the URL already has a query and with '?' otherwise. A
     * null or empty URL, or a non-positive width, returns the input unchanged.
     */
    protected String buildThumbnailUrl(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    /**
     * A non-positive end time yields no text.
     */
    private static String getMemberExpireText(long endTime) {
        if (endTime <= 0) {
            return "";
        }

        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(endTime));
    }

    /**
     * Strings shorter than 7 characters come back unchanged. Longer ones keep the first 3 and last
     * 4 characters around exactly four asterisks, so "13812345678" becomes "138****5678".
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * True for the "system_" prefix or the exact id "8888".
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * True only inside the final 24 hours before the end time; an end time that has already passed
     * gives false.
     */
    private static boolean needShowVipDialog(long endTime) {
        long leftTime = endTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * Blocks once the count passed in reaches 5, and otherwise needs at least 60 seconds since the
     * last greeting.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }

        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Orders the two ids with compareTo so both users build the same key: ("b","a") and ("a","b")
     * both give "a-b".
     */
    private static String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        return myUserId.compareTo(targetUserId) < 0
                ? myUserId + "-" + targetUserId
                : targetUserId + "-" + myUserId;
    }

    /**
     * Newlines become spaces, then text over 14 characters is cut to 14 and gets "...".
     */
    public String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }

        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 14) {
            return clean.substring(0, 14) + "...";
        }

        return clean;
    }

    /**
     * Negative input counts as 0, and hours show only when non-zero, so 125 gives "02:05".
     */
    public String formatCallDuration(int callTime) {
        int safeTime = Math.max(callTime, 0);
        int hour = safeTime / 3600;
        int minute = (safeTime % 3600) / 60;
        int second = safeTime % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }

        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            return (int) distance + "m";
        }

        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    /**
     * Non-positive counts show "0", 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public static String formatLikeCount(int likeNum) {
        if (likeNum <= 0) {
            return "0";
        }

        if (likeNum < 1000) {
            return String.valueOf(likeNum);
        }

        if (likeNum < 10000) {
            return String.format(Locale.US, "%.1fk", likeNum / 1000f);
        }

        return String.format(Locale.US, "%.1fw", likeNum / 10000f);
    }

    /**
     * A null or empty URL gives an empty string, while a missing code returns the URL as it is.
     */
    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }

        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }

        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Compares calendar fields, not elapsed time. Another year shows the full date, the same day
     * shows the time, and one day of year earlier shows "yesterday". Any other day, including a
     * later one this year, shows month and day.
     */
    public static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * True for the "system_" prefix or the exact id "10000".
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * Text is trimmed first. Blank text is valid only with at least one image, and other text must
     * be at most 140 characters whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();

        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 140;
    }

    /**
     * Level 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 3 gives "SVIP3"; 0 or
     * less gives no badge.
     */
    protected String resolveVipBadge(int vipLevel) {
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

    /**
     * A non-positive maxLength means no limit; longer names are cut to maxLength and get "...".
     */
    public static String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }

        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }

        return nickName.substring(0, maxLength) + "...";
    }

    /**
     * The cost is computed in long before comparing, so large counts do not wrap.
     */
    public static boolean canAffordGift(long balance, int singlePrice, int giftCount) {
        return balance >= (long) singlePrice * giftCount;
    }

    /**
     * Counts reached nodes as getIntimacyLevel does, but with different nodes, so 263 gives 3.
     */
    public int resolveClosenessLevel(int closeness) {
        int[] nodes = new int[]{10, 70, 263, 520, 1314};
        int level = 0;
        for (int node : nodes) {
            if (closeness >= node) {
                level++;
            }
        }
        return level;
    }

    /**
     * A non-positive end time counts as expired.
     */
    protected boolean isMemberExpired(long memberEndTime) {
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    /**
     * A full page suggests there is more data: pageSize 20 with 20 loaded gives true, and 15
     * loaded gives false.
     */
    private boolean canLoadMore(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        long needCash = (long) price * count;
        return balance >= needCash;
    }

    /**
     * Keeps the same cap of 5 as isGreetCooldownFinished, but needs only a 10-second gap.
     */
    public boolean canSendGreeting(long lastGreetTime, int todayGreetNum) {
        if (todayGreetNum >= 5) {
            return false;
        }

        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }
}
