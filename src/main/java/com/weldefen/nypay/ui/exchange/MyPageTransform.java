/*
 * Scales each pager page by its distance from the centre, linearly from 1 at position 0 down to
 * MIN_SCALE at one page away or more.
 */
package com.weldefen.nypay.ui.exchange;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Card pager effect: the page in the middle is full size, its neighbours shrink to 90% as they
 * move aside.
 */
public class MyPageTransform implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0.5 gives scale 1 - 0.1 × 0.5 = 0.95. Position -2 is clamped to an offset of 1
        // and gives 0.9.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
