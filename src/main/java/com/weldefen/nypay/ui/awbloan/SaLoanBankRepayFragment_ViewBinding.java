/*
 * Binds SaLoanBankRepayFragment's three TextView fields and sends clicks on title_right and
 * btn_repayment to its onClick. The constructor needs the inflated layout, since each lookup
 * throws IllegalStateException when its id is absent from source or its view has another type.
 * unbind undoes all of this once, clearing the fields and listeners.
 */
package com.weldefen.nypay.ui.awbloan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class SaLoanBankRepayFragment_ViewBinding implements Unbinder {
  private SaLoanBankRepayFragment target;

  /**
   * titleRight and repayment are kept only so unbind can detach their listeners, because the
   * fragment has no fields for these views.
   */
  private View titleRight;

  private View repayment;

  public SaLoanBankRepayFragment_ViewBinding(final SaLoanBankRepayFragment target, View source) {
    this.target = target;

    target.tv_repay_money = Utils.findRequiredViewAsType(source, R.id.tv_repay_money, "field 'tv_repay_money'", TextView.class);
    target.tv_repay_last_date = Utils.findRequiredViewAsType(source, R.id.tv_repay_last_date, "field 'tv_repay_last_date'", TextView.class);
    target.tv_repay_bank = Utils.findRequiredViewAsType(source, R.id.tv_repay_bank, "field 'tv_repay_bank'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
    titleRight = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a double tap does not push two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repayment, "method 'onClick'");
    repayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaLoanBankRepayFragment target = this.target;
    // target is null after the first unbind, so a second call throws here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_repay_money = null;
    target.tv_repay_last_date = null;
    target.tv_repay_bank = null;

    titleRight.setOnClickListener(null);
    titleRight = null;
    repayment.setOnClickListener(null);
    repayment = null;
  }
}
