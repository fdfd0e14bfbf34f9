/*
 * Connects PayResultCouponFragment to its layout: it finds the title, the order number text and
 * the coupon RecyclerView. unbind clears them again.
 */
package com.weldefen.nypay.ui.pay.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class PayResultCouponFragment_ViewBinding implements Unbinder {
  private PayResultCouponFragment target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type.
   */
  @UiThread
  public PayResultCouponFragment_ViewBinding(PayResultCouponFragment target, View source) {
    this.target = target;

    target.mResultOrderTitle = Utils.findRequiredViewAsType(source, R.id.cv_result_title, "field 'mResultOrderTitle'", TextView.class);
    target.mOrderNumberText = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumberText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * A second call throws, because target has already been cleared.
   */
  @Override
  public void unbind() {
    PayResultCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultOrderTitle = null;
    target.mOrderNumberText = null;
    target.mRecyclerView = null;
  }
}
