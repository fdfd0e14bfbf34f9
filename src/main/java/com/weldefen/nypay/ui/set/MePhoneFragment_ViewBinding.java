/*
 * Connects MePhoneFragment to its layout. tv_mobile and the btn_change_phone ButtonStyle are
 * stored on the fragment, and debounced clicks on that button go to the fragment's onClick. unbind
 * is allowed once; it nulls both fields and detaches the listener.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lai.library.ButtonStyle;
import com.weldefen.nypay.R;

/**
 * Binds the views of MePhoneFragment and its debounced clicks.
 */
public class MePhoneFragment_ViewBinding implements Unbinder {
  private MePhoneFragment target;

  private View viewBtnChangePhone;

  public MePhoneFragment_ViewBinding(final MePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    // One lookup feeds both the field and the listener. castView throws if the view under
    // btn_change_phone is not a ButtonStyle.
    view = Utils.findRequiredView(source, R.id.btn_change_phone, "field 'btn_change_phone' and method 'onClick'");
    target.btn_change_phone = Utils.castView(view, R.id.btn_change_phone, "field 'btn_change_phone'", ButtonStyle.class);
    viewBtnChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MePhoneFragment target = this.target;
    // Throws on a second call rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mobile = null;
    target.btn_change_phone = null;

    viewBtnChangePhone.setOnClickListener(null);
    viewBtnChangePhone = null;
  }
}
