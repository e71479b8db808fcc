/*
 * Checks that parameters are appended to image and share links with '?' when the URL has no query
 * yet and '&' when it already has one.
 */
package com.abc.hzzhuyan.yaohuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.parser.RewardMapper;
import org.junit.Test;

public class LinksTest {
    @Test
    public void thumbnailParamUsesTheRightSeparator() {
        RewardMapper rewardMapper = new RewardMapper();
        assertEquals("http://img/a.jpg?thumb=200",
                rewardMapper.appendImageResizeParam("http://img/a.jpg", 200));
        assertEquals("http://img/a.jpg?v=2&thumb=200",
                rewardMapper.appendImageResizeParam("http://img/a.jpg?v=2", 200));
    }

    @Test
    public void thumbnailWithoutUrlOrSizeIsReturnedAsGiven() {
        RewardMapper rewardMapper = new RewardMapper();
        // A size of 0 leaves the URL untouched, and a null URL comes back null, not empty.
        assertEquals("http://img/a.jpg", rewardMapper.appendImageResizeParam("http://img/a.jpg", 0));
        assertNull(rewardMapper.appendImageResizeParam(null, 200));
    }

    @Test
    public void shareLinkCarriesItsSource() {
        assertEquals("https://h/s?from=wx", FestivalMapper.buildShareLink("https://h/s", "wx"));
        assertEquals("https://h/s?id=1&from=wx",
                FestivalMapper.buildShareLink("https://h/s?id=1", "wx"));
    }

    @Test
    public void shareLinkWithoutSourceOrLink() {
        // A null source returns the link unchanged, while an empty link yields empty text even
        // when a source is given.
        assertEquals("https://h/s", FestivalMapper.buildShareLink("https://h/s", null));
        assertEquals("", FestivalMapper.buildShareLink("", "wx"));
    }
}
