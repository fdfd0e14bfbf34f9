package com.weldefen.stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The server side of the app's ciphers: RSA with the private key that pairs with the app's public key, DES with the shared key. */
final class Crypto {

    /** PKCS#8 DER, Base64: made for this project; the app holds the public half. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBALX7uAtMjYuxGqW4Jf6JJsvZ+hEougSU7Gw65LQ7zK3eSXxXiNgqdir4UTKvorHsBb4qSLy1gq21UHfcqPTX6JUvd6QnGYlqA8yrBbUg2jZwiuhkeoOJw3P6hErncS7fATTenWTh7OtrbKgKfwegPL3uSZszeEhwzO+yU4JNm/3LAgMBAAECgYA0VC6G6TtmaMXN01bxi0Shp4tVtc1Plfcp5AFxpiRj9qBQ5ebOqd8S2haXKZPx73lzRjtmMBdkldeOr9/Rj+grya6wzVuCGHjFNvyJNKaKHk3f0xpz4SFLjTanKT7997A+Tq1rt7bb/XcqQmVz8Cpz22BoZbWSyX3Kg2l3ZUOgSQJBAN2ewL7gYv8h7tBBzcR5ZrPogdcX+5pHR4IqFBBdBzfS1Ue5T9jtBBKz5zxUDsWtotK+JcVMgyS9WK6cldhmUj0CQQDSNtv9RKngAny+Ap7s/Rq2PHXxnwXljWqxnzRv44T7ohYVsUHVw73vxAS4YdlUTEwHGLMrm3gmWyWYP2/dSzinAkBogG5U00v7EE4jB5R2m+RQ20c2XMm4YvoWJ69UU/mOWi1V58z99i1ggFJ+QQjCL/FCPIVk9oI0ddB2bcG+y+jlAkEAiYIlSXk+/i/iVZD1UOUIMik+pb12aACnyGTyMjbMaKZQeAQpoqGWf17kD5DCT2hRW1sG6QGcCMsavorQrBtmhQJAYlXEDldV76j34yo66bpVr+MP+sVGgwriBp6r3iWj244o7Ea1awFCLibDF2ORwAJgkB+IB9oY/2HRhhKLtXGFbQ==";
    static final String DES_KEY = "4sHoU8bi";

    private Crypto() {
    }

    /** Base64 of RSA/ECB/PKCS1 blocks (standard or URL-safe alphabet) to the plain bytes. */
    static byte[] rsaDecrypt(String base64) {
        try {
            byte[] data = base64.contains("-") || base64.contains("_")
                    ? Base64.getUrlDecoder().decode(base64) : Base64.getDecoder().decode(base64);
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            int block = 128;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new BackendServer.Refusal("报文解密失败");
        }
    }

    /** The gateway's message: the Base64 text of the request JSON, sealed with RSA. */
    static String gatewayDecrypt(String message) {
        return new String(rsaDecrypt(message), StandardCharsets.UTF_8);
    }

    /** The gateway's sign: the SHA-256 of the Base64 text, sealed with RSA. */
    static boolean gatewayVerify(String base64Body, String sign) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(base64Body.getBytes(StandardCharsets.UTF_8));
            return Arrays.equals(digest, rsaDecrypt(sign));
        } catch (Exception e) {
            return false;
        }
    }

    static String desEncrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String desDecrypt(String base64) {
        try {
            return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher des(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
