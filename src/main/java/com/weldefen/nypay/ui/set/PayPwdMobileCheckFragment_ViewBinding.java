/*
 * Binds PayPwdMobileCheckFragment's three input fields, next button and SMS button from the
 * layout, and sends clicks on both buttons to mobileCheckClick. The edit fields get no listeners,
 * so only the two button views are kept for unbind. unbind clears every field and listener, and
 * throws if it is called twice.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.SmsButton;
import com.lai.library.ButtonStyle;

public class PayPwdMobileCheckFragment_ViewBinding implements Unbinder {
  private PayPwdMobileCheckFragment target;

  private View view7f090082;

  private View view7f090077;

  public PayPwdMobileCheckFragment_ViewBinding(final PayPwdMobileCheckFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; it is used for the fields that need no
    // click handler.
    target.mCardEditView = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'mCardEditView'", EditText.class);
    target.mMobileEditView = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileEditView'", EditText.class);
    target.mMobileCodeEditView = Utils.findRequiredViewAsType(source, R.id.et_mobile_code, "field 'mMobileCodeEditView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextButton' and method 'mobileCheckClick'");
    // mNextButton is cast to ButtonStyle, and btn_sms below to SmsButton. A layout using another
    // view class for either id fails here at bind time.
    target.mNextButton = Utils.castView(view, R.id.btn_next, "field 'mNextButton'", ButtonStyle.class);
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileCheckClick(p0);
      }
    });
    // btn_sms gets the same debounced handler as btn_next, and mobileCheckClick tells the two
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_sms, "field 'btn_sms' and method 'mobileCheckClick'");
    target.btn_sms = Utils.castView(view, R.id.btn_sms, "field 'btn_sms'", SmsButton.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileCheckClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayPwdMobileCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes any later unbind throw at the check above.
    this.target = null;

    target.mCardEditView = null;
    target.mMobileEditView = null;
    target.mMobileCodeEditView = null;
    target.mNextButton = null;
    target.btn_sms = null;

    // Removing the listeners drops the anonymous handlers' reference to the fragment.
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
  }
}
