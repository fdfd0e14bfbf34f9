/*
 * Binds MyCouponFragment's tab strip and view pager by id from the inflated root and clears them
 * on unbind. A missing or mistyped view raises an exception at bind time, and unbind throws if
 * called twice.
 */
package com.weldefen.nypay.ui.coupon;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

public class MyCouponFragment_ViewBinding implements Unbinder {
  private MyCouponFragment target;

  public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_coupon, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
