/*
 * Connects LoginPwdSetFragment's annotated fields to the views in its layout and sends
 * submit-button clicks to its onClick. The constructor fills every field at bind time and fails if
 * a required id is missing or has the wrong type. unbind clears the fields and the click listener,
 * and may run only once.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;
import com.lai.library.ButtonStyle;

public class LoginPwdSetFragment_ViewBinding implements Unbinder {
  private LoginPwdSetFragment target;

  /**
   * Keeps the submit button so unbind can remove the listener set on it.
   */
  private View view7f09008a;

  public LoginPwdSetFragment_ViewBinding(final LoginPwdSetFragment target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", EditText.class);
    target.cb_eye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cb_eye'", CheckBox.class);
    target.cb_eye_again = Utils.findRequiredViewAsType(source, R.id.cb_eye_again, "field 'cb_eye_again'", CheckBox.class);
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    target.btn_sms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'btn_sms'", SmsButton.class);
    // The button is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.bt_login_pwd_set, "field 'bt_login_pwd_set' and method 'onClick'");
    target.bt_login_pwd_set = Utils.castView(view, R.id.bt_login_pwd_set, "field 'bt_login_pwd_set'", ButtonStyle.class);
    view7f09008a = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPwdSetFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.et_pwd_again = null;
    target.cb_eye = null;
    target.cb_eye_again = null;
    target.et_sms_code = null;
    target.btn_sms = null;
    target.bt_login_pwd_set = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are now null.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
