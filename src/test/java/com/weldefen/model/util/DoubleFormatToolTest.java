/*
 * Checks the model-layer DoubleFormatTool on the fee and profit arithmetic used by screens,
 * including its half-up rounding and round-down division.
 */
package com.weldefen.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DoubleFormatToolTest {

    @Test
    public void salaryAdvanceFeeIsLimitTimesRateFlooredAtTheMinimum() {
        // AdvanceSalaryLendFragment: fee = limit * rate%, kept only when not below the minimum fee
        String fee = DoubleFormatTool.valueFormatTwo(String.valueOf(DoubleFormatTool.multiply(1000, 0.5 / 100.00)));
        assertEquals("5.00", fee);
        assertFalse(DoubleFormatTool.compareTo(Double.parseDouble(fee), 8));
        // Unlike the commons compareTo, this one is true for equal values, so it means greater
        // than or equal.
        assertTrue(DoubleFormatTool.compareTo(5, 5));
        assertEquals(1008.0, DoubleFormatTool.add(1000, 8), 0);
    }

    @Test
    public void moneyIsExactAndRoundedHalfUp() {
        assertEquals(0.3, DoubleFormatTool.add(0.1, 0.2), 0);
        // This valueFormatWithTwo rounds half up, 2.675 to "2.68", where the commons one cuts. The
        // double 1.005 sits just below 1.005 in binary, so getting 1.01 shows the rounding works
        // from the decimal value.
        assertEquals("2.68", DoubleFormatTool.valueFormatWithTwo("2.675"));
        assertEquals(1.01, DoubleFormatTool.getRoundHalfUpDouble(1.005), 0);
        // DfpsProduct profit: 9999 at 3.6% a year for 1 day = 0.9999, cut down, not rounded up
        assertEquals(0.99, DoubleFormatTool.divideRoundDown(9999 * 3.6 * 1, 36000.0, 2), 0);
        assertEquals("100", DoubleFormatTool.valueFormatTwo("100", true));
        assertEquals("8.5", DoubleFormatTool.getIntegerFormat(String.valueOf(0.85 * 10)));
    }

    @Test
    public void compareTo2SortsPricesAscending() {
        // compareTo2 returns an int sign that can serve as an ascending comparator, and it treats
        // 1.0 and 1 as equal.
        assertTrue(DoubleFormatTool.compareTo2(9.9, 10) < 0);
        assertTrue(DoubleFormatTool.compareTo2(100, 50) > 0);
        assertEquals(0, DoubleFormatTool.compareTo2(1.0, 1));
    }
}
