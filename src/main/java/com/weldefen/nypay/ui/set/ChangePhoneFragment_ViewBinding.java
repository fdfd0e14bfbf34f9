/*
 * Connects ChangePhoneFragment to its layout. Three EditText fields (et_cert, et_mobile,
 * et_mobile_code), the SmsButton and the change_phone_sure button are stored on the fragment. Only
 * the sure button gets a debounced click that calls onClick. unbind clears these five fields and
 * the one listener, and it throws if called a second time.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lai.library.ButtonStyle;
import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;

/**
 * Binds the views of ChangePhoneFragment and its debounced clicks.
 */
public class ChangePhoneFragment_ViewBinding implements Unbinder {
  private ChangePhoneFragment target;

  private View viewChangePhoneSure;

  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.et_cert = Utils.findRequiredViewAsType(source, R.id.et_cert, "field 'et_cert'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_mobile_code = Utils.findRequiredViewAsType(source, R.id.et_mobile_code, "field 'et_mobile_code'", EditText.class);
    // btn_sms gets no listener in this class; only clicks on change_phone_sure reach onClick
    // through here.
    target.btn_sms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'btn_sms'", SmsButton.class);
    view = Utils.findRequiredView(source, R.id.change_phone_sure, "field 'change_phone_sure' and method 'onClick'");
    target.change_phone_sure = Utils.castView(view, R.id.change_phone_sure, "field 'change_phone_sure'", ButtonStyle.class);
    viewChangePhoneSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // A null target means unbind already ran, and this check turns a second call into a clear
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_cert = null;
    target.et_mobile = null;
    target.et_mobile_code = null;
    target.btn_sms = null;
    target.change_phone_sure = null;

    viewChangePhoneSure.setOnClickListener(null);
    viewChangePhoneSure = null;
  }
}
