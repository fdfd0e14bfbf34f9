/*
 * Writes the tab layout and the no-scroll pager found in FuelCouponFragment's view into its
 * fields, and clears them when unbind is called; calling unbind on an already released binding
 * throws IllegalStateException.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.view.NoScrollViewPager;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

public class FuelCouponFragment_ViewBinding implements Unbinder {
    private FuelCouponFragment target;

    public FuelCouponFragment_ViewBinding(FuelCouponFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        FuelCouponFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
