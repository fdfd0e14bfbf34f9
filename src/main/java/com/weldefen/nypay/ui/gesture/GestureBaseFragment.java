/*
 * Gives the gesture screens their refusal feedback: vibrate() buzzes the device once and
 * shakeTextView() wobbles a view, and subclasses call both when a drawing or a check is refused.
 */
package com.weldefen.nypay.ui.gesture;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.weldefen.nypay.framework.BaseFragment;

/**
 * Shared feedback of the gesture screens: a short vibration and a shake of the hint text when a
 * drawing is refused.
 */
public abstract class GestureBaseFragment extends BaseFragment {

    /**
     * Needs the VIBRATE permission.
     */
    protected void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Vibrates for 200 ms, and does nothing when the service is missing or the device has
            // no vibrator.
            vibrator.vibrate(200);
        }
    }

    /**
     * Shakes the view sideways a few times.
     */
    protected void shakeTextView(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // The cycle interpolator runs the 0-to-10 px shift through five sine cycles, so the view
        // swings between -10 and +10 px, each cycle taking 100 of the 500 ms.
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
