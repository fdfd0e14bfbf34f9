/*
 * Binds the fragment's rv_order RecyclerView from the given layout, and clears it in unbind, which
 * throws if called a second time.
 */
package com.weldefen.nypay.ui.welfare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CouponWelfareListFragment_ViewBinding implements Unbinder {
  private CouponWelfareListFragment target;

  public CouponWelfareListFragment_ViewBinding(CouponWelfareListFragment target, View source) {
    this.target = target;

    // The view with this id must exist and be a RecyclerView, or binding throws.
    target.rv_order = Utils.findRequiredViewAsType(source, 2131297327, "field 'rv_order'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponWelfareListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_order = null;
  }
}
