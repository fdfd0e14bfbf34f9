/*
 * Produces hex MD5 digests and converts UTF-8 text to and from Base64 with android.util.Base64;
 * the encoders write no line breaks.
 */
package com.weldefen.commons.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与 Base64 编码
 */
public class EncodeUtil {

    /**
     * Index i holds the upper-case hex digit for the 4-bit value i.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private EncodeUtil() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 upper-case hex digits, e.g. "123456" gives
     * "E10ADC3949BA59ABBE56E057F20F883E". A null text is hashed as the empty string.
     */
    public static String mmd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            // Each digest byte becomes two characters, so MD5's 16 bytes give 32.
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask is needed because bytes are signed: the byte 0xE1 is -31, -31 >> 4 is
                // -2, and -2 & 0x0f is 14, which maps to 'E'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 (no line breaks) of the UTF-8 bytes of text.
     */
    public static byte[] base64Encode(String text) {
        return Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64Encode2String(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String text) {
        // Malformed input throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
