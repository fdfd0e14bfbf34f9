/*
 * Checks SharedPreferencesManager under Robolectric's application context. One test shows that
 * gesture-lock data is stored per app sequence id. Another shows that clearAll removes account
 * data but keeps device-wide flags. A third shows that the pref_key_ string resources give every
 * setting its own key text.
 */
package com.weldefen.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Gesture data belongs to the app sequence id it was saved under. */
    @Test
    public void gestureValuesAreKeptPerSequenceId() {
        SharedPreferencesManager.setAppSequenceId(context, "a");
        SharedPreferencesManager.setGesturePassword(context, "14789");
        SharedPreferencesManager.setGestureVerifyErrorTimes(context, 2);
        assertTrue(SharedPreferencesManager.hasGesturePassword(context));

        // Nothing was saved under id "b", so hasGesturePassword reads false and the error count
        // reads its default of 0.
        SharedPreferencesManager.setAppSequenceId(context, "b");
        assertFalse(SharedPreferencesManager.hasGesturePassword(context));
        assertEquals(0, SharedPreferencesManager.getGestureVerifyErrorTimes(context));

        // Switching back to "a" returns "14789" and 2, so the earlier writes were kept under their
        // own id and were not overwritten by the switch.
        SharedPreferencesManager.setAppSequenceId(context, "a");
        assertEquals("14789", SharedPreferencesManager.getGesturePassword(context));
        assertEquals(2, SharedPreferencesManager.getGestureVerifyErrorTimes(context));
    }

    /** Logout (clearAll) forgets account data but keeps the flags that outlive an account. */
    @Test
    public void clearAllKeepsDeviceFlags() {
        SharedPreferencesManager.setGuideShown(context, true);
        // The privacy flag is saved for one mobile and the fuel card under key "7". The asserts
        // after clearAll can then check a saved key and an unsaved one ("13900139000", "8") side
        // by side.
        SharedPreferencesManager.putPrivacyFlag(context, true, "13800138000");
        SharedPreferencesManager.putFuelCards(context, "card-1", "7");
        SharedPreferencesManager.setPayPwd(context, true);
        SharedPreferencesManager.setGesturePassword(context, "14789");

        // After this call the pay-password and gesture flags read false. The guide flag, the saved
        // mobile's privacy flag and the card under "7" still read back. An unsaved mobile gives
        // false and an unsaved key gives an empty string.
        SharedPreferencesManager.clearAll(context);

        assertFalse(SharedPreferencesManager.hasPayPwd(context));
        assertFalse(SharedPreferencesManager.hasGesturePassword(context));
        assertTrue(SharedPreferencesManager.isGuideShown(context));
        assertTrue(SharedPreferencesManager.getPrivacyFlag(context, "13800138000"));
        assertFalse(SharedPreferencesManager.getPrivacyFlag(context, "13900139000"));
        assertEquals("card-1", SharedPreferencesManager.getFuelCards(context, "7"));
        assertEquals("", SharedPreferencesManager.getFuelCards(context, "8"));
    }

    /** Every preference key name is distinct, so no two settings overwrite each other. */
    @Test
    public void prefKeysAreDistinct() throws IllegalAccessException {
        Set<String> names = new HashSet<>();
        int count = 0;
        // Reflection over the generated R.string class finds every string resource whose field
        // name starts with pref_key_. field.getInt(null) reads the static resource id, and
        // getString turns it into the key text.
        for (Field field : R.string.class.getFields()) {
            if (field.getName().startsWith("pref_key_")) {
                count++;
                names.add(context.getString(field.getInt(null)));
            }
        }
        // The floor of 24 stops the test passing when no fields match at all. If two fields
        // resolved to the same text, the set would hold one fewer entry than count and the second
        // assert would fail.
        assertTrue(count >= 24);
        assertEquals(count, names.size());
    }
}
