/*
 * Checks next-page offsets and two has-more rules that live in different classes and take
 * different inputs.
 */
package com.abc.hzzhuyan.yaohuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.parser.WelfareNotifier;
import com.abc.hzzhuyan.yaohuan.karaoke.proxy.PartyMapper;
import com.abc.hzzhuyan.yaohuan.radio.widget.RewardNotifier;
import org.junit.Test;

public class PagingTest {
    @Test
    public void nextOffsetAddsThePageSize() {
        assertEquals(30, FestivalMapper.getNextPageOffset(20, 10));
    }

    @Test
    public void nextOffsetTreatsNegativesAsZero() {
        // A negative offset or page size counts as zero: -5 + 10 gives 10, and 20 + -3 gives 20.
        assertEquals(10, FestivalMapper.getNextPageOffset(-5, 10));
        assertEquals(20, FestivalMapper.getNextPageOffset(20, -3));
    }

    @Test
    public void nextOffsetAfterAPageNumberIsPagesTimesSize() {
        // This PartyMapper takes a page number, not an offset, so page 2 of size 20 gives 40.
        assertEquals(40, new PartyMapper().getNextPageOffset(2, 20));
    }

    @Test
    public void moreDataWhenAFullPageCameBack() {
        // Here more data means the last page came back full; an empty page of size 0 reports none.
        assertTrue(WelfareNotifier.hasMoreData(20, 20));
        assertFalse(WelfareNotifier.hasMoreData(7, 20));
        assertFalse(WelfareNotifier.hasMoreData(0, 0));
    }

    @Test
    public void moreDataWhileFewerThanTheTotalAreLoaded() {
        // This one compares the loaded count to the total: 10 of 20 has more, while 20 of 20 and 0
        // of 0 do not.
        assertTrue(RewardNotifier.hasMoreData(10, 20));
        assertFalse(RewardNotifier.hasMoreData(20, 20));
        assertFalse(RewardNotifier.hasMoreData(0, 0));
    }
}
