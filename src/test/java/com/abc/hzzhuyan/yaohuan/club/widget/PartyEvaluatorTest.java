/*
 * Tests getConstellation, which maps a month and a day to a sign name.
 */
package com.abc.hzzhuyan.yaohuan.club.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PartyEvaluatorTest {
    private final PartyEvaluator evaluator = new PartyEvaluator();

    @Test
    public void constellationChangesOnTheBoundaryDayAndWrapsToCapricorn() {
        // Each sign starts on its boundary day: (3, 21) is Aries while (3, 20) is still Pisces.
        // Late month 12 and early month 1 both give Capricorn, so the lookup wraps across the year
        // end.
        assertEquals("Pisces", evaluator.getConstellation(3, 6));
        assertEquals("Pisces", evaluator.getConstellation(3, 20));
        assertEquals("Aries", evaluator.getConstellation(3, 21));
        assertEquals("Scorpio", evaluator.getConstellation(11, 2));
        assertEquals("Sagittarius", evaluator.getConstellation(12, 21));
        assertEquals("Capricorn", evaluator.getConstellation(12, 22));
        assertEquals("Capricorn", evaluator.getConstellation(12, 25));
        assertEquals("Capricorn", evaluator.getConstellation(1, 19));
        assertEquals("Aquarius", evaluator.getConstellation(1, 20));
    }

    @Test
    public void constellationOfAnInvalidMonthIsEmpty() {
        // Months outside 1 to 12 give empty text.
        assertEquals("", evaluator.getConstellation(0, 10));
        assertEquals("", evaluator.getConstellation(13, 10));
    }
}
