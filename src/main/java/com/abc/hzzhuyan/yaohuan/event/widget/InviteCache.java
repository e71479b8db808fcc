/*
 * Field-free helpers that validate codes and nicknames, bucket scores into levels, format counts,
 * times, distances and prices for display, and build chat ids and URLs. Each method works alone
 * and none calls another. Time-based methods compare against System.currentTimeMillis, and
 * formatMessageTime's date branch also uses the default time zone and locale, so their output
 * changes as time passes.
 */
package com.abc.hzzhuyan.yaohuan.event.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteCache {
    private static boolean isValidVerifyCode(String code) {
        // Only strings of exactly six digits pass; null or any other length is rejected.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 93, 269, 520, 1314};
        int level = 0;
        // Stops at the first threshold not reached, giving 0 to 5: 269 gives 3, 9 gives 0.
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // The value is rounded to one decimal by the format: 1500 gives "1.5k", 9999 rounds up to
        // "10.0k", and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns off truncation; otherwise the first maxLen characters plus
        // "..." are kept, e.g. ("abcdef", 3) gives "abc...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Sorting the two ids gives the same id whichever user is A: ("u2", "u1") gives "u1:u2".
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Below 999_950 the k form stays at or under "999.9k" (999_949 gives "999.9k"); from
        // 999_950 the m form takes over and starts at "1.0m". Negatives print as 0.
        if (value < 999_950) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public static boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0) return false;
        // The five-minute window is inclusive; a non-positive send time is never recallable.
        return System.currentTimeMillis() - sentAt <= 5L * 60 * 1000;
    }

    private String formatMessageTime(long messageTimeMs) {
        // Thresholds use raw milliseconds with truncation: 90 s gives "1 min ago", and 25 h
        // switches to the date. A future time gives a negative delta and shows "just now".
        long deltaMs = System.currentTimeMillis() - messageTimeMs;
        if (deltaMs < 60 * 1000) return "just now";
        if (deltaMs < 60 * 60 * 1000) return (deltaMs / (60 * 1000)) + " min ago";
        if (deltaMs < 24 * 60 * 60 * 1000) return (deltaMs / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimeMs));
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean shouldShowRenewTip(long expireAt) {
        long delta = expireAt - System.currentTimeMillis();
        // True only when the expiry is in the future and at most three days away.
        return delta > 0 && delta <= 3L * 24 * 60 * 60 * 1000;
    }

    // Started minutes are billed in full
    protected long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up: 61 s bills 2 minutes, 60 s bills 1.
        long minute = (durationSec + 59) / 60;
        return minute * pricePerMinute;
    }

    public static int getVipRemainDays(long expireAt) {
        long delta = expireAt - System.currentTimeMillis();
        if (delta <= 0) return 0;
        return (int) ((delta + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public static String getDistanceText(double meter) {
        if (meter < 0) return "";
        // Below 1 km the meters are truncated to an int; from 1 km one decimal is shown: 1540
        // gives "1.5km", 999.9 gives "999m".
        if (meter < 1000) return ((int) meter) + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000d);
    }

    private static String getLastMessageDigest(String text) {
        if (text == null) return "";
        // Newlines become spaces; past 19 characters the first 19 are kept plus "...", so the
        // result is at most 22 characters.
        String compact = text.replace("\n", " ").trim();
        return compact.length() > 19 ? compact.substring(0, 19) + "..." : compact;
    }

    private boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // A uid matches when it has the "system_" prefix or equals "10000" exactly.
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    private int getVipPackagePrice(int price, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0..100 and applied with truncating division: 99 at 85 gives
        // 8415 / 100 = 84.
        return price * safePercent / 100;
    }

    private String buildUserTagText(String[] skillTags) {
        if (skillTags == null || skillTags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // Null and blank tags are skipped and don't count; at most five trimmed tags are joined
        // with ", ".
        for (String tag : skillTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(", ");
            builder.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return builder.toString();
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query, so "a?x=1" with "Q" gives
        // "a?x=1&inviteCode=Q".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private static String formatFansCount(int count) {
        // Unlike formatVisitorCount, zero or negative gives an empty string rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int calculateVipLeftDays(long expireAt) {
        long delta = expireAt - System.currentTimeMillis();
        if (delta <= 0) return 0;
        return (int) ((delta + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    private String formatLastActiveTime(long lastActiveMs) {
        long deltaMs = System.currentTimeMillis() - lastActiveMs;
        long minute = deltaMs / (60 * 1000);
        if (minute < 5) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    private static String formatPriceText(long cents) {
        // Whole amounts drop the ".00": 1200 gives "12", and 1250 gives "12.50".
        String text = String.format(Locale.US, "%.2f", cents / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Caps at three digits: 1000 gives "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    // A full page suggests there may be more data to load
    private boolean canLoadMore(int resultCount, int pageSize) {
        return pageSize > 0 && resultCount >= pageSize;
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // Long multiplication keeps price times count from overflowing int.
        return balance >= (long) price * count;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 1 to 30 seconds.
        return durationMs >= 1000 && durationMs <= 30L * 1000;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15L * 1000;
    }
}
