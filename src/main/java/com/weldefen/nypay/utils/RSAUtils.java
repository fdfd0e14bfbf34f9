/*
 * Encrypts bytes with a public key embedded as text, loading that key once and caching it. encrypt
 * splits the input into chunks that each fit one PKCS#1 block and concatenates the ciphertexts.
 * rsaEncode wraps this for text destined for URLs, and RSAHelper calls encrypt and publicKey
 * directly.
 */
package com.weldefen.nypay.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key (RSA/ECB/PKCS1Padding). Data longer than one block
 * is encrypted block by block (key bytes - 11 each) and the cipher blocks are joined.
 */
public class RSAUtils {

    /** The server's public key, X.509 DER, Base64. */
    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1+7gLTI2LsRqluCX+iSbL2foRKLoElOxsOuS0O8yt3kl8V4jYKnYq+FEyr6Kx7AW+Kki8tYKttVB33Kj01+iVL3ekJxmJagPMqwW1INo2cIroZHqDicNz+oRK53Eu3wE03p1k4ezra2yoCn8HoDy97kmbM3hIcMzvslOCTZv9ywIDAQAB";

    /**
     * ECB here means each chunk is encrypted on its own. PKCS1 padding uses 11 bytes of every
     * block, which sets the chunk size computed in encrypt.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static PublicKey sPublicKey;

    /**
     * Synchronized so that concurrent first callers decode the key only once. If decoding throws,
     * nothing is cached, so each call tries again.
     */
    static synchronized PublicKey publicKey() throws Exception {
        if (sPublicKey == null) {
            byte[] der = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            sPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return sPublicKey;
    }

    /**
     * Encrypts data of any length with the public key; the result is the raw cipher blocks.
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        PublicKey key = publicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The chunk size is derived from the key's modulus, so another key size adjusts
        // automatically. With a 1024-bit modulus, 300 input bytes split into chunks of 117, 117
        // and 66 and produce 3 × 128 = 384 output bytes.
        int block = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11; // 117 for 1024 bits
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and returns an empty array.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    /**
     * Encrypts the UTF-8 text for a URL parameter: URL-safe Base64 without wrapping; null when the
     * encryption fails.
     */
    public static String rsaEncode(String text) {
        try {
            byte[] encrypted = encrypt(text.getBytes(StandardCharsets.UTF_8));
            // URL_SAFE swaps + and / for - and _ so the result can go into a query string; the =
            // padding is still kept.
            return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers must handle null, which covers any failure, including a key that cannot be
            // loaded.
            return null;
        }
    }
}
