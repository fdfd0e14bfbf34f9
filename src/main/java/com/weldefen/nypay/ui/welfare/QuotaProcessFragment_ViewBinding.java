/*
 * Binds QuotaProcessFragment's view pager and sliding tab layout from its layout by id, failing if
 * either is missing or of the wrong type. unbind clears both fields and throws if called a second
 * time.
 */
package com.weldefen.nypay.ui.welfare;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

public class QuotaProcessFragment_ViewBinding implements Unbinder {
  private QuotaProcessFragment target;

  public QuotaProcessFragment_ViewBinding(QuotaProcessFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_quota, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_quota, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    QuotaProcessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
