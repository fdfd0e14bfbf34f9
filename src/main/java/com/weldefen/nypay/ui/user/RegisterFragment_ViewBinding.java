/*
 * Binds RegisterFragment's thirteen widget fields to views found under a source view. Clicks on
 * the register button and on the picture-code image go to the fragment's onClick, which switches
 * on the view id. Both clickable views are also assigned to fragment fields through castView, and
 * are kept here so unbind can detach their listeners. unbind clears the target before anything
 * else, so a second call throws instead of touching a released fragment.
 */
package com.weldefen.nypay.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private RegisterFragment target;

  /**
   * Holds the register button. It and the picture-code image below are kept only so unbind can
   * remove their listeners.
   */
  private View view2131296782;

  private View view2131296843;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", EditText.class);
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    target.btn_sms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'btn_sms'", SmsButton.class);
    target.cb_eye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cb_eye'", CheckBox.class);
    target.cb_valid_eye = Utils.findRequiredViewAsType(source, R.id.cb_valid_eye, "field 'cb_valid_eye'", CheckBox.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    // Looked up once, then used both as the btn_registered field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_registered, "field 'btn_registered' and method 'onClick'");
    target.btn_registered = Utils.castView(view, R.id.btn_registered, "field 'btn_registered'", Button.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_img_code, "field 'mImgCodeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_img_code, "field 'mImgCodeImage' and method 'onClick'");
    target.mImgCodeImage = Utils.castView(view, R.id.iv_img_code, "field 'mImgCodeImage'", ImageView.class);
    view2131296843 = view;
    // A tap on the picture goes to the same onClick as the register button, and the fragment
    // reloads the picture code for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_img_code, "field 'mImgCodeEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.et_pwd_again = null;
    target.et_sms_code = null;
    target.btn_sms = null;
    target.cb_eye = null;
    target.cb_valid_eye = null;
    target.cb_agreement = null;
    target.tv_user_agreement = null;
    target.btn_registered = null;
    // From here on the fragment's view fields are null, so fragment code that reads them must run
    // while the bindings are in place.
    target.mImgCodeLayout = null;
    target.mImgCodeImage = null;
    target.mImgCodeEdit = null;

    // Detaching the listeners releases the fragment reference that each anonymous listener
    // captured.
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
  }
}
