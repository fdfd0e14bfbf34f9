/*
 * Connects PayPwdEntranceFragment's three option TextViews to the layout and routes their clicks
 * to payPwdClick. The constructor looks up each required view, casts it into the fragment field,
 * keeps the view in its own field and attaches a debouncing listener. unbind reverses all of this
 * and can run only once.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class PayPwdEntranceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses the null value to detect that the bindings were already
   * released.
   */
  private PayPwdEntranceFragment target;

  private View view7f09017b;

  private View view7f090126;

  private View view7f090125;

  public PayPwdEntranceFragment_ViewBinding(final PayPwdEntranceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the inflated layout,
    // so a mismatched layout stops binding at once.
    view = Utils.findRequiredView(source, R.id.tv_pay_pwd_up, "field 'mPayPwdUpdateView' and method 'payPwdClick'");
    target.mPayPwdUpdateView = Utils.castView(view, R.id.tv_pay_pwd_up, "field 'mPayPwdUpdateView'", TextView.class);
    view7f09017b = view;
    // The debouncing listener drops repeated clicks in quick succession, so a fast double tap does
    // not push two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_pwd_forget, "field 'mPayPwdForgetView' and method 'payPwdClick'");
    target.mPayPwdForgetView = Utils.castView(view, R.id.tv_pay_pwd_forget, "field 'mPayPwdForgetView'", TextView.class);
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_pwd_set, "field 'mPayPwdAddView' and method 'payPwdClick'");
    target.mPayPwdAddView = Utils.castView(view, R.id.tv_pay_pwd_set, "field 'mPayPwdAddView'", TextView.class);
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payPwdClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayPwdEntranceFragment target = this.target;
    // A second unbind throws here instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayPwdUpdateView = null;
    target.mPayPwdForgetView = null;
    target.mPayPwdAddView = null;

    // Removing the listeners from the kept views drops the anonymous handlers, which hold a
    // reference to the fragment.
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
  }
}
