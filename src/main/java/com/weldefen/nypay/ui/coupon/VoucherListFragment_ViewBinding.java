/*
 * Connects the fragment's annotated view fields to views looked up by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.weldefen.nypay.ui.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoucherListFragment_ViewBinding implements Unbinder {
  private VoucherListFragment target;

  /**
   * Each lookup requires the id to exist in source with the given type. Otherwise the call throws
   * and names the field in its message.
   */
  public VoucherListFragment_ViewBinding(VoucherListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_voucher, "field 'mRecyclerView'", RecyclerView.class);
    target.mTotalAmountText = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTotalAmountText'", TextView.class);
    target.mBuyButton = Utils.findRequiredViewAsType(source, R.id.btn_vouch_buy, "field 'mBuyButton'", Button.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.notice_widget, "field 'mNotice'", NoticeWidget.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipView'", TextView.class);
    target.mBarRightView = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBarRightView'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoucherListFragment target = this.target;
    // Unbinding works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the fragment reference before the fields are cleared, so this binder no longer holds
    // the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mTotalAmountText = null;
    target.mBuyButton = null;
    target.mNotice = null;
    target.mTipView = null;
    target.mBarRightView = null;
    target.mSmartRefreshLayout = null;
  }
}
