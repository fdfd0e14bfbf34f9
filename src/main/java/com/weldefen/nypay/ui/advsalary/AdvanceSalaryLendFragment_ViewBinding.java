/*
 * Binds the views of AdvanceSalaryLendFragment's layout to its fields and clears them again. The
 * constructor looks up twenty views by id in the source view and casts each one to its field's
 * type. Utils.findRequiredViewAsType reports the field name when a view is missing or has the
 * wrong type. unbind nulls the same twenty fields and may run only once, because it clears target
 * first and throws IllegalStateException on a second call. The binding registers no listeners, so
 * nulling the fields is all unbind has to do.
 */
package com.weldefen.nypay.ui.advsalary;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.lai.library.ButtonStyle;

public final class AdvanceSalaryLendFragment_ViewBinding implements Unbinder {
  private AdvanceSalaryLendFragment target;

  public AdvanceSalaryLendFragment_ViewBinding(AdvanceSalaryLendFragment target, View source) {
    this.target = target;

    // Only mBtnAdvSalary uses a library view type, ButtonStyle; the other fields are platform
    // widgets.
    target.mBtnAdvSalary = Utils.findRequiredViewAsType(source, R.id.mBtnAdvSalary, "field 'mBtnAdvSalary'", ButtonStyle.class);
    target.mCardTitle = Utils.findRequiredViewAsType(source, R.id.mCardTitle, "field 'mCardTitle'", TextView.class);
    target.mPayTypeTitleTxt = Utils.findRequiredViewAsType(source, R.id.mPayTypeTitleTxt, "field 'mPayTypeTitleTxt'", TextView.class);
    target.mOrderTypeTxt = Utils.findRequiredViewAsType(source, R.id.mOrderTypeTxt, "field 'mOrderTypeTxt'", TextView.class);
    // The gray-card views below are searched from source as well, not from inside this
    // RelativeLayout.
    target.include_gray_card_coupon = Utils.findRequiredViewAsType(source, R.id.include_gray_card_coupon, "field 'include_gray_card_coupon'", RelativeLayout.class);
    target.mGrayCardTitle = Utils.findRequiredViewAsType(source, R.id.mGrayCardTitle, "field 'mGrayCardTitle'", TextView.class);
    target.mGrayCardCode = Utils.findRequiredViewAsType(source, R.id.mGrayCardCode, "field 'mGrayCardCode'", TextView.class);
    target.mGrayCardCouponValue = Utils.findRequiredViewAsType(source, R.id.mGrayCardCouponValue, "field 'mGrayCardCouponValue'", TextView.class);
    target.mCardDate = Utils.findRequiredViewAsType(source, R.id.mCardDate, "field 'mCardDate'", TextView.class);
    target.mGrayCardDate = Utils.findRequiredViewAsType(source, R.id.mGrayCardDate, "field 'mGrayCardDate'", TextView.class);
    target.mCardCouponValue = Utils.findRequiredViewAsType(source, R.id.mCardCouponValue, "field 'mCardCouponValue'", TextView.class);
    target.mOrderValueText = Utils.findRequiredViewAsType(source, R.id.mOrderValueText, "field 'mOrderValueText'", TextView.class);
    target.mOrderDateText = Utils.findRequiredViewAsType(source, R.id.mOrderDateText, "field 'mOrderDateText'", TextView.class);
    target.mSalaryFeeInfoTxt = Utils.findRequiredViewAsType(source, R.id.mSalaryFeeInfoTxt, "field 'mSalaryFeeInfoTxt'", TextView.class);
    target.mCardCode = Utils.findRequiredViewAsType(source, R.id.mCardCode, "field 'mCardCode'", TextView.class);
    target.mCardTitleLeft = Utils.findRequiredViewAsType(source, R.id.mCardTitleLeft, "field 'mCardTitleLeft'", TextView.class);
    // Ids here are snake case while the fields are camel case; the quoted string names the field,
    // for the error message.
    target.tvLoansSaUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_loans_sa_user_agreement, "field 'tvLoansSaUserAgreement'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.llCbAgreement = Utils.findRequiredViewAsType(source, R.id.ll_cb_agreement, "field 'llCbAgreement'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdvanceSalaryLendFragment target = this.target;
    // Copying target to a local and clearing the field before nulling the views makes a second
    // unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the order they were bound, dropping the fragment's references to these
    // views.
    target.mBtnAdvSalary = null;
    target.mCardTitle = null;
    target.mPayTypeTitleTxt = null;
    target.mOrderTypeTxt = null;
    target.include_gray_card_coupon = null;
    target.mGrayCardTitle = null;
    target.mGrayCardCode = null;
    target.mGrayCardCouponValue = null;
    target.mCardDate = null;
    target.mGrayCardDate = null;
    target.mCardCouponValue = null;
    target.mOrderValueText = null;
    target.mOrderDateText = null;
    target.mSalaryFeeInfoTxt = null;
    target.mCardCode = null;
    target.mCardTitleLeft = null;
    target.tvLoansSaUserAgreement = null;
    target.cbAgreement = null;
    target.llCbAgreement = null;
    target.rlContainer = null;
  }
}
