/*
 * Binds SaLoanFragment's eight view fields and sends clicks on btn_withdrawal, title_right and
 * tv_go_repay to its onClick. Each lookup throws IllegalStateException when its id is missing from
 * source or its view has the wrong type, so the layout must contain all these ids. unbind clears
 * the fields, detaches the three listeners and can run only once.
 */
package com.weldefen.nypay.ui.awbloan;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class SaLoanFragment_ViewBinding implements Unbinder {
  private SaLoanFragment target;

  /**
   * Holds the clicked view only for unbind; the same-named field on target is set separately
   * through castView.
   */
  private View btn_withdrawal;

  private View titleRight;

  private View repay;

  public SaLoanFragment_ViewBinding(final SaLoanFragment target, View source) {
    this.target = target;

    target.tv_sa_money = Utils.findRequiredViewAsType(source, R.id.tv_sa_money, "field 'tv_sa_money'", TextView.class);
    target.tv_use_sa = Utils.findRequiredViewAsType(source, R.id.tv_use_sa, "field 'tv_use_sa'", TextView.class);
    target.service_fee_ratio = Utils.findRequiredViewAsType(source, R.id.service_fee_ratio, "field 'service_fee_ratio'", TextView.class);
    target.service_fee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'service_fee'", TextView.class);
    target.et_withdraw_value = Utils.findRequiredViewAsType(source, R.id.et_withdraw_value, "field 'et_withdraw_value'", EditText.class);
    View view;
    // btn_withdrawal is both a bound field and a click target, so the view is found once, cast to
    // Button for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'btn_withdrawal' and method 'onClick'");
    // castView throws IllegalStateException if the found view is not a Button.
    target.btn_withdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'btn_withdrawal'", Button.class);
    btn_withdrawal = view;
    // Debouncing drops a click arriving while a previous one is still pending, so a double tap
    // does not push two detail screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
    titleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_repay, "method 'onClick'");
    repay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaLoanFragment target = this.target;
    // target is null after the first unbind, so a second call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sa_money = null;
    target.tv_use_sa = null;
    target.service_fee_ratio = null;
    target.service_fee = null;
    target.et_withdraw_value = null;
    target.btn_withdrawal = null;
    target.tv_agreement = null;
    target.cb_agreement = null;

    btn_withdrawal.setOnClickListener(null);
    btn_withdrawal = null;
    titleRight.setOnClickListener(null);
    titleRight = null;
    repay.setOnClickListener(null);
    repay = null;
  }
}
