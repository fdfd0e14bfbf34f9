/*
 * Binds MulTypeCouponListFragment's refresh layout and notice widget by id from its inflated root,
 * raising an exception if either view is missing or mistyped, and sets both fields back to null on
 * unbind.
 */
package com.weldefen.nypay.ui.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MulTypeCouponListFragment_ViewBinding implements Unbinder {
  private MulTypeCouponListFragment target;

  public MulTypeCouponListFragment_ViewBinding(MulTypeCouponListFragment target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
  }

  /**
   * target is nulled before the fields, so calling unbind a second time throws instead of clearing
   * again.
   */
  @Override
  public void unbind() {
    MulTypeCouponListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSmartRefresh = null;
    target.notice = null;
  }
}
