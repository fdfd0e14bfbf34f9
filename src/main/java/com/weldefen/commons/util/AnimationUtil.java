/*
 * Two static helpers that jiggle a view sideways. One builds a property animator that the caller
 * must start; the other starts a short view animation at once.
 */
package com.weldefen.commons.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 描述：
 * 动画效果
 */

public class AnimationUtil {

    /**
     * 水平抖动动画
     */
    public static ObjectAnimator shakeKeyframe(View view, int offset, int duration) {
        // Keyframes alternate between -offset and +offset along translationX. They are spaced 10%
        // of the duration apart at first and 20% later, and they begin and end at 0 so the view
        // comes back to rest. The returned animator is not started.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.1f, -offset),
                        Keyframe.ofFloat(.2f, offset),
                        Keyframe.ofFloat(.3f, -offset),
                        Keyframe.ofFloat(.5f, offset),
                        Keyframe.ofFloat(.7f, -offset),
                        Keyframe.ofFloat(.9f, offset),
                        Keyframe.ofFloat(1f, 0f)
                )).setDuration(duration);
    }

    /**
     * With REVERSE mode each repeat swings the view back, so an odd repeatCount ends at the
     * shifted position.
     */
    public static void overshootAnimation(int repeatCount, View view) {
        // Shifts the drawing 5 pixels to the left. A view animation moves only the rendering, not
        // the layout position or the touch area.
        TranslateAnimation overshootAnimation = new TranslateAnimation(0, -5, 0, 0);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        overshootAnimation.setInterpolator(overshootInterpolator);
        // Each pass lasts 100 ms, so the whole effect runs (repeatCount + 1) × 100 ms.
        overshootAnimation.setDuration(100);
        overshootAnimation.setRepeatCount(repeatCount);
        overshootAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(overshootAnimation);
    }
}
