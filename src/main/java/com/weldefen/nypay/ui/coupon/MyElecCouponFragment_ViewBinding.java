/*
 * Connects MyElecCouponFragment's three view fields to views found under a given root, and clears
 * them again in unbind. ButterKnife.bind in the fragment's onCreateView creates it. Each lookup is
 * required, so a missing id or a view of the wrong type throws while binding.
 */
package com.weldefen.nypay.ui.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyElecCouponFragment_ViewBinding implements Unbinder {
  private MyElecCouponFragment target;

  @UiThread
  public MyElecCouponFragment_ViewBinding(MyElecCouponFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.mNoticeWidget, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyElecCouponFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled first and
    // the binding counts as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoticeWidget = null;
    target.mSmartRefreshLayout = null;
  }
}
