/*
 * Checks that DESUtil decrypts a known ciphertext under DESUtil.PASSWORD, and that encrypt and
 * decrypt round-trip text with non-ASCII characters.
 */
package com.weldefen.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DESUtilTest {

    @Test
    public void decryptsWhatTheServerEncryptsWithTheProjectKey() {
        // DES/ECB/PKCS5 under the project key, as `openssl enc -des-ecb` gives it
        assertEquals("6222021234567890", DESUtil.decrypt("Tcm8NRTTNZa96oCII/adK9cEBHq4Cmub", DESUtil.PASSWORD));
        String json = "{\"mobile\":\"13800000000\",\"name\":\"张三\"}";
        assertEquals(json, DESUtil.decrypt(DESUtil.encrypt(json, DESUtil.PASSWORD), DESUtil.PASSWORD));
        // A wrong key makes decrypt return null rather than throw or return garbled text.
        assertNull(DESUtil.decrypt(DESUtil.encrypt(json, DESUtil.PASSWORD), "otherKey"));
    }
}
