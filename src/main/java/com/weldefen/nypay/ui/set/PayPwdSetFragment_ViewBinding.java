/*
 * Binds the two views of PayPwdSetFragment from its inflated layout into the fragment's fields and
 * clears them again in unbind. The constructor must run before unbind, and unbind can run only
 * once.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.PayPsdInputView;

public class PayPwdSetFragment_ViewBinding implements Unbinder {
  private PayPwdSetFragment target;

  public PayPwdSetFragment_ViewBinding(PayPwdSetFragment target, View source) {
    this.target = target;

    target.mPayInputView = Utils.findRequiredViewAsType(source, R.id.cv_pay_input, "field 'mPayInputView'", PayPsdInputView.class);
    target.mPayDescView = Utils.findRequiredViewAsType(source, R.id.tv_pay_pwd_desc, "field 'mPayDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    PayPwdSetFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayInputView = null;
    target.mPayDescView = null;
  }
}
