/*
 * Tests closeness and level progress, compact count text, like toggling and a monthly average. Two
 * computeLikeCountAfterToggle helpers in different packages are pinned here, and their flag means
 * opposite things.
 */
package com.abc.hzzhuyan.yaohuan;

import static org.junit.Assert.assertEquals;

import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.net.FestivalNotifier;
import com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper;
import com.abc.hzzhuyan.yaohuan.festival.widget.InviteCache;
import org.junit.Test;

public class SocialTest {
    private final FestivalMapper festivalMapper = new FestivalMapper();

    @Test
    public void closenessLevelCountsThresholdsReached() {
        RewardMapper rewardMapper = new RewardMapper();
        // The level counts the steps reached. 60 gives 1 but 61 gives 2, so the second step lies
        // between them, and 5000 reaches all five.
        assertEquals(0, rewardMapper.resolveClosenessLevel(9));
        assertEquals(1, rewardMapper.resolveClosenessLevel(60));
        assertEquals(2, rewardMapper.resolveClosenessLevel(61));
        assertEquals(3, rewardMapper.resolveClosenessLevel(300));
        assertEquals(5, rewardMapper.resolveClosenessLevel(5000));
    }

    @Test
    public void levelProgressIsAPercentOfTheRange() {
        // 150 sits halfway through 100..200 and gives 50; 250 and 50 lie outside and clamp to 100
        // and 0.
        assertEquals(50, FestivalNotifier.getLevelProgress(150, 100, 200));
        assertEquals(100, FestivalNotifier.getLevelProgress(250, 100, 200));
        assertEquals(0, FestivalNotifier.getLevelProgress(50, 100, 200));
    }

    @Test
    public void levelProgressOfAnEmptyRangeIsFull() {
        // An empty range, where min equals max, reads as full.
        assertEquals(100, FestivalNotifier.getLevelProgress(5, 200, 200));
    }

    @Test
    public void fansCountSwitchesToKAndW() {
        // Counts below 1000 are shown as they are. From 1000 the text uses 'k' and from 10_000
        // 'w', each with one decimal: 1234 is 1.2k and 12_345 is 1.2w.
        assertEquals("999", festivalMapper.formatFansCount(999));
        assertEquals("1.0k", festivalMapper.formatFansCount(1000));
        assertEquals("1.2k", festivalMapper.formatFansCount(1234));
        assertEquals("1.0w", festivalMapper.formatFansCount(10_000));
        assertEquals("1.2w", festivalMapper.formatFansCount(12_345));
    }

    @Test
    public void fansCountOfZeroOrLessIsEmpty() {
        assertEquals("", festivalMapper.formatFansCount(0));
        assertEquals("", festivalMapper.formatFansCount(-4));
    }

    @Test
    public void charmValueSwitchesToKAndM() {
        // Charm switches to 'm' at a million instead of 'w', and negatives show '0', not the empty
        // text formatFansCount gives.
        assertEquals("999", festivalMapper.formatCharmValue(999));
        assertEquals("1.5k", festivalMapper.formatCharmValue(1500));
        assertEquals("1.0m", festivalMapper.formatCharmValue(1_000_000));
        assertEquals("2.5m", festivalMapper.formatCharmValue(2_500_000));
        assertEquals("0", festivalMapper.formatCharmValue(-5));
    }

    @Test
    public void likeCountFollowsTheToggleAndNeverGoesNegative() {
        InviteCache inviteCache = new InviteCache();
        assertEquals(6, inviteCache.computeLikeCountAfterToggle(5, true));
        assertEquals(4, inviteCache.computeLikeCountAfterToggle(5, false));
        assertEquals(0, inviteCache.computeLikeCountAfterToggle(0, false));
    }

    @Test
    public void toggleOnAPostAlreadyLikedTakesTheLikeBack() {
        // This event.parser variant reads the flag as the current liked state, so true takes the
        // like back and 5 becomes 4.
        assertEquals(4, com.abc.hzzhuyan.yaohuan.event.parser.FestivalNotifier
                .computeLikeCountAfterToggle(5, true));
        assertEquals(6, com.abc.hzzhuyan.yaohuan.event.parser.FestivalNotifier
                .computeLikeCountAfterToggle(5, false));
    }

    @Test
    public void monthlyAverageHasOneDecimal() {
        // 10 over 3 months is 3.33…, shown with one decimal; zero months gives '0'.
        assertEquals("3.3", FestivalMapper.getAveragePerMonth(10, 3));
        assertEquals("0", FestivalMapper.getAveragePerMonth(10, 0));
    }
}
