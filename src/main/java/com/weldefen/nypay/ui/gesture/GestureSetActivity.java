/*
 * Opens the gesture config screen with the action read from the launching intent.
 */
package com.weldefen.nypay.ui.gesture;

import android.os.Bundle;

import com.weldefen.nypay.framework.BaseActivity;

/**
 * Hosts GestureConfigFragment: "extra_gesture_action" is GESTURE_SET or GESTURE_CLOSE; without it
 * the stored gesture password is modified.
 */
public class GestureSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers pass GESTURE_SET or GESTURE_CLOSE; whatever value arrives, or the default, goes
        // to the fragment unchanged.
        int action = getIntent().getIntExtra("extra_gesture_action", GestureConfigFragment.GestureAction.GESTURE_UP);
        replaceFragment(GestureConfigFragment.getInstance(action));
    }
}
