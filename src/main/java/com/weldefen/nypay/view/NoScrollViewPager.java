/*
 * ViewPager whose swipe paging can be switched off. With isScroll false, both touch hooks return
 * false without reaching the superclass, so the pager neither takes touches from its children nor
 * pages on drag, while setCurrentItem still changes pages.
 */
package com.weldefen.nypay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势左右滑动的 ViewPager（setScroll(false) 后只能用 setCurrentItem 切页）
 */
public class NoScrollViewPager extends ViewPager {

    private boolean isScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuit keeps the superclass from seeing the event at all while paging is
        // off.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
