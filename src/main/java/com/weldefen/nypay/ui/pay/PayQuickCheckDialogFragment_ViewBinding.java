/*
 * Connects PayQuickCheckDialogFragment to its inflated layout. The constructor looks up each
 * annotated view by id, casts it, stores it in the fragment's fields and routes clicks on the
 * close icon to dialogClick. unbind reverses this by clearing those fields and the stored
 * listener, so the fragment no longer holds the views.
 */
package com.weldefen.nypay.ui.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;

public class PayQuickCheckDialogFragment_ViewBinding implements Unbinder {
  private PayQuickCheckDialogFragment target;

  private View view2131296411;

  @UiThread
  public PayQuickCheckDialogFragment_ViewBinding(final PayQuickCheckDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so a layout change shows up at bind time.
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceText'", TextView.class);
    target.mBankNameText = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mBankNameText'", TextView.class);
    target.mBankCardText = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mBankCardText'", TextView.class);
    target.mBankMobileEdit = Utils.findRequiredViewAsType(source, R.id.et_bank_mobile, "field 'mBankMobileEdit'", EditText.class);
    target.mMobileCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_bank_mobile_code, "field 'mMobileCodeEdit'", EditText.class);
    target.mSmsButton = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'mSmsButton'", SmsButton.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dialogClick'");
    // This view is kept only so that unbind can remove its click listener later.
    view2131296411 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls dialogClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayQuickCheckDialogFragment target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceText = null;
    target.mBankNameText = null;
    target.mBankCardText = null;
    target.mBankMobileEdit = null;
    target.mMobileCodeEdit = null;
    target.mSmsButton = null;

    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
