/*
 * Binds CouponChoiceFragment's refresh layout and notice widget from its inflated view, failing
 * with an exception if either id is absent or of the wrong type, and nulls both fields again on
 * unbind.
 */
package com.weldefen.nypay.ui.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CouponChoiceFragment_ViewBinding implements Unbinder {
  private CouponChoiceFragment target;

  public CouponChoiceFragment_ViewBinding(CouponChoiceFragment target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
  }

  /**
   * Works once per binding: target is cleared first, so a repeated call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    CouponChoiceFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSmartRefresh = null;
    target.notice = null;
  }
}
