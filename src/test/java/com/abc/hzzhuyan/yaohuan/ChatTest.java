/*
 * Pins the exact strings and flags the chat helpers return, with each test passing normal and
 * boundary values to a static or instance method. Clock-relative cases read the current time once
 * and offset from it. Date cases use a fixed epoch constant, so their text depends only on the
 * zone and locale the build pins.
 */
package com.abc.hzzhuyan.yaohuan;

import static com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper.resolveMessageDigest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.net.FestivalNotifier;
import com.abc.hzzhuyan.yaohuan.activity.net.RewardMapper;
import com.abc.hzzhuyan.yaohuan.festival.proxy.PartyMapper;
import com.abc.hzzhuyan.yaohuan.festival.widget.InviteCache;
import org.junit.Test;

/** Chat jobs; dates are formatted in the zone and locale the pom pins for the test run. */
public class ChatTest {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * A fixed instant far older than a day, so the chat label falls through to its month/day clock
     * format.
     */
    private static final long NOV_14_2023_22_13_UTC = 1_700_000_000_000L;

    private final FestivalMapper festivalMapper = new FestivalMapper();
    /**
     * Written fully qualified because the net RewardMapper is imported under the same simple name.
     */
    private final com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper parserMapper =
            new com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper();
    private final RewardMapper netMapper = new RewardMapper();

    @Test
    public void chatTimeLabelGoesFromRelativeToADate() {
        long now = System.currentTimeMillis();
        // Ages are picked away from bucket edges. 20 s is under a minute, 5 min 30 s truncates to
        // 5 whole minutes and 3 h 20 min to 3 whole hours, so a few milliseconds passing before
        // each call cannot change the label.
        assertEquals("just now", festivalMapper.getChatTimeLabel(now - 20_000L));
        assertEquals("5 min ago", festivalMapper.getChatTimeLabel(now - 5 * MINUTE - 30_000L));
        assertEquals("3 h ago", festivalMapper.getChatTimeLabel(now - 3 * HOUR - 20 * MINUTE));
        assertEquals("11/14 22:13", festivalMapper.getChatTimeLabel(NOV_14_2023_22_13_UTC));
    }

    @Test
    public void timeDividerShowsAfterMoreThanFiveMinutes() {
        // 1_000_000 ms is about 16.7 minutes, so this case passes on the gap alone.
        assertTrue(InviteCache.shouldShowTimeDivider(0, 1_000_000L));
        assertTrue(InviteCache.shouldShowTimeDivider(1_000_000L, 1_000_000L + 6 * MINUTE));
        assertFalse(InviteCache.shouldShowTimeDivider(1_000_000L, 1_000_000L + 4 * MINUTE));
    }

    @Test
    public void timeDividerGapIsExclusiveAndOrderFree() {
        // A gap of exactly five minutes gives no divider, so the rule is strictly greater. The
        // reversed pair shows the gap is taken as a distance, not a signed difference.
        assertFalse(InviteCache.shouldShowTimeDivider(1_000_000L, 1_000_000L + 5 * MINUTE));
        assertTrue(InviteCache.shouldShowTimeDivider(1_000_000L + 6 * MINUTE, 1_000_000L));
    }

    @Test
    public void messageIsRecallableWithinThreeMinutes() {
        long now = System.currentTimeMillis();
        assertTrue(parserMapper.isMessageRecallable(now - MINUTE));
        assertFalse(parserMapper.isMessageRecallable(now - 10 * MINUTE));
    }

    @Test
    public void messageWithoutASendTimeIsNotRecallable() {
        // Zero and negative send times count as missing, so no recall is offered.
        assertFalse(parserMapper.isMessageRecallable(0));
        assertFalse(parserMapper.isMessageRecallable(-5));
    }

    @Test
    public void previewIsOneLineCutAtFifteenCharacters() {
        // Outer whitespace is trimmed, the newline becomes a space, and text over fifteen
        // characters keeps fifteen plus '...'. Here 'see you soon, m' is exactly fifteen.
        assertEquals("hi there", FestivalMapper.trimMessagePreview("  hi there "));
        assertEquals("see you soon, m...",
                FestivalMapper.trimMessagePreview("see you\nsoon, my friend"));
    }

