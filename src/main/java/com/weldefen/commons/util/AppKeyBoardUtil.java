/*
 * Wraps InputMethodManager for three cases: hiding the keyboard from whichever view of an activity
 * has focus, showing it for one field, and turning it off for one field for good.
 */
package com.weldefen.commons.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * System keyboard helpers
 */
public class AppKeyBoardUtil {

    private AppKeyBoardUtil() {
    }

    /** Hides the keyboard from the activity's focused view, if there is one. */
    public static void hideInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // Flags 0 hides the keyboard even when the user opened it explicitly.
            imm(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for a field that already has focus. */
    public static void showInputMethod(EditText editText) {
        // SHOW_IMPLICIT is only a request, and the platform may decline it; the boolean result is
        // dropped.
        imm(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Keeps the system keyboard away from the field for good (its input comes from an in-app
     * keypad); the field still takes focus and shows its cursor.
     */
    public static void hideSoftInput(EditText editText) {
        // Turning off show-on-focus only affects later focus events, so a keyboard that is already
        // open is hidden on the next line.
        editText.setShowSoftInputOnFocus(false);
        imm(editText.getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
