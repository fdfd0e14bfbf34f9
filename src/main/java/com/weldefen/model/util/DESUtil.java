/*
 * Both public methods build a fresh Cipher through the private helper from the key string, run it
 * once over the whole input with doFinal, and turn any exception into a logged stack trace and a
 * null result. Callers must therefore check for null rather than catch exceptions.
 */
package com.weldefen.model.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text, ciphertext as Base64. The server encrypts the reply's
 * returnObject and sensitive fields (card numbers, mobile, cert number) with {@link #PASSWORD}.
 */
public class DESUtil {

    public static final String PASSWORD = "4sHoU8bi";

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String encrypt(String data, String key) {
        try {
            // A null data or key throws inside the try, so encrypt returns null instead of
            // failing.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Returns null for null or undecryptable data. */
    public static String decrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            // Base64.DEFAULT also accepts input with line breaks, so NO_WRAP output from encrypt
            // decodes here; a wrong key usually fails on the padding check and yields null.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // DESKeySpec uses only the first eight bytes of the key's UTF-8 form; a shorter key throws
        // InvalidKeyException, which both callers turn into null.
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // A new Cipher per call means no cipher state is shared between calls.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}
