/*
 * Connects BankBindCheckFragment's two annotated fields to views in the inflated root by id,
 * failing with the quoted field name if a view is missing or has the wrong type. unbind clears
 * both fields and may run only once; a second call throws IllegalStateException.
 */
package com.weldefen.nypay.ui.bank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.PayPsdInputView;

public class BankBindCheckFragment_ViewBinding implements Unbinder {
  private BankBindCheckFragment target;

  public BankBindCheckFragment_ViewBinding(BankBindCheckFragment target, View source) {
    this.target = target;

    target.mPayInputView = Utils.findRequiredViewAsType(source, R.id.cv_pay_input, "field 'mPayInputView'", PayPsdInputView.class);
    target.find_pay_pwd = Utils.findRequiredView(source, R.id.find_pay_pwd, "field 'find_pay_pwd'");
  }

  @Override
  public void unbind() {
    BankBindCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayInputView = null;
    target.find_pay_pwd = null;
  }
}
