/*
 * Binds PhoneLoginFragment's fields to views in the inflated layout and routes its login and
 * register clicks to loginClick. The constructor does the lookups and attaches the listeners,
 * while unbind reverses both. ButterKnife.bind in the fragment is what creates this object.
 */
package com.weldefen.nypay.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View loginClickView;
  private View registeredClickView;

  /**
   * Each lookup is a required one, so a layout without one of these ids fails here, at bind time,
   * rather than later at first use.
   */
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    target.ischeckPromise = Utils.findRequiredViewAsType(source, R.id.ischeck_promise, "field 'ischeckPromise'", CheckBox.class);
    target.userProtocol = Utils.findRequiredViewAsType(source, R.id.userProtocol, "field 'userProtocol'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", LinearLayout.class);
    // The login view is both a field and a click target, so it is found once, then cast to Button
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'mLoginButton' and method 'loginClick'");
    target.mLoginButton = Utils.castView(view, R.id.login, "field 'mLoginButton'", Button.class);
    loginClickView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive while one is being
    // handled, so a double tap sends one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick(v);
      }
    });
    target.mSmsButton = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'mSmsButton'", SmsButton.class);
    target.mMobileEdit = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileEdit'", EditText.class);
    target.mSmsCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mSmsCodeEdit'", EditText.class);
    target.mImgCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_img_code, "field 'mImgCodeLayout'", RelativeLayout.class);
    target.mImgCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_img_code, "field 'mImgCodeEdit'", EditText.class);
    target.mImgCodeImage = Utils.findRequiredViewAsType(source, R.id.iv_img_code, "field 'mImgCodeImage'", ImageView.class);
    // btn_registered has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_registered, "method 'loginClick'");
    registeredClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick(v);
      }
    });
  }

  /**
   * A second call throws, because target is already null. The method clears every bound field and
   * removes both listeners, so the views no longer hold a reference to the fragment.
   */
  @Override
  public void unbind() {
    PhoneLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ischeckPromise = null;
    target.userProtocol = null;
    target.checkBox = null;
    target.mLoginButton = null;
    target.mSmsButton = null;
    target.mMobileEdit = null;
    target.mSmsCodeEdit = null;
    target.mImgCodeLayout = null;
    target.mImgCodeEdit = null;
    target.mImgCodeImage = null;

    loginClickView.setOnClickListener(null);
    loginClickView = null;
    registeredClickView.setOnClickListener(null);
    registeredClickView = null;
  }
}
