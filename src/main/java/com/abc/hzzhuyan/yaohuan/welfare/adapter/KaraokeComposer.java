/*
 * Stateless profile, chat, VIP and pricing helpers that map raw numbers, strings and timestamps to
 * display text, levels and flags, reading only their arguments plus the system clock and default
 * locale and time zone. No method here calls another and no fields are kept. Several pairs share a
 * body under two names, such as the two distance formatters and the two day counters, while
 * near-copies differ in small constants: digest lengths of 26 and 29, tag separators and caps, and
 * closeness versus intimacy thresholds.
 */
package com.abc.hzzhuyan.yaohuan.welfare.adapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KaraokeComposer {
    /**
     * Whole-percent progress within the current level, clamped to 0..100; exp below the level
     * start gives 0 and an empty or inverted span gives 100.
     */
    protected int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long currentValue = exp - currentLevelExp;
        long totalValue = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, currentValue * 100 / totalValue));
    }

    private int calculateAge(long timestamp) {
        if (timestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        // Month and day are packed as month * 100 + day so one comparison orders them; with
        // zero-based MONTH, March 5 is 205 and April 1 is 301. Born 2000-04-01 and checked on
        // 2020-03-05, the year gap of 20 drops to 19.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while today's month and day haven't reached the birth ones. A
        // non-positive timestamp gives 0, and the result is never negative.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            --age;
        }
        return Math.max(age, 0);
    }

    /**
     * Up to five trimmed, non-blank tags joined by a comma and space; blank entries do not count
     * toward the cap.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count = count + 1;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Negative distances give an empty string; under 1000 m the meters are truncated, so 999.9
     * shows 999m, and from 1000 m one decimal of km is used, 2340 giving 2.3km.
     */
    protected String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);

    }

    /**
     * Same output as getDistanceText.
     */
    private String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /**
     * Adds the code as an inviteCode query parameter, using & if a query exists; "s?a=1" with "X"
     * gives "s?a=1&inviteCode=X". A null or empty URL gives an empty string, a missing code
     * returns the URL unchanged.
     */
    private static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;

    }

    /**
     * Same as buildShareLink, exposed publicly.
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Appends a thumb width parameter; null, empty or a non-positive width returns the URL
     * unchanged.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * Unlike the other parsers here, the fallback for null, blank or non-numeric text is 0.
     */
    public int parseUserLevel(String memberLevel) {
        if (memberLevel == null || memberLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(memberLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fallback is 1 for null, blank or unparsable text; trimmed numbers, negatives included, are
     * returned.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Negative offset or size count as zero before adding.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int count = Math.max(pageSize, 0);
        return offset + count;
    }

    /**
     * M and F match case-insensitively; null gives Unknown.
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * True only within the last 24 hours before expiry, bound inclusive; expired time gives false,
     * and 86,400,000 fits in int.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * Zero or less shows 0; from 1000 one decimal with k, from 10000 with w, Locale.US keeping the
     * dot.
     */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Newlines become spaces before trimming and the 26-character cut, so multi-line text fits on
     * one line; longer text gets three dots, 29 characters in all.
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 26) {
            return clean.substring(0, 26) + "...";
        }
        return clean;
    }

    /**
     * Same as getLastMessageDigest but cut at 29 characters.
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...";
        }
        return clean;
    }

    /**
     * At most four trimmed, non-blank tags, separated by " | ".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count = count + 1;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Whole elapsed minutes pick the label: under 10 online, under 60 minutes ago, then whole
     * hours under 24, otherwise offline; a future time reads as online.
     */
    protected String getOnlineStatusText(long lastOnlineTime) {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - lastOnlineTime;
        long minute = diff / (60 * 1000);
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        long hour = minute / 60;
        if (hour < 24) {
            return "Active " + hour + " h ago";
        }
        return "Offline";
    }

    /**
     * Counts how many ascending thresholds the value reaches; 60 gives 1 and 63 gives 2.
     */
    public int resolveClosenessLevel(int value) {
        int[] levelValues = {10, 63, 252, 520, 1314};
        int currentLevel = 0;
        for (int i = 0; i < levelValues.length; i++) {
            if (value >= levelValues[i]) {
                currentLevel = i + 1;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    /**
     * Relative labels for the last minute, hour and day, truncated to whole units, then month, day
     * and time in the default locale and zone; 90 minutes gives 1 h ago. A future time gives a
     * negative difference and shows just now.
     */
    private String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    /**
     * A divider comes first when there is no valid previous time, then whenever the gap either way
     * is strictly over three minutes.
     */
    private boolean shouldShowTimeDivider(long prevSendTime, long sendTime) {
        if (prevSendTime <= 0) return true;
        return Math.abs(sendTime - prevSendTime) > 3 * 60 * 1000;
    }

    /**
     * Breaking at the first unmet threshold before raising the level gives the same count as the
     * if-else loops elsewhere; 300 gives 3.
     */
    private int getIntimacyLevel(int value) {
        int[] levelValues = {10, 81, 287, 520, 1314};
        int currentLevel = 0;
        for (int i = 0; i < levelValues.length; i++) {
            if (value < levelValues[i]) {
                break;
            }
            currentLevel = i + 1;
        }
        return currentLevel;

    }

    /**
     * Null, blank or unparsable text counts as one gift; 0 and negatives pass through.
     */
    protected int parseGiftCount(String number) {
        if (number == null || number.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Expired or expiring-now gives 0; 25 hours left gives 2.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        // a started day counts as a full day
        return (int) ((leftTime + 86_400_000 - 1) / 86_400_000);
    }

    /**
     * Same day count as getVipRemainDays.
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        return (int) ((leftTime + 86_400_000 - 1) / 86_400_000);
    }

    /**
     * Clamps the discount to 0..100 and rounds down: 99 at 50 gives 49.
     */
    protected int getVipPackagePrice(int basePrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    /**
     * Cents become a two-decimal amount with a dot, and whole amounts drop .00: 2000 gives 20,
     * while 1990 gives 19.90 since only .00 is stripped.
     */
    private static String formatPriceText(long amountCent) {
        String value = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Non-positive values are left out, and the separator appears only between two parts.
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Inclusive 2,000 to 60,000 ms range.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }

    /**
     * One column up to one image, two for exactly 2 or 4, three otherwise.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
