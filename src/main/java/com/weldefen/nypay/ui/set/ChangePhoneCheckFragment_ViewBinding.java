/*
 * Connects ChangePhoneCheckFragment to its layout. It stores the PayPsdInputView and the
 * tv_change_phone_check text view on the fragment, and it routes debounced clicks on that text
 * view to the fragment's onClick. unbind can be called once; it nulls both fields and removes the
 * listener, so the fragment no longer holds views from a destroyed layout.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.PayPsdInputView;

/**
 * Binds the views of ChangePhoneCheckFragment and its debounced clicks.
 */
public class ChangePhoneCheckFragment_ViewBinding implements Unbinder {
  private ChangePhoneCheckFragment target;

  private View viewTvChangePhoneCheck;

  public ChangePhoneCheckFragment_ViewBinding(final ChangePhoneCheckFragment target, View source) {
    this.target = target;

    View view;
    target.cv_phone_check_pay = Utils.findRequiredViewAsType(source, R.id.cv_phone_check_pay, "field 'cv_phone_check_pay'", PayPsdInputView.class);
    // The text view is both a field and a click target, so a single lookup feeds both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_change_phone_check, "field 'tv_change_phone_check' and method 'onClick'");
    target.tv_change_phone_check = Utils.castView(view, R.id.tv_change_phone_check, "field 'tv_change_phone_check'", TextView.class);
    viewTvChangePhoneCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_phone_check_pay = null;
    target.tv_change_phone_check = null;

    viewTvChangePhoneCheck.setOnClickListener(null);
    viewTvChangePhoneCheck = null;
  }
}