    @Test
    public void previewKeepsExactlyFifteenCharactersAndMapsNullToEmpty() {
        assertEquals("123456789012345", FestivalMapper.trimMessagePreview("123456789012345"));
        assertEquals("", FestivalMapper.trimMessagePreview(null));
    }

    @Test
    public void messageTypeLabels() {
        assertEquals("[Image]", resolveMessageDigest(1));
        assertEquals("[Voice]", resolveMessageDigest(2));
        assertEquals("[Call]", resolveMessageDigest(5));
        // An unknown type such as 9 yields an empty digest rather than an exception.
        assertEquals("", resolveMessageDigest(9));
    }

    @Test
    public void privateChatIdIgnoresArgumentOrder() {
        // The ids are ordered so 'u1' leads whichever argument it is, giving both users one shared
        // id. A null id yields empty text.
        assertEquals("u1_u2", FestivalMapper.getPrivateChatId("u2", "u1"));
        assertEquals("u1_u2", FestivalMapper.getPrivateChatId("u1", "u2"));
        assertEquals("", FestivalMapper.getPrivateChatId(null, "u1"));
    }

    @Test
    public void officialAccountByPrefixOrExactId() {
        assertTrue(netMapper.isOfficialAccount("official_7"));
        assertTrue(netMapper.isOfficialAccount("8888"));
        // '88881' fails, so '8888' must match whole, while 'official_' works as a prefix.
        assertFalse(netMapper.isOfficialAccount("88881"));
        assertFalse(netMapper.isOfficialAccount(null));
    }

    @Test
    public void unreadBadgeIsCappedAt999Plus() {
        assertEquals("7", parserMapper.getUnreadBadgeText(7));
        assertEquals("999", parserMapper.getUnreadBadgeText(999));
        assertEquals("999+", parserMapper.getUnreadBadgeText(1000));
    }

    @Test
    public void unreadBadgeOfZeroOrLessIsEmpty() {
        assertEquals("", parserMapper.getUnreadBadgeText(0));
        assertEquals("", parserMapper.getUnreadBadgeText(-3));
    }

    @Test
    public void voiceDurationIsOneToThirtySecondsInclusive() {
        assertTrue(netMapper.isVoiceDurationValid(1000));
        assertTrue(netMapper.isVoiceDurationValid(30_000));
        assertFalse(netMapper.isVoiceDurationValid(999));
        assertFalse(netMapper.isVoiceDurationValid(30_001));
    }

    @Test
    public void voiceDurationTextAddsHoursOnlyWhenNeeded() {
        PartyMapper partyMapper = new PartyMapper();
        // Input is seconds. 125 is 2 min 5 s, shown '02:05'; 3725 is 1 h 2 min 5 s, shown
        // '1:02:05' with an unpadded hour; negatives clamp to '00:00'.
        assertEquals("02:05", partyMapper.formatVoiceDuration(125));
        assertEquals("1:02:05", partyMapper.formatVoiceDuration(3725));
        assertEquals("00:00", partyMapper.formatVoiceDuration(-5));
    }

    @Test
    public void callIsBilledPerStartedMinute() {
        // Billing rounds up to started minutes. 61 s is two minutes at price 10, giving 20, while
        // exactly 60 s is one minute, giving 10.
        assertEquals(20L, FestivalNotifier.getMinuteCharge(61, 10));
        assertEquals(10L, FestivalNotifier.getMinuteCharge(60, 10));
    }

    @Test
    public void callWithoutDurationOrPriceCostsNothing() {
        assertEquals(0L, FestivalNotifier.getMinuteCharge(0, 10));
        assertEquals(0L, FestivalNotifier.getMinuteCharge(90, -1));
    }

    @Test
    public void greetingWaitsAMinuteAndStopsAfterFive() {
        long now = System.currentTimeMillis();
        // Two minutes since the last greeting with four already sent passes. Ten seconds fails on
        // the wait, and a count of five fails on the cap.
        assertTrue(festivalMapper.canSendGreeting(now - 2 * MINUTE, 4));
        assertFalse(festivalMapper.canSendGreeting(now - 10_000L, 0));
        assertFalse(festivalMapper.canSendGreeting(now - 2 * MINUTE, 5));
    }
}
