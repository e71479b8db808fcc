/*
 * Turns raw profile, chat and payment values into short display strings, and checks user input
 * such as verification codes, phone numbers, nicknames and post text. The class holds no fields
 * and no method calls another, so each result depends only on the arguments and the calls can come
 * in any order. The time-based methods also read System.currentTimeMillis and the default locale
 * or time zone, so the same input can give different text from one call to the next.
 */
package com.abc.hzzhuyan.yaohuan.toast.service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardDispatcher {

    /**
     * Joins only the positive parts, with " / " between them: (170, 0) gives "170cm", (0, 60)
     * gives "60kg", (170, 60) gives "170cm / 60kg", and two non-positive values give an empty
     * string.
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below one kilometre the fraction is cut off, not rounded, so 999.9 gives "999m". From
        // 1000 on there is one decimal with a dot from Locale.US, so 1530 gives "1.5km".
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message fits on one line. Longer
        // text keeps 13 chars plus "...", so a 20-char message becomes 16 chars.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 13) {
            return trimmed.substring(0, 13) + "...";
        }
        return trimmed;
    }

    public static String formatPriceText(long fen) {
        // The amount is in hundredths: 1990 gives "19.90", and 2000 gives "20.00" and then "20".
        // Only an exact ".00" is dropped, so "19.90" keeps its trailing zero.
        String text = String.format(Locale.US, "%.2f", fen / 100.0);
        // 去除多余的 .00
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly six chars, each passing Character.isDigit, which also accepts digits
        // from other scripts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous time means there is no earlier message, so that case always
        // shows a divider. Otherwise the gap is taken in either direction, and exactly ten minutes
        // shows none.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 600_000; // 10分钟
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division rounds down to whole minutes, and a future time gives a negative gap
        // and so "Online". For example, 150 minutes gives "Active 2 h ago", and a gap of a day or
        // more gives "Offline".
        long diffMinutes = (now - lastActiveTime) / 60_000;
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }


    /**
     * Uses the same bands as formatLastActiveTime: online under 10 minutes, then minutes, then
     * whole hours, then offline from one day on.
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / 60_000;
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only text count as empty, and an empty post is accepted only with at
        // least one image. Non-empty text is measured after trimming against a 200-char cap,
        // whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    private static boolean isValidPhone(String phoneNumber) {
        // The whole string must match: 11 digits, a leading 1, then a digit from 3 to 9.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }


    /**
     * Same rule as formatHeightWeight but joined with ", ", giving "170cm, 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        // A zero or negative level span returns 100 instead of dividing by zero. With levelExp
        // 100, nextLevelExp 300 and exp 250, 150 * 100 / 200 gives 75. Exp below the level floor
        // clamps to 0, and exp above the next floor clamps to 100.
        if (nextLevelExp <= levelExp) return 100;
        long progress = exp - levelExp;
        long total = nextLevelExp - levelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month * 100 + day packs a date into one number, so a single comparison shows whether
        // this year's birthday is still ahead. For example, with a birthday on 15 June and today
        // 10 March, 2*100+10 < 5*100+15, so one year is taken off. Calendar months are zero-based,
        // which does not change the order.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatVoiceDuration(int durationSeconds) {
        // Negative input counts as zero. 75 s gives "01:15", and 3725 s gives "1:02:05" with the
        // hour unpadded.
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String formatVisitorCount(int visitorCount) {
        // 1500 gives "1.5k" and 25000 gives "2.5w". The format rounds the float, so 9999 gives
        // "10.0k".
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        // A non-positive time yields an empty string. Other values are formatted in the device's
        // default time zone and locale.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacSigns = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day in that month on which the next sign begins, and on or after it
        // the index moves one sign on. The % 12 wraps late December back to Capricorn. For
        // example, month 3 and day 25 give index 2, and since 25 >= 21 the index becomes 3,
        // "Aries".
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoffDays[index]) index = month;
        return zodiacSigns[index % 12];
    }

    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Under a minute gives "just now", under an hour whole minutes, and under a day whole
        // hours. Anything older shows month/day and time in the default zone. A future timestamp
        // gives a negative gap and so shows "just now".
        long diff = now - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 chars with four stars between, whatever the length, so
        // "13812345678" becomes "138****5678". Null and strings shorter than 7 come back
        // unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Uses the same masking as formatDisplayPhone, and null or strings under 7 chars are returned
     * as given.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes a null argument simply fail the match. So
        // null and any code other than M/F give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A non-positive maxLength turns truncation off. The "..." is added after maxLength chars, so
     * the result can be 3 chars longer than the limit.
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Same rule as ellipsizeNickname.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Same mapping as getGenderText.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Checked after trimming, so outer spaces pass but inner spaces fail. The name must be 1
        // to 20 chars of ASCII letters, digits and underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // Group 1 drops the '#'. Tags keep their order and duplicates, and a '#' not followed by a
        // word char adds nothing, so "a #x_1 #y!" gives ["x_1", "y"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getLevelProgress(long exp, long levelExp, long nextExp) {
        // Same computation and clamping as calculateExpPercent.
        if (nextExp <= levelExp) return 100;
        return (int) Math.max(0, Math.min(100, (exp - levelExp) * 100 / (nextExp - levelExp)));
    }

    public static int getVipRemainDays(long expireTime) {
        // Adding one millisecond less than a day before dividing rounds up to whole days. So 1 ms
        // left counts as 1 day, and exactly two days counts as 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86_399_999) / 86_400_000);
    }

    /**
     * The count check comes first, so a tenth or later greet is refused even after the cooldown.
     * Exactly 60000 ms since the last greet is enough.
     */
    public boolean isGreetCooldownFinished(long lastGreetAt, int greetCount) {
        // 最多 10 次，超过就不允许再打了
        if (greetCount >= 10) return false;
        // 60 秒冷却
        return System.currentTimeMillis() - lastGreetAt >= 60_000;
    }

    private static boolean canAffordGift(long balanceFen, int giftPrice, int count) {
        // Casting to long before multiplying keeps price times count from overflowing int. The
        // product is compared directly with the balance, so both must be in the same unit.
        return balanceFen >= (long) giftPrice * count;
    }

}
