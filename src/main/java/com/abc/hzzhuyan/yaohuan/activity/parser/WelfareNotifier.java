/*
 * Stateless display and validation helpers for notifications, profiles, chat, membership and
 * media. Many repeat methods from WelfareMapper with different constants: a 30-second greeting
 * gap, intimacy thresholds 92/242, and post and moment limits of 200 and 140. Within the class,
 * canLoadMore and hasMoreData match, as do checkRecordDuration and isVoiceDurationValid. Methods
 * that read the clock, or format dates with the default locale and time zone, give results that
 * depend on when and where they run.
 */
package com.abc.hzzhuyan.yaohuan.activity.parser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WelfareNotifier {

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean isLike) {
        if (isLike) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        // Positive diff means the expiry is still ahead. Already-expired memberships return false,
        // and only an expiry within the next 7 days returns true.
        long diff = expireTime - now;
        if (diff <= 0) return false;
        return diff <= 7L * 24 * 3600 * 1000;
    }

    public long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text over 24 characters is cut to 24 and "..."
        // is added.
        content = content.replace("\n", " ").trim();
        if (content.length() > 24) {
            return content.substring(0, 24) + "...";
        }
        return content;
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Metres are truncated: 850.7 gives "850m". From 1000 upward it is kilometres with one
        // decimal, so 1530 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Same month*100+day comparison as calculateAge, which takes off a year when this year's
        // birthday is still ahead.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Same shaping as buildNotificationContent, but with a 30-character limit.
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    public int getVipPackagePrice(int originPrice, int discount) {
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int getIntimacyLevel(int points) {
        // The thresholds differ from WelfareMapper's: 100 points passes 10 and 92 and gives level
        // 2.
        int[] thresholds = {10, 92, 242, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    private boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 200;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 16) return false;
        // The trimmed value must be 1–16 characters of ASCII letters, digits or underscore, so
        // leading and trailing spaces are allowed but inner spaces are not.
        return value.matches("[A-Za-z0-9_]+");
    }

    public static String buildThumbnailUrl(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "imageView2/2/w/" + targetWidth;
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats with the default locale and time zone, using a new formatter on each call.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // The "Online" window here is 5 minutes, against 3 in getOnlineStatusText.
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // Same logic as WelfareMapper.buildBodyInfo, but the parts are joined with ", ".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String formatPriceText(long priceInCents) {
        String priceText = String.format(Locale.US, "%.2f", priceInCents / 100D);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    public static int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each of the three text fields adds 20 points and each photo adds 5, up to 6 photos. The
        // nickname is not trimmed, unlike the other two fields. Example: nickname, avatar and 3
        // photos give 20+20+15 = 55.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean canSendGreeting(long lastSentAt, int todayCount) {
        if (todayCount >= 5) return false;
        long now = System.currentTimeMillis();
        // Same daily limit of 5 as WelfareMapper, but with a 30-second gap.
        return now - lastSentAt >= 30L * 1000L;
    }

    private String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60L * 1000L) return "just now";
        if (diff < 60L * 60L * 1000L) {
            // Minutes and hours are rounded down, so 90 minutes gives "1 h ago".
            return (diff / 60000L) + " min ago";
        }
        if (diff < 24L * 3600L * 1000L) {
            return (diff / (3600L * 1000L)) + " h ago";
        }
        // From 24 hours on, the label shows the calendar date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private static boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 140;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 2000 ms and 30000 ms pass.
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    public static boolean hasMoreData(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

    public boolean canLoadMore(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000L && durationMs <= 30000L;
    }
}
