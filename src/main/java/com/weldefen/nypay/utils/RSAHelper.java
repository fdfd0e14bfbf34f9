/*
 * Wraps RSAUtils for string messages. Each call turns text, or its digest, into bytes and passes
 * them to one shared sealing step, which turns checked exceptions into IllegalStateException.
 */
package com.weldefen.nypay.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Seals app-gateway messages for the server: encrypt() is the Base64 of the RSA blocks (RSAUtils,
 * server public key) and sign() is the same sealing over the message's SHA-256 digest, which the
 * server checks after decrypting with its private key.
 */
public class RSAHelper {

    /**
     * Loads the server public key; the blocks follow the key itself, whatever keySize says.
     */
    public void initKey(int keySize) {
        try {
            // This only loads and caches the key, so a malformed key fails here, early, instead of
            // on the first message.
            RSAUtils.publicKey();
        } catch (Exception e) {
            throw new IllegalStateException("RSA public key", e);
        }
    }

    public String encrypt(String data) {
        return seal(data.getBytes(StandardCharsets.UTF_8));
    }

    public String sign(String data) {
        try {
            // The 32-byte SHA-256 digest fits in a single block (117 bytes for a 1024-bit key), so
            // the signature is one cipher block.
            return seal(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String seal(byte[] bytes) {
        try {
            // NO_WRAP keeps the Base64 on one line with no trailing newline. Unlike rsaEncode,
            // this uses the standard alphabet with + and /.
            return Base64.encodeToString(RSAUtils.encrypt(bytes), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
