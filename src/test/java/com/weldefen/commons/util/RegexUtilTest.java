/*
 * Checks RegexUtil's validators for mobile numbers, ID card numbers and login passwords. It also
 * checks the spaced mobile format with its reverse, and the display masks for phone, name, bank
 * card and ID numbers.
 */
package com.weldefen.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegexUtilTest {

    /** Login, register and gift forms refuse a malformed mobile, ID number or password. */
    @Test
    public void checks() {
        // The rejected samples each change one thing. "128…" differs only in its second digit, the
        // next is one digit short, and the last has spaces. null returns false rather than
        // throwing.
        assertTrue(RegexUtil.checkMobile("13800138000"));
        assertFalse(RegexUtil.checkMobile("12800138000"));
        assertFalse(RegexUtil.checkMobile("1380013800"));
        assertFalse(RegexUtil.checkMobile("138 0013 8000"));
        assertFalse(RegexUtil.checkMobile(null));

        // Both the 18-character form ending in X and the 15-digit form pass. "…199013…" fails
        // because its birth month is 13, and 16 digits fit neither length.
        assertTrue(RegexUtil.checkIdCard("11010119900307123X"));
        assertTrue(RegexUtil.checkIdCard("110101900307123"));
        assertFalse(RegexUtil.checkIdCard("110101199013071234"));
        assertFalse(RegexUtil.checkIdCard("1101011990030712"));

        // Letters alone fail, while letters with digits, or digits with a symbol, pass. null
        // returns false.
        assertTrue(RegexUtil.checkLoginPwd("abc123"));
        assertTrue(RegexUtil.checkLoginPwd("123#"));
        assertFalse(RegexUtil.checkLoginPwd("abcdef"));
        assertFalse(RegexUtil.checkLoginPwd(null));
    }

    /** The spaced mobile the recharge page shows gives back a number that passes the check. */
    @Test
    public void mobileFormatRoundTrips() {
        assertEquals("138 0013 8000", RegexUtil.mobileFormat("13800138000"));
        // getNum keeps only the digits, so whatever separators mobileFormat leaves, it returns the
        // plain 11-digit number that checkMobile accepts.
        assertEquals("13800138000", RegexUtil.getNum(RegexUtil.mobileFormat("138-0013-8000")));
    }

    /** Masked display keeps only the parts the screens show. */
    @Test
    public void masks() {
        assertEquals("138****8000", RegexUtil.phoneNoHide("13800138000"));
        // The name mask keeps only the last character, and null yields an empty string. The card
        // mask shows just the last four digits in groups of four. The ID mask keeps the first four
        // and last four characters.
        assertEquals("**丰", RegexUtil.hideSimpleUserName("张三丰"));
        assertEquals("", RegexUtil.hideSimpleUserName(null));
        assertEquals("**** **** **** 1234", RegexUtil.cardIdHide("6222020200001234"));
        assertEquals("1101**********123X", RegexUtil.idCardNoHide("11010119900307123X"));
    }
}
