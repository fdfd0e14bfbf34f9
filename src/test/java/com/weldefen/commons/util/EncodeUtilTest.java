/*
 * Pins EncodeUtil's MD5 and Base64 output to exact expected strings and checks that the encoded
 * text decodes back to its input.
 */
package com.weldefen.commons.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodeUtilTest {

    /** Passwords and push aliases are sent as this hash: 32 upper-case hex digits of MD5. */
    @Test
    public void mmd5IsUpperCaseHexMd5() {
        // The empty string still hashes to a full 32-digit value. The last assert shows the hash
        // depends only on the characters, not on which String instance holds them.
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", EncodeUtil.mmd5("123456"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", EncodeUtil.mmd5(""));
        assertEquals(EncodeUtil.mmd5("中文"), EncodeUtil.mmd5(new String("中文")));
    }

    /** Menu links and request bodies travel as one-line Base64 that decodes back to the text. */
    @Test
    public void base64IsOneLineAndRoundTrips() {
        String json = "{\"login\": true,\"url\": \"k\"}";
        // The encoding, padding included, must match the pinned text exactly, and decoding it must
        // give the JSON back unchanged.
        String encoded = new String(EncodeUtil.base64Encode(json));
        assertEquals("eyJsb2dpbiI6IHRydWUsInVybCI6ICJrIn0=", encoded);
        assertEquals(json, new String(EncodeUtil.base64Decode(encoded)));

        // 200 characters encode to well over 76 Base64 characters, the width at which MIME-style
        // encoders break lines. The missing '\n' shows base64Encode2String keeps its output on one
        // line.
        String longBody = new String(new char[200]).replace('\0', 'x');
        String body = EncodeUtil.base64Encode2String(longBody.getBytes());
        assertEquals(-1, body.indexOf('\n'));
        assertEquals(longBody, new String(EncodeUtil.base64Decode(body)));
    }
}
