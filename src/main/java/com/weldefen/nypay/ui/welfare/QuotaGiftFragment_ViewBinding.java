/*
 * Connects QuotaGiftFragment's annotated fields to views in its inflated layout and routes submit
 * button clicks to its post method. The constructor looks up each view by id and fails if one is
 * missing or of the wrong type. unbind later nulls those fields and removes the click listener.
 */
package com.weldefen.nypay.ui.welfare;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class QuotaGiftFragment_ViewBinding implements Unbinder {
  private QuotaGiftFragment target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View addButtonView;

  public QuotaGiftFragment_ViewBinding(final QuotaGiftFragment target, View source) {
    this.target = target;

    View view;
    target.mQuotaLayout = Utils.findRequiredViewAsType(source, R.id.fl_item_quota, "field 'mQuotaLayout'", FrameLayout.class);
    target.mQuotaNameText = Utils.findRequiredViewAsType(source, R.id.iv_quota_name, "field 'mQuotaNameText'", TextView.class);
    target.mWelfareValueText = Utils.findRequiredViewAsType(source, R.id.tv_welfare_value, "field 'mWelfareValueText'", TextView.class);
    target.mUserMobileEdit = Utils.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'mUserMobileEdit'", EditText.class);
    target.mUserNameEdit = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserNameEdit'", EditText.class);
    target.mGiftMoneyEdit = Utils.findRequiredViewAsType(source, R.id.tv_gift_money, "field 'mGiftMoneyEdit'", EditText.class);
    target.mFinalMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_final_money, "field 'mFinalMoneyText'", TextView.class);
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddButton' and method 'post'");
    target.mAddButton = Utils.castView(view, R.id.btn_add, "field 'mAddButton'", Button.class);
    addButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.post();
      }
    });
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipView'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mLoadingLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuotaGiftFragment target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuotaLayout = null;
    target.mQuotaNameText = null;
    target.mWelfareValueText = null;
    target.mUserMobileEdit = null;
    target.mUserNameEdit = null;
    target.mGiftMoneyEdit = null;
    target.mFinalMoneyText = null;
    target.mAddButton = null;
    target.mTipView = null;
    target.mLoadingLayout = null;

    // Clearing the listener stops the button from holding the fragment through the anonymous
    // class.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
