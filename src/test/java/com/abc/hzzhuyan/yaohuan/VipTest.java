/*
 * Tests the membership helpers for remaining days, expiry checks and text, the renewal tip, level
 * names, discounted package prices and cent-to-yuan text. Clock cases offset from one read, and
 * the expiry text uses a fixed instant in the pinned zone.
 */
package com.abc.hzzhuyan.yaohuan;

import static com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper.formatCentToYuan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.net.FestivalNotifier;
import com.abc.hzzhuyan.yaohuan.activity.net.RewardMapper;
import com.abc.hzzhuyan.yaohuan.activity.service.RewardNotifier;
import org.junit.Test;

/** VIP jobs; dates are formatted in the zone and locale the pom pins for the test run. */
public class VipTest {
    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;

    @Test
    public void remainingDaysRoundPartialDaysUp() {
        RewardMapper rewardMapper = new RewardMapper();
        long now = System.currentTimeMillis();
        // Partial days round up: 2 days 12 h left gives 3, one hour gives 1, and an expiry already
        // past gives 0.
        assertEquals(3, rewardMapper.getVipRemainDays(now + 2 * DAY + 12 * HOUR));
        assertEquals(1, rewardMapper.getVipRemainDays(now + HOUR));
        assertEquals(0, rewardMapper.getVipRemainDays(now - HOUR));
    }

    @Test
    public void membershipExpiresAfterItsTime() {
        FestivalMapper festivalMapper = new FestivalMapper();
        long now = System.currentTimeMillis();
        assertTrue(festivalMapper.isMemberExpired(now - HOUR));
        assertFalse(festivalMapper.isMemberExpired(now + HOUR));
    }

    @Test
    public void membershipWithoutAnExpiryCountsAsExpired() {
        // An expiry of 0 means none is set and is reported as expired.
        assertTrue(new FestivalMapper().isMemberExpired(0));
    }

    @Test
    public void renewTipShowsInTheLastSevenDays() {
        FestivalNotifier festivalNotifier = new FestivalNotifier();
        long now = System.currentTimeMillis();
        // The tip shows when expiry falls within the next seven days. Three days ahead shows it;
        // ten days ahead or already past does not.
        assertTrue(festivalNotifier.shouldShowRenewTip(now + 3 * DAY));
        assertFalse(festivalNotifier.shouldShowRenewTip(now + 10 * DAY));
        assertFalse(festivalNotifier.shouldShowRenewTip(now - HOUR));
    }

    @Test
    public void expiryTextShowsTheDateOrNothing() {
        com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper parserMapper =
                new com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper();
        // A zero expiry gives empty text; other instants are written year/month/day after 'Expires
        // on'.
        assertEquals("Expires on 2023/11/14", parserMapper.getMemberExpireText(1_700_000_000_000L));
        assertEquals("", parserMapper.getMemberExpireText(0));
    }

    @Test
    public void vipLevelNames() {
        RewardNotifier rewardNotifier = new RewardNotifier();
        // Level 0 has no name, 1 and 2 have fixed names, and level 3 reads 'SVIP3'.
        assertEquals("", rewardNotifier.getVipLevelName(0));
        assertEquals("VIP", rewardNotifier.getVipLevelName(1));
        assertEquals("SVIP", rewardNotifier.getVipLevelName(2));
        assertEquals("SVIP3", rewardNotifier.getVipLevelName(3));
    }

    @Test
    public void packagePriceAppliesTheDiscountTruncated() {
        // The discount is a percentage with the fraction dropped: 999 × 85 = 84_915, and dividing
        // by 100 gives 849.
        assertEquals(400, RewardMapper.getVipPackagePrice(500, 80));
        assertEquals(849, RewardMapper.getVipPackagePrice(999, 85));
    }

    @Test
    public void packageDiscountIsClampedToZeroToHundred() {
        // Discounts over 100 count as 100 and negatives as 0.
        assertEquals(500, RewardMapper.getVipPackagePrice(500, 120));
        assertEquals(0, RewardMapper.getVipPackagePrice(500, -5));
    }

    @Test
    public void centsToYuanDropsOnlyAWholeZeroFraction() {
        // Cents become yuan with two decimals, and only a '.00' fraction is dropped, so 12310
        // keeps '123.10'.
        assertEquals("123.45", formatCentToYuan(12345));
        assertEquals("123", formatCentToYuan(12300));
        assertEquals("123.10", formatCentToYuan(12310));
    }
}
