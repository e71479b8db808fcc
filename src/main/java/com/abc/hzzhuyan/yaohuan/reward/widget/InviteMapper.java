/*
 * Stateless helpers that map user, chat, price and media fields to display text or pass/fail
 * checks. With no fields, each result depends on the arguments alone, apart from the recall and
 * renew checks, which also read System.currentTimeMillis(). Each method stands alone and none
 * calls another. Bad input is answered with a neutral value (an empty string, 0, false or the
 * input itself) instead of an exception.
 */
package com.abc.hzzhuyan.yaohuan.reward.widget;

import java.util.Locale;

/**
 * 邀约相关字段的展示转换与校验方法。
 */
public class InviteMapper {

    /**
     * Accepts a trimmed nickname of 1–16 chars made only of ASCII letters, digits and underscore.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        int length = value.length();
        if (length < 1 || length > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Needs at least 2 trimmed chars, so "a" fails here but passes checkNicknameLegal.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        int length = value.length();
        if (length < 2 || length > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * The literal is the receiver, so a null gender is safe and falls through to "Unknown".
     * Matching ignores case, so "m" and "M" both give "Male".
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Appends a resize directive using '&' or '?' depending on whether a query already exists, so
     * "/p.jpg" with 300 gives "/p.jpg?x-oss-process=image/resize,w_300". A null or empty URL, or a
     * non-positive width, returns the URL untouched.
     */
    public static String appendImageResizeParam(String ossUrl, int width) {
        if (ossUrl == null || ossUrl.isEmpty() || width <= 0) {
            return ossUrl;
        }
        return ossUrl + (ossUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Orders the ids the same way as buildConversationKey but joins them with an underscore, so
     * "u2" and "u1" give "u1_u2" in either order.
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Clamps the rate to 0–100 and applies it as a percentage with integer division, so 999 at 85
     * gives 84915 / 100 = 849.
     */
    protected int calculateDiscountPrice(int amount, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return amount * safeRate / 100;
    }

    /**
     * Prints cents as a two-decimal amount and drops a ".00" tail: 500 gives "5" and 505 gives
     * "5.05".
     */
    public String formatPriceText(long centAmount) {
        String value = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Rounds billed minutes up, so any duration from 1 s to 60 s costs one minute.
     */
    protected long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        long minutes = (callSeconds + 60 - 1) / 60;
        return minutes * pricePerMinute;
    }

    public String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        }
        return toUserId + "-" + fromUserId;
    }

    /**
     * Counts the thresholds reached in a row from the lowest, giving levels 0–5. A score of 300
     * meets 10, 68 and 298 but not 520, so it is level 3. The loop stops at the first threshold
     * not met.
     */
    private int resolveClosenessLevel(int intimacyScore) {
        int[] intimacyThresholds = new int[] {
                10,
                68,
                298,
                520,
                1314
        };
        int level = 0;
        for (int i = 0; i < intimacyThresholds.length; i++) {
            if (intimacyScore >= intimacyThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Uses a five-minute window, and a non-positive last time counts as no earlier message.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * Flattens newlines to spaces, trims, then cuts to 30 chars plus "...", so a 40-char text
     * shows its first 30 chars and an ellipsis. Only "\n" is replaced.
     */
    private static String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        String value = text.replace("\n", " ").trim();
        if (value.length() > 30) {
            return value.substring(0, 30) + "...";
        }
        return value;
    }

    /**
     * A message is recallable for up to two minutes after sending, by the current clock. A
     * non-positive send time is never recallable. A future send time gives a negative gap and so
     * counts as recallable.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Treats any gap of over five minutes, in either direction, as needing a divider.
     */
    public static boolean shouldShowTimeDivider(long previousSendTime, long currentSendTime) {
        if (previousSendTime <= 0L) {
            return true;
        }
        return Math.abs(currentSendTime - previousSendTime) > 5 * 60 * 1000L;
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * True only while the expiry is in the future and at most three days away. An already expired
     * time gives false.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long leftTime = vipExpireTime - now;
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String value = text.replace("\n", " ").trim();
        if (value.length() > 30) {
            return value.substring(0, 30) + "...";
        }
        return value;
    }

    /**
     * Hides zero or negative counts and caps the display at "999+".
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Returns the clamped percentage through the level band. An empty or inverted band reports
     * 100.
     */
    private static int getLevelProgress(long exp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        long progress = ((exp - levelStartExp) * 100L) / (nextLevelExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    public static String formatCentToYuan(long centAmount) {
        String value = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The nickname, avatar and signature add 20 each, and each tag adds 5 for up to six tags, with
     * the total capped at 100; a nickname plus 3 tags gives 35. Avatar and signature are trimmed
     * before the emptiness test, but the nickname is not, so a whitespace-only nickname still
     * scores.
     */
    private int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            progress += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(tagCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * The cost is widened to long before multiplying, so large counts do not overflow int. A
     * balance equal to the cost is enough.
     */
    private static boolean canAffordGift(long myCoin, int giftCount, int singleGiftCoin) {
        return myCoin >= (long) giftCount * singleGiftCoin;
    }

    private static boolean canLoadMore(int loadedSize, int totalElements) {
        return totalElements > 0 && loadedSize < totalElements;
    }

    /**
     * Accepts 1 to 60 seconds inclusive, given in milliseconds.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000L && durationMs <= 60 * 1000L;
    }

    /**
     * Applies the same test as canLoadMore: a positive total and fewer items loaded than that.
     */
    private boolean hasMoreData(int loadedSize, int totalElements) {
        return totalElements > 0 && loadedSize < totalElements;
    }
}
