/*
 * Tests the profile helpers, asserting exact output for normal, boundary and missing input. Birth
 * times are built from the current calendar by yearsAndDaysAgo, so age cases move with the run day
 * but always sit a known number of days from a birthday. Online-status cases likewise offset from
 * one clock read.
 */
package com.abc.hzzhuyan.yaohuan;

import static com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper.calculateAge;
import static com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper.checkSmsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.net.FestivalNotifier;
import com.abc.hzzhuyan.yaohuan.activity.net.RewardMapper;
import com.abc.hzzhuyan.yaohuan.festival.proxy.PartyMapper;
import com.abc.hzzhuyan.yaohuan.festival.widget.InviteCache;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;

/** Profile jobs; the zodiac job is tested in club.widget.PartyEvaluatorTest. */
public class ProfileTest {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;

    private final FestivalMapper festivalMapper = new FestivalMapper();
    private final RewardMapper netMapper = new RewardMapper();

    /**
     * Steps back whole years first and then days, on a calendar in the default zone. A negative
     * argument moves forward instead, which the tests use for birthdays not yet reached.
     */
    private static long yearsAndDaysAgo(int years, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTimeInMillis();
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        // Ten days past the 20th birthday gives 20; ten days before it gives 19, because this
        // year's birthday is still ahead.
        assertEquals(20, calculateAge(yearsAndDaysAgo(20, 10)));
        assertEquals(19, calculateAge(yearsAndDaysAgo(20, -10)));
    }

    @Test
    public void birthdayCountsByMonthAndDayWhenOnlyOneYearIsALeapYear() {
        GregorianCalendar today = new GregorianCalendar();
        int years = 20;
        // Searches for a birth year whose leap status differs from the current year's, where
        // counting by day of year would be off by one. The asserts then show that exactly today
        // reaches the new age and tomorrow does not.
        while (today.isLeapYear(today.get(Calendar.YEAR) - years)
                == today.isLeapYear(today.get(Calendar.YEAR))) {
            years++;
        }
        assertEquals(years, calculateAge(yearsAndDaysAgo(years, 0)));
        assertEquals(years - 1, calculateAge(yearsAndDaysAgo(years, -1)));
    }

    @Test
    public void ageOfAMissingOrFutureBirthdayIsZero() {
        assertEquals(0, calculateAge(0));
        assertEquals(0, calculateAge(yearsAndDaysAgo(-2, 0)));
    }

    @Test
    public void genderLabelIgnoresCaseAndFallsBackToUnknown() {
        PartyMapper partyMapper = new PartyMapper();
        assertEquals("Male", partyMapper.getGenderText("M"));
        assertEquals("Female", partyMapper.getGenderText("f"));
        assertEquals("Unknown", partyMapper.getGenderText("x"));
        assertEquals("Unknown", partyMapper.getGenderText(null));
    }

    @Test
    public void heightWeightSeparatorOnlyBetweenTwoParts() {
        // Non-positive parts are dropped, and ' / ' appears only when both height and weight are
        // kept; if neither is kept the text is empty.
        assertEquals("175cm / 60kg", festivalMapper.formatHeightWeight(175, 60));
        assertEquals("60kg", festivalMapper.formatHeightWeight(0, 60));
        assertEquals("175cm", festivalMapper.formatHeightWeight(175, -1));
        assertEquals("", festivalMapper.formatHeightWeight(0, 0));
    }

    @Test
    public void tagTextKeepsThreeNonBlankTrimmedTags() {
        // Null and blank entries are skipped and the rest trimmed before three are taken, so 'd'
        // is left out after 'music', 'b' and 'c'. A null array gives empty text.
        assertEquals("music, b, c",
                festivalMapper.buildUserTagText(new String[] {"music", null, " ", " b ", "c", "d"}));
        assertEquals("", festivalMapper.buildUserTagText(null));
    }

    @Test
    public void profileCompletionAddsFieldsAndPhotos() {
        // Bio alone scores 20 and each photo 5, so nickname and avatar together add 50: 50 + 20 +
        // 2 × 5 = 80. The whitespace avatar adds nothing.
        assertEquals(80, FestivalNotifier.calculateProfileCompletion("nick", "http://a", "bio", 2));
        assertEquals(20, FestivalNotifier.calculateProfileCompletion(null, " ", "bio", 0));
    }

