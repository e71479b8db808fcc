/*
 * Checks gift totals, gift-count parsing and the balance check for priced minutes, including
 * products that exceed int range.
 */
package com.abc.hzzhuyan.yaohuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper;
import com.abc.hzzhuyan.yaohuan.festival.widget.InviteCache;
import org.junit.Test;

public class GiftsTest {
    @Test
    public void giftTotalIsPriceTimesCountWithoutOverflow() {
        assertEquals(300L, InviteCache.calculateGiftTotal(100, 3));
        // 1_000_000 × 10_000 is 10^10, beyond int range, so the expected total only holds if the
        // product is kept in long.
        assertEquals(10_000_000_000L, InviteCache.calculateGiftTotal(1_000_000, 10_000));
    }

    @Test
    public void giftTotalBillsAtLeastOneAndNoNegativePrice() {
        // A count of 0 is billed as one gift, and a negative price gives 0 rather than a negative
        // total.
        assertEquals(100L, InviteCache.calculateGiftTotal(100, 0));
        assertEquals(0L, InviteCache.calculateGiftTotal(-100, 3));
    }

    @Test
    public void giftCountIsParsedOrZero() {
        // Surrounding spaces are trimmed; non-numeric or blank text gives 0.
        assertEquals(12, RewardMapper.parseGiftCount(" 12 "));
        assertEquals(0, RewardMapper.parseGiftCount("twelve"));
        assertEquals(0, RewardMapper.parseGiftCount(" "));
    }

    @Test
    public void balanceMustCoverPriceTimesMinutes() {
        assertTrue(FestivalMapper.isBalanceEnough(1000, 100, 10));
        assertFalse(FestivalMapper.isBalanceEnough(999, 100, 10));
        // 100_000 × 100_000 is also 10^10, so the comparison needs the full long product; one
        // short of it fails.
        assertTrue(FestivalMapper.isBalanceEnough(10_000_000_000L, 100_000, 100_000));
        assertFalse(FestivalMapper.isBalanceEnough(9_999_999_999L, 100_000, 100_000));
    }
}
