/*
 * Drives CashierInputFilter and NumberInputFilter as if a user typed at the end of a field. It
 * checks the resulting text for amount fields and for count fields.
 */
package com.weldefen.commons.filter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFilterTest {

    /** What typing source at the end of dest leaves in the field. */
    private static String type(InputFilter filter, String dest, String source) {
        // Both dstart and dend are dest.length(), so the source is appended. Under the InputFilter
        // contract a null return keeps the source as typed; otherwise the return replaces it, and
        // an empty return drops the keystroke so the field stays as dest.
        CharSequence out = filter.filter(source, 0, source.length(), new SpannableStringBuilder(dest), dest.length(), dest.length());
        return dest + (out == null ? source : out);
    }

    /** Amount fields: digits and one point, two decimals, a leading point becomes "0.", no "00", a ceiling. */
    @Test
    public void cashierFilter() {
        CashierInputFilter filter = new CashierInputFilter();
        assertEquals("12.34", type(filter, "12.3", "4"));
        assertEquals("12.34", type(filter, "12.34", "5"));
        assertEquals("12.3", type(filter, "12.3", "."));
        assertEquals("0.", type(filter, "", "."));
        assertEquals("12", type(filter, "12", "a"));
        // A second "0" after a lone "0" is refused. A seventh digit after "999999" is refused by
        // the filter built without an argument.
        assertEquals("0", type(filter, "0", "0"));
        assertEquals("999999", type(filter, "999999", "9"));
        // With 5000 given, typing "0" to reach exactly 5000 is accepted, while "1" to make 5001 is
        // refused, so the bound is inclusive.
        assertEquals("5000", type(new CashierInputFilter(5000), "500", "0"));
        assertEquals("500", type(new CashierInputFilter(5000), "500", "1"));
    }

    /** Count fields: positive integers without a leading zero, at most 999999. */
    @Test
    public void numberFilter() {
        NumberInputFilter filter = new NumberInputFilter();
        assertEquals("123", type(filter, "12", "3"));
        // A "0" typed into an empty field is dropped, which keeps counts positive and free of
        // leading zeros.
        assertEquals("", type(filter, "", "0"));
        assertEquals("12", type(filter, "12", "."));
        assertEquals("999999", type(filter, "999999", "9"));
    }
}
