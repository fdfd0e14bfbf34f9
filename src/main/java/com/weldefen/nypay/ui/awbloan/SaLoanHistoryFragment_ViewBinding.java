/*
 * Binds SaLoanHistoryFragment's tab strip and ViewPager fields from the inflated view, throwing
 * IllegalStateException if either id is absent or its view has another type, and clears both on
 * unbind. The fragment's initView uses both fields right after binding, so this constructor must
 * finish first. A second unbind throws because target is already null.
 */
package com.weldefen.nypay.ui.awbloan;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

public class SaLoanHistoryFragment_ViewBinding implements Unbinder {
  private SaLoanHistoryFragment target;

  public SaLoanHistoryFragment_ViewBinding(SaLoanHistoryFragment target, View source) {
    this.target = target;

    target.stl_order = Utils.findRequiredViewAsType(source, R.id.stl_order, "field 'stl_order'", SlidingTabLayout.class);
    target.vp_sa_order = Utils.findRequiredViewAsType(source, R.id.vp_sa_order, "field 'vp_sa_order'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SaLoanHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl_order = null;
    target.vp_sa_order = null;
  }
}
