/*
 * Tests the moment helpers for post validation, publish-time text, hashtag extraction and image
 * grid columns, using fixed instants formatted in the pinned zone.
 */
package com.abc.hzzhuyan.yaohuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.net.FestivalNotifier;
import com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper;
import java.util.Arrays;
import org.junit.Test;

/** Moments jobs; dates are formatted in the zone and locale the pom pins for the test run. */
public class MomentsTest {
    @Test
    public void postNeedsTextUpTo500CharactersOrAnImage() {
        // 500 characters is the longest accepted body. 501 fails even with three images attached,
        // so the length limit applies whatever the image count.
        char[] text = new char[500];
        Arrays.fill(text, 'a');
        assertTrue(RewardMapper.checkPostContent("hello", 0));
        assertTrue(RewardMapper.checkPostContent(new String(text), 0));
        assertFalse(RewardMapper.checkPostContent(new String(text) + "b", 3));
    }

    @Test
    public void blankPostIsValidOnlyWithImages() {
        // Whitespace-only text with no images fails, while null text passes with two images.
        assertFalse(RewardMapper.checkPostContent("   ", 0));
        assertTrue(RewardMapper.checkPostContent(null, 2));
    }

    @Test
    public void postTimeShowsTodayAsClockTimeAndOtherYearsAsFullDate() {
        // Today shows only hours and minutes; the fixed older instant shows year-month-day.
        assertTrue(FestivalNotifier.formatMomentPublishTime(System.currentTimeMillis())
                .matches("\\d{2}:\\d{2}"));
        assertEquals("2023-11-14", FestivalNotifier.formatMomentPublishTime(1_700_000_000_000L));
    }

    @Test
    public void topicTagsKeepOrderAndDuplicates() {
        // Tags keep their order and duplicates, and a tag ends at a non-word character such as
        // '!'. A '#' directly after letters still starts a tag, and a bare '#' yields nothing.
        assertArrayEquals(new String[] {"a", "b_c", "a"},
                RewardMapper.extractTopicTags("#a #b_c! #a"));
        assertArrayEquals(new String[] {"tag1", "tag2"},
                RewardMapper.extractTopicTags("go#tag1 and #tag2 #"));
        assertArrayEquals(new String[0], RewardMapper.extractTopicTags(null));
    }

    @Test
    public void imageGridSpanByCount() {
        // One column for 0 or 1 image, two columns for 2 and for 4 (a 2×2 grid), and three columns
        // for 3 and 9.
        assertEquals(1, FestivalMapper.getImageGridSpan(0));
        assertEquals(1, FestivalMapper.getImageGridSpan(1));
        assertEquals(2, FestivalMapper.getImageGridSpan(2));
        assertEquals(3, FestivalMapper.getImageGridSpan(3));
        assertEquals(2, FestivalMapper.getImageGridSpan(4));
        assertEquals(3, FestivalMapper.getImageGridSpan(9));
    }
}
