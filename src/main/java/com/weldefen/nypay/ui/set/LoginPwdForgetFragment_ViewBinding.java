/*
 * Looks up each view the fragment needs in the inflated root by id, assigns it to the matching
 * field, and sends clicks on the submit button to the fragment's onClick. The constructor does
 * every lookup at once, so the layout must contain all these ids. unbind clears the fields and the
 * click listener and may be called only once.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;

public class LoginPwdForgetFragment_ViewBinding implements Unbinder {
    private LoginPwdForgetFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View loginPwdSetClickView;

    public LoginPwdForgetFragment_ViewBinding(final LoginPwdForgetFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted description goes into that error message.
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mPhoneEdit'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", EditText.class);
        target.cb_eye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cb_eye'", CheckBox.class);
        target.cb_eye_again = Utils.findRequiredViewAsType(source, R.id.cb_eye_again, "field 'cb_eye_again'", CheckBox.class);
        target.mSmsCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mSmsCodeEdit'", EditText.class);
        target.mSmsButton = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'mSmsButton'", SmsButton.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_login_pwd_set, "field 'bt_login_pwd_set' and method 'onClick'");
        target.bt_login_pwd_set = Utils.castView(view, R.id.bt_login_pwd_set, "field 'bt_login_pwd_set'", Button.class);
        loginPwdSetClickView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // one fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mImgCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_img_code, "field 'mImgCodeLayout'", RelativeLayout.class);
        target.mImgCodeImage = Utils.findRequiredViewAsType(source, R.id.iv_img_code, "field 'mImgCodeImage'", ImageView.class);
        target.mImgCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_img_code, "field 'mImgCodeEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        LoginPwdForgetFragment target = this.target;
        // A second call fails because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEdit = null;
        target.et_pwd = null;
        target.et_pwd_again = null;
        target.cb_eye = null;
        target.cb_eye_again = null;
        target.mSmsCodeEdit = null;
        target.mSmsButton = null;
        target.bt_login_pwd_set = null;
        target.mImgCodeLayout = null;
        target.mImgCodeImage = null;
        target.mImgCodeEdit = null;

        // Removing the listener means the button no longer holds a reference to the fragment
        // through the anonymous class.
        loginPwdSetClickView.setOnClickListener(null);
        loginPwdSetClickView = null;
    }
}
