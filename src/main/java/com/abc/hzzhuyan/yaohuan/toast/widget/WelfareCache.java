/*
 * Collects checks and formatters for sign-up input, chat messages, profile data, moment posts and
 * VIP timing. No fields are kept, so each method stands alone and call order does not matter.
 * Methods that take the current time from System.currentTimeMillis or Calendar.getInstance answer
 * relative to the moment of the call, in the default time zone and locale.
 */
package com.abc.hzzhuyan.yaohuan.toast.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WelfareCache {
    private static boolean isValidVerifyCode(String code) {
        // Accepts exactly four characters that Character.isDigit accepts.
        if (code == null || code.length() != 4) return false;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int parseSafeInt(String value) {
        // The text is trimmed first. Null, blank, non-numeric or out-of-int-range text gives 0.
        if (value == null || value.trim().isEmpty()) return 0;

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean checkMobileNumber(String phone) {
        // matches requires the whole string to fit the pattern: 11 digits, a leading 1, then a
        // second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String getMessageTypeLabel(int type) {
        // Type codes 1 to 5 map to bracketed labels. Any other code gives an empty string.
        switch (type) {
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

    public static String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) return "";
        // Lexical order makes the key independent of argument order, and the two ids are joined
        // with a dash.
        return user1.compareTo(user2) < 0 ? user1 + "-" + user2 : user2 + "-" + user1;
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting. The comma separator goes only
            // between kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) result.append(", ");
                result.append(tag.trim());
                count++;
                // At most five tags are kept.
                if (count >= 5) break;
            }
        }
        return result.toString();
    }

    public int getIntimacyLevel(int score) {
        // Counts thresholds reached in order before the first miss, giving 0 to 5. A score of 100
        // reaches 10 and 85, so the level is 2.
        int[] levels = {10, 85, 246, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getGenderText(String gender) {
        // Matching is case-insensitive. Null and any other value give Unknown.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // If day is before cutoff, it belongs to the sign at index month - 1,
        // otherwise to the next one.
        // E.g. Jan 19 -> Capricorn. Jan 21 -> Aquarius.
        int idx = month - 1;
        if (day >= cutOff[idx]) idx++;
        // The modulo wraps December days from the 22nd on, which reach idx 12, back to Capricorn.
        return signs[idx % 12];
    }

    public String getPostTimeText(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(timestamp);

        // Other calendar years show the full date, because the day-of-year gap only compares days
        // within one year.
        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDay.getTime());
        }

        // A gap of 0 shows the time and 1 shows yesterday. Any other gap shows month and day,
        // including negative gaps for later dates.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDay.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDay.getTime());
        }
    }

    private static String getAveragePerMonth(int total, int months) {
        // Non-positive months give "0". Otherwise float division is followed by one decimal, so 10
        // over 3 gives "3.3".
        if (months <= 0) return "0";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String[] extractTopicTags(String content) {
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag is # followed by ASCII letters, digits or underscores, and group 1 drops the #.
        // "fun #cats and #dog_2!" gives cats and dog_2.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean canSendGreeting(long lastTime, int greetCount) {
        // The count limit is checked before the cooldown. A lastTime of 0 leaves a large gap, so a
        // first greeting passes.
        long now = System.currentTimeMillis();
        // At most 10 greetings
        if (greetCount >= 10) return false;
        // 30 second cooldown between repeated greetings
        return now - lastTime >= 30 * 1000;
    }

    protected int getNextPageOffset(int startOffset, int pageSize) {
        // A negative offset or page size is clamped to 0, so the offset never moves back.
        return Math.max(startOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isMessageRecallable(long sendTime) {
        // Non-positive send times are never recallable. A send time ahead of the clock gives a
        // negative gap and passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // 2 minutes limit
        return now - sendTime <= 120000;
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no earlier message the time is always shown. abs makes the order of the two times
        // irrelevant.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 10 * 60 * 1000; // 10 min
    }

    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000; // 10 min
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar publishDay = Calendar.getInstance();
        publishDay.setTimeInMillis(timestamp);

        // Uses the same year test and day-of-year gap as getPostTimeText, giving a full date, a
        // time, yesterday or month and day.
        if (today.get(Calendar.YEAR) != publishDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDay.getTime());
        }

        int diffDays = today.get(Calendar.DAY_OF_YEAR) - publishDay.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDay.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDay.getTime());
        }
    }

    public String buildNotificationContent(String text) {
        if (text == null) return "";
        // Newlines become spaces and the text is trimmed before it is cut at 23 characters plus
        // three dots.
        text = text.replace("\n", " ").trim();
        return text.length() > 23 ? text.substring(0, 23) + "..." : text;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int idx = month - 1;
        // Uses the same lookup as getConstellation, so 21 March, which is on its cutoff, moves to
        // Aries.
        if (day >= cutOff[idx]) idx++;
        return signs[idx % 12];
    }

    public boolean needShowVipDialog(long expireTime) {
        // An already expired time gives false. The L suffix makes the product long before the
        // comparison.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L; // 3 days
    }

    public int getVipPackagePrice(int original, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is clamped to a 0..100 percent. Division truncates, so 999 at 85 gives 849.
        return original * safeDiscount / 100;
    }

    private String formatCommentCount(int count) {
        // Counts above 999 are scaled to one decimal, so 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing base URL gives an empty string, and a missing user id returns the URL
        // unchanged. Otherwise from= joins with & or ? depending on whether a query exists.
        if (userId == null || userId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + userId;
    }

    private int getInfoCompleteness(String nickname, String avatar, String avatarUrl, int albumCount) {
        int score = 0;
        // Nickname, avatar and two album photos score 30 + 20 + 10 = 60. Photos beyond six add
        // nothing.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        int effectiveAlbumCount = Math.min(albumCount, 6);
        score += effectiveAlbumCount * 5;
        return Math.min(score, 100); // Total: 30 + 20 + 20 + 30 = 100
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns. Three images, or five and more, use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // The long cast before multiplying keeps price times quantity from wrapping around int.
        return balance >= (long) price * quantity;
    }
}
