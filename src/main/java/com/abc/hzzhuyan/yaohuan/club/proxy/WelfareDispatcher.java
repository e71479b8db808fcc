/*
 * Stateless display helpers and rule checks: formatting counts, times, labels and tags, checking
 * phone numbers, nicknames and post content, and computing call charges, gift totals, discounts
 * and profile scores. The class has no fields, and none of its methods calls another, so each can
 * be called alone and in any order. Methods that depend on time read the system clock on each
 * call, and the date formats use the default time zone and locale, so results depend on when and
 * where they run.
 */
package com.abc.hzzhuyan.yaohuan.club.proxy;

import java.util.Locale;

public class WelfareDispatcher {

    /**
     * Adds one when the item becomes praised; otherwise subtracts one but floors at 0, so
     * un-praising at 0 stays 0.
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        // Surrounding spaces are trimmed. Any text Integer.parseInt rejects, including values past
        // int range, gives 0, while a signed value such as "-3" is returned as is.
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static long calculateCallCost(int durationSec, int pricePerMin) {
        // A zero or negative duration or price charges nothing.
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // 按分钟计费，不足一分钟按一分钟算
        long minutes = (durationSec + 59) / 60;
        // Example: 61 seconds at 5 per minute gives (61 + 59) / 60 = 2 minutes, so 10, returned as
        // a long.
        return minutes * pricePerMin;
    }

    private static boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to fit: 11 digits, a leading 1 and a second digit
        // from 3 to 9, with no spaces or prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // Length is measured after trimming, so 1 to 12 characters of ASCII letters, digits or
        // underscore; a blank name fails here.
        if (name.length() < 1 || name.length() > 12) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Each entry is the first day in that month that maps to names[month]. Example: March 21
        // is not below ranges[2] = 21, so idx 3 gives Aries; December 25 gives idx 12, which the
        // modulo wraps to Capricorn.
        int[] ranges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = day < ranges[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        // The nickname is only checked for emptiness and is not trimmed. Example: nickname, avatar
        // and two tags give 30 + 20 + 10 = 60.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // At most six tags count, adding up to 30, so all four parts together reach exactly 100
        // before the final cap.
        int safeCount = Math.min(tagCount, 6);
        score += safeCount * 5;
        return Math.min(score, 100);
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates: 199 at 85 gives 16915 /
        // 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    private static String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postDay = java.util.Calendar.getInstance();
        postDay.setTimeInMillis(timestamp);
        // A different calendar year prints the full date; within the same year, the day-of-year
        // difference picks the format.
        if (now.get(java.util.Calendar.YEAR) != postDay.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postDay.getTime());
        }
        // Today shows the clock time and one day back shows "yesterday". Other days, including a
        // later day this year, where diff is negative, show month and day.
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - postDay.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postDay.getTime());
        }
        if (diff == 1) return "yesterday";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postDay.getTime());
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when the expiry is still ahead and at most 24 hours away; an expiry that is
        // past or exactly now gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        // Below 1000 the number is shown plainly; 1500 gives "1.5k" and 12000 gives "1.2w", and
        // Locale.US keeps the decimal a dot.
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to bracketed labels; any other type gives an empty label.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public long calculateGiftTotal(int giftCount, int giftPrice) {
        int count = Math.max(giftCount, 0);
        // The count floors at 0 and the price at 1, and the product is taken in long so large
        // totals do not wrap in int.
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and don't count toward the limit of three; kept tags are
            // trimmed. Example: {" a", "", "b", "c", "d"} gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal accepts a null gender, which falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postDay = java.util.Calendar.getInstance();
        postDay.setTimeInMillis(timestamp);

        // Another year shows the full date, today shows the time, one day back shows "yesterday",
        // and anything else shows month and day.
        if (now.get(java.util.Calendar.YEAR) != postDay.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postDay.getTime());
        }

        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - postDay.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postDay.getTime());
        }
        if (diff == 1) return "yesterday";

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postDay.getTime());
    }

    public static String maskPhoneNumber(String phone) {
        // Null input and strings under 7 characters come back unchanged. Otherwise the first 3 and
        // last 4 characters surround four stars, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 89, 222, 520, 1314};
        int level = 0;
        // Thresholds are checked in ascending order and counting stops at the first one not
        // reached, giving 0 to 5. Example: 300 reaches 10, 89 and 222 but not 520, so it is level
        // 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // Without a user id, the base link is returned unchanged.
        if (userId == null || userId.isEmpty()) return baseUrl;
        // A "?" already in the base means a query exists, so the parameter is joined with "&"
        // instead.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp gives a negative diff and also shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division floors: 150,000 ms gives "2 min ago", and at the next step
            // 7,200,000 ms gives "2 h ago".
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // From 24 hours back, the month, day and time show, without the year.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    private int calculateGridColumns(int itemCount) {
        // Zero or one item uses one column, exactly 2 or 4 use two columns, and 3 or 5 and up use
        // three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 21
        // characters keeps the first 21 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 21) {
            return text.substring(0, 21) + "...";
        }
        return text;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only when at least one image is attached; otherwise the trimmed
        // text may be at most 140 characters, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static boolean hasMoreData(int loadedCount, int totalCount) {
        // A zero or negative total means there is nothing more to load, whatever loadedCount is.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown;
        // after that, it shows only when the gap in either direction exceeds 10 minutes.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", so the badge never exceeds three characters.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Messages exactly 3 minutes apart get no divider; the gap must be strictly larger.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }
}
