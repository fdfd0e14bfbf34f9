/*
 * Binds TransFragment's view pager and coupon tab view from the root view passed in, and unbind
 * clears both fields so the fragment stops holding those views.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.custom.TransCouponTabView;

public final class TransFragment_ViewBinding implements Unbinder {
  private TransFragment target;

  public TransFragment_ViewBinding(TransFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.mTabView, "field 'mTabView'", TransCouponTabView.class);
  }

  @Override
  public void unbind() {
    TransFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabView = null;
  }
}