    @Test
    public void profileCompletionCapsPhotosAtSixAndTotalAtHundred() {
        // Nine photos score like six, 6 × 5 = 30, and a full profile with six photos reaches
        // exactly 100.
        assertEquals(30, FestivalNotifier.calculateProfileCompletion(null, null, null, 9));
        assertEquals(100, FestivalNotifier.calculateProfileCompletion("n", "a", "b", 6));
    }

    @Test
    public void nicknameIsTwoToTwentyWordCharacters() {
        // The name is trimmed, then must be 2 to 20 letters, digits or underscores. 21 characters,
        // a single letter, an inner space or null all fail.
        assertTrue(netMapper.isValidNickname(" nick_1 "));
        assertTrue(netMapper.isValidNickname("abcdefghij0123456789"));
        assertFalse(netMapper.isValidNickname("abcdefghij0123456789x"));
        assertFalse(netMapper.isValidNickname("a"));
        assertFalse(netMapper.isValidNickname("bad name!"));
        assertFalse(netMapper.isValidNickname(null));
    }

    @Test
    public void nicknameIsCutWithAnEllipsis() {
        assertEquals("abcde...", RewardMapper.ellipsizeNickname("abcdefgh", 5));
        assertEquals("abc", RewardMapper.ellipsizeNickname("abc", 5));
    }

    @Test
    public void nicknameWithoutALimitOrNullIsNotCut() {
        assertEquals("abcdefgh", RewardMapper.ellipsizeNickname("abcdefgh", 0));
        assertEquals("", RewardMapper.ellipsizeNickname(null, 5));
    }

    @Test
    public void mobileNumberIsElevenDigitsStartingOneThreeToNine() {
        assertTrue(RewardMapper.checkMobileNumber("13812345678"));
        assertFalse(RewardMapper.checkMobileNumber("12812345678"));
        assertFalse(RewardMapper.checkMobileNumber("1381234567"));
        assertFalse(RewardMapper.checkMobileNumber(null));
    }

    @Test
    public void phoneNumberIsMaskedInTheMiddle() {
        // The middle four digits of an eleven-digit number become '*'. A six-digit input comes
        // back unchanged, and null stays null.
        assertEquals("138****5678", FestivalMapper.maskPhoneNumber("13812345678"));
        assertEquals("123456", FestivalMapper.maskPhoneNumber("123456"));
        assertNull(FestivalMapper.maskPhoneNumber(null));
    }

    @Test
    public void smsCodeIsExactlySixDigits() {
        // Leading zeros are allowed, so the code is checked as text, not as a number.
        assertTrue(checkSmsCode("012345"));
        assertFalse(checkSmsCode("12345"));
        assertFalse(checkSmsCode("12a456"));
        assertFalse(checkSmsCode(null));
    }

    @Test
    public void onlineStatusByMinutesSinceLastActive() {
        long now = System.currentTimeMillis();
        // Two minutes still counts as online. 30 min 20 s truncates to 30 minutes, 150 min reads
        // as 2 whole hours, and 30 hours reads offline.
        assertEquals("Online", festivalMapper.getOnlineStatusText(now - 2 * MINUTE));
        assertEquals("Active 30 min ago",
                festivalMapper.getOnlineStatusText(now - 30 * MINUTE - 20_000L));
        assertEquals("Active 2 h ago", festivalMapper.getOnlineStatusText(now - 150 * MINUTE));
        assertEquals("Offline", festivalMapper.getOnlineStatusText(now - 30 * HOUR));
    }

    @Test
    public void distanceSwitchesFromMetresToKilometres() {
        InviteCache inviteCache = new InviteCache();
        // Below 1000 the metres are truncated, so 999.9 shows '999m'. From 1000 on, it shows
        // kilometres with one decimal; a negative distance gives empty text.
        assertEquals("999m", inviteCache.formatDistance(999.9));
        assertEquals("1.0km", inviteCache.formatDistance(1000));
        assertEquals("12.5km", inviteCache.formatDistance(12_500));
        assertEquals("", inviteCache.formatDistance(-1));
    }

    @Test
    public void userLevelIsParsedOrDefaultsToOne() {
        assertEquals(12, netMapper.parseUserLevel(" 12 "));
        assertEquals(1, netMapper.parseUserLevel("Lv5"));
        assertEquals(1, netMapper.parseUserLevel(null));
    }
}
