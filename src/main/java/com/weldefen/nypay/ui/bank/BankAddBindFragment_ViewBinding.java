/*
 * Connects BankAddBindFragment's fields to views in an inflated layout and routes clicks on the
 * confirm button and the city row to the fragment's onClick. Each required view is looked up by id
 * and cast to the field's type when constructed. unbind sets every field to null, detaches both
 * click listeners and may be called only once.
 */
package com.weldefen.nypay.ui.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.commons.widget.ClearEditText;
import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;
import com.lai.library.ButtonStyle;

/**
 * Holds the fragment until unbind, so the views and listeners can be cleared later.
 */
public class BankAddBindFragment_ViewBinding implements Unbinder {
  private BankAddBindFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners; select_city has no
   * field on the fragment, so this is the only reference to it.
   */
  private View view7f0904f6;

  private View view7f0904a2;

  @UiThread
  public BankAddBindFragment_ViewBinding(final BankAddBindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw if the id is missing from the layout or the view
    // has the wrong type; the message string names the field or method for that error.
    target.rl_bank_info = Utils.findRequiredView(source, R.id.rl_bank_info, "field 'rl_bank_info'");
    target.bank_logo = Utils.findRequiredViewAsType(source, R.id.bank_logo, "field 'bank_logo'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_certno = Utils.findRequiredViewAsType(source, R.id.et_certno, "field 'et_certno'", EditText.class);
    target.et_bank_number = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'et_bank_number'", ClearEditText.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    target.btn_sms = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'btn_sms'", SmsButton.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    // The confirm button is looked up once as a plain View, then cast for the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.sure_bind_bank, "field 'sure_bind_bank' and method 'onClick'");
    target.sure_bind_bank = Utils.castView(view, R.id.sure_bind_bank, "field 'sure_bind_bank'", ButtonStyle.class);
    view7f0904f6 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is processed,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBankTypeRadio = Utils.findRequiredViewAsType(source, R.id.rg_bank_type, "field 'mBankTypeRadio'", RadioGroup.class);
    target.mBankTypeRadioCredit = Utils.findRequiredViewAsType(source, R.id.rb_bank_type_credit, "field 'mBankTypeRadioCredit'", RadioButton.class);
    target.mBankTypeRadioDeposit = Utils.findRequiredViewAsType(source, R.id.rb_bank_type_deposit, "field 'mBankTypeRadioDeposit'", RadioButton.class);
    target.ll_set_default_bank = Utils.findRequiredViewAsType(source, R.id.ll_set_default_bank, "field 'll_set_default_bank'", LinearLayout.class);
    target.switch_defalut_bank = Utils.findRequiredViewAsType(source, R.id.switch_defalut_bank, "field 'switch_defalut_bank'", SwitchCompat.class);
    // The city row is bound only for clicks; the fragment never reads it as a field.
    view = Utils.findRequiredView(source, R.id.select_city, "method 'onClick'");
    view7f0904a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAddBindFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_bank_info = null;
    target.bank_logo = null;
    target.tv_bank_name = null;
    target.et_name = null;
    target.et_certno = null;
    target.et_bank_number = null;
    target.tv_city = null;
    target.et_mobile = null;
    target.et_sms_code = null;
    target.btn_sms = null;
    target.tv_user_agreement = null;
    target.sure_bind_bank = null;
    target.mBankTypeRadio = null;
    target.mBankTypeRadioCredit = null;
    target.mBankTypeRadioDeposit = null;
    target.ll_set_default_bank = null;
    target.switch_defalut_bank = null;

    // Listeners are detached so the views no longer hold a reference to the fragment.
    view7f0904f6.setOnClickListener(null);
    view7f0904f6 = null;
    view7f0904a2.setOnClickListener(null);
    view7f0904a2 = null;
  }
}
