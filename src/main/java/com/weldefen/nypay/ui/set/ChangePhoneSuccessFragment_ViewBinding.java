/*
 * Connects ChangePhoneSuccessFragment to its layout. mMobileText is set on the fragment, and a
 * debounced click on btn_change_phone_success calls the fragment's package-private onClick, so
 * this class must stay in that package. unbind runs once, nulling the text field and detaching the
 * button listener.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of ChangePhoneSuccessFragment and its debounced clicks.
 */
public class ChangePhoneSuccessFragment_ViewBinding implements Unbinder {
  private ChangePhoneSuccessFragment target;

  private View viewBtnChangePhoneSuccess;

  public ChangePhoneSuccessFragment_ViewBinding(final ChangePhoneSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mMobileText = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_success_mobile, "field 'mMobileText'", TextView.class);
    // The button is not kept on the fragment; only this class holds it, so that unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_change_phone_success, "method 'onClick'");
    viewBtnChangePhoneSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileText = null;

    viewBtnChangePhoneSuccess.setOnClickListener(null);
    viewBtnChangePhoneSuccess = null;
  }
}
