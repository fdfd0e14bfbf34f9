/*
 * Hides the soft keyboard for an activity, using the window token of whichever view currently has
 * focus.
 */
package com.weldefen.nypay.ui.welfare;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper.
 */
public class KeyboardUtil {

    /**
     * Hides the keyboard from the activity's focused view; does nothing without an activity or a
     * focused view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard to be hidden unconditionally; the token ties the
            // request to this activity's window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
