/*
 * Covers the commons DoubleFormatTool money helpers: decimal arithmetic, two-decimal display by
 * cutting or by half-up rounding, whole-number display, and grouped money text with its parse back
 * to a plain number. Every double assert uses a delta of 0, so each result must equal the expected
 * decimal's double exactly.
 */
package com.weldefen.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoubleFormatToolTest {

    /** Amounts add, subtract, multiply and divide in decimal, not binary, arithmetic. */
    @Test
    public void arithmeticIsDecimal() {
        // In plain double arithmetic 0.1 + 0.2 is 0.30000000000000004, so an exact match with 0.3
        // shows the sum is done in decimal.
        assertEquals(0.3, DoubleFormatTool.add(0.1, 0.2), 0);
        assertEquals(102.5, DoubleFormatTool.add("100", "2.5"), 0);
        assertEquals(0.1, DoubleFormatTool.subtract(0.3, 0.2), 0);
        assertEquals(25.0, DoubleFormatTool.multiply(12.5, 2), 0);
        // divide takes a scale: 450 / 50 is exactly 9, and 1 / 3 at scale 2 gives 0.33.
        assertEquals(9.0, DoubleFormatTool.divide(45 * 10, 50, 2), 0);
        assertEquals(0.33, DoubleFormatTool.divide(1, 3, 2), 0);
        // This compareTo returns a boolean: true for 50 over 49.5 and false for 8 against 8, so it
        // means strictly greater. NumberUtils.compareTo returns an int sign instead and treats 0.1
        // + 0.2 as equal to 0.3.
        assertTrue(DoubleFormatTool.compareTo(50, 49.5));
        assertFalse(DoubleFormatTool.compareTo(8, 8));
        assertEquals(0, NumberUtils.compareTo(0.1 + 0.2, 0.3));
        assertTrue(NumberUtils.compareTo(9.99, 10) < 0);
    }

    /** Shown amounts: two decimals cut off, or half up where the name says so. */
    @Test
    public void twoDecimalFormats() {
        // valueFormatWithTwo cuts 12.349 to "12.34" rather than rounding, pads "5" to "5.00" and
        // turns null into "0.00". The RoundHalfUp variants take 12.345 to 12.35 and 10.005 to
        // 10.01.
        assertEquals("12.34", DoubleFormatTool.valueFormatWithTwo("12.349"));
        assertEquals("5.00", DoubleFormatTool.valueFormatWithTwo("5"));
        assertEquals("0.00", DoubleFormatTool.valueFormatWithTwo(null));
        assertEquals("12.35", DoubleFormatTool.valueFormatWithTwoRoundHalfUp("12.345"));
        assertEquals("10.01", DoubleFormatTool.getRoundHalfUpDoubleStr("10.005"));
        assertEquals(10.01, DoubleFormatTool.getRoundHalfUpDouble("10.005"), 0);
        assertEquals("42.50", DoubleFormatTool.getDoubleFormat(42.5));
        // doubleRoundUp lifts any extra fraction to the next cent, so 12.341 becomes 12.35, while
        // a value already at two decimals stays as it is.
        assertEquals(12.35, DoubleFormatTool.doubleRoundUp(12.341), 0);
        assertEquals(12.34, DoubleFormatTool.doubleRoundUp(12.34), 0);
    }

    /** Points and discounts show whole numbers without decimals. */
    @Test
    public void integerFormats() {
        // valueFormatWithIntegerTwo drops the decimals only when the cents are zero; otherwise it
        // keeps two, as in "12.50". getIntegerFormat and formatIntegerString instead drop trailing
        // zeros, so "8.50" shows as "8.5".
        assertEquals("12", DoubleFormatTool.valueFormatWithIntegerTwo("12.00"));
        assertEquals("12.50", DoubleFormatTool.valueFormatWithIntegerTwo("12.5"));
        assertEquals("-3", DoubleFormatTool.valueFormatWithIntegerTwo("-3"));
        assertEquals("12.35", DoubleFormatTool.valueFormatWithIntegerUpTwo("12.341"));
        // valueRoundUpInteger rounds 12.5 up to 13 and leaves 15.0 as 15.
        assertEquals("13", DoubleFormatTool.valueRoundUpInteger("12.5"));
        assertEquals("15", DoubleFormatTool.valueRoundUpInteger("15.0"));
        assertEquals("9", DoubleFormatTool.getIntegerFormat("9.0"));
        assertEquals("8.5", DoubleFormatTool.getIntegerFormat("8.50"));
        assertEquals("133.5", DoubleFormatTool.formatIntegerString(133.5));
        assertEquals("50", DoubleFormatTool.formatIntegerString(50.0));
        assertEquals("50", DoubleFormatTool.doubleToStringNoZero(50.0));
        assertEquals("49.5", DoubleFormatTool.doubleToStringNoZero(49.5));
    }

    /** Grouped money text, and back to a plain number that parses. */
    @Test
    public void groupedMoneyAndBack() {
        // formatMoney groups thousands with commas at two decimals, so "1234567.891" gives
        // "1,234,567.89", and null gives "0.00". formatMoneySpace groups with a space instead.
        // parseBigPrice removes the commas. parseBigPriceOrCleat also strips the currency sign and
        // unit, and gives "0" when no digits remain, as with "- -".
        assertEquals("1,234,567.89", DoubleFormatTool.formatMoney(RuntimeEnvironment.getApplication(), "1234567.891"));
        assertEquals("0.00", DoubleFormatTool.formatMoney(RuntimeEnvironment.getApplication(), null));
        assertEquals("1 234.50", DoubleFormatTool.formatMoneySpace(RuntimeEnvironment.getApplication(), "1234.5"));
        assertEquals("1234567.89", DoubleFormatTool.parseBigPrice("1,234,567.89"));
        assertEquals("1234.50", DoubleFormatTool.parseBigPriceOrCleat("¥1,234.50元"));
        assertEquals("0", DoubleFormatTool.parseBigPriceOrCleat("- -"));
    }
}
