/*
 * Checks that parseSafeInt trims its text and parses signed integers.
 */
package com.abc.hzzhuyan.yaohuan;

import static org.junit.Assert.assertEquals;

import com.abc.hzzhuyan.yaohuan.festival.proxy.PartyMapper;
import org.junit.Test;

public class ParsingTest {
    private final PartyMapper partyMapper = new PartyMapper();

    @Test
    public void safeIntParsesTrimmedNumbers() {
        assertEquals(42, partyMapper.parseSafeInt(" 42 "));
        assertEquals(-7, partyMapper.parseSafeInt("-7"));
    }

    @Test
    public void safeIntFallsBackToOne() {
        // Trailing letters, null or blank text fall back to 1, not 0.
        assertEquals(1, partyMapper.parseSafeInt("4x"));
        assertEquals(1, partyMapper.parseSafeInt(null));
        assertEquals(1, partyMapper.parseSafeInt("  "));
    }
}
