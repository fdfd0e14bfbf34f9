/*
 * Fills the order detail fragment's view fields from its layout and clears them again on unbind.
 * The constructor looks up each of the eight views by id and type and throws if one is missing.
 * unbind checks that it has not run before, then nulls every field. After unbind, the fragment
 * must not use these views.
 */
package com.weldefen.nypay.ui.welfare;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class WelFareDetailFragment_ViewBinding implements Unbinder {
  private WelFareDetailFragment target;

  public WelFareDetailFragment_ViewBinding(WelFareDetailFragment target, View source) {
    this.target = target;

    target.mOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mOrderTitleText'", TextView.class);
    target.mDiscountText = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mDiscountText'", TextView.class);
    target.mQuotaText = Utils.findRequiredViewAsType(source, R.id.tv_quota, "field 'mQuotaText'", TextView.class);
    target.mOrderTypeText = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mOrderTypeText'", TextView.class);
    target.mTotalAmountText = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTotalAmountText'", TextView.class);
    target.mServiceFeeTipText = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'mServiceFeeTipText'", TextView.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm_pay, "field 'mPayButton'", Button.class);
    target.mCardViewLayout = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardViewLayout'", CardView.class);
  }

  @Override
  public void unbind() {
    WelFareDetailFragment target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderTitleText = null;
    target.mDiscountText = null;
    target.mQuotaText = null;
    target.mOrderTypeText = null;
    target.mTotalAmountText = null;
    target.mServiceFeeTipText = null;
    target.mPayButton = null;
    target.mCardViewLayout = null;
  }
}
