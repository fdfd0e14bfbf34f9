/*
 * Binds the buy screen's views into NoahBeansBuyFragment and routes the buy button's clicks to
 * buyClick; unbind reverses both.
 */
package com.weldefen.nypay.ui.beans;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class NoahBeansBuyFragment_ViewBinding implements Unbinder {
  private NoahBeansBuyFragment target;

  private View buyButtonView;

  @UiThread
  public NoahBeansBuyFragment_ViewBinding(NoahBeansBuyFragment target, View source) {
    this.target = target;

    View view;
    target.mBankNameText = Utils.findRequiredViewAsType(source, R.id.tv_bank_n, "field 'mBankNameText'", TextView.class);
    target.mBankImage = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mBankImage'", ImageView.class);
    target.mBankCardText = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mBankCardText'", TextView.class);
    target.mBuyEdit = Utils.findRequiredViewAsType(source, R.id.et_buy, "field 'mBuyEdit'", EditText.class);
    target.mBuyMaxText = Utils.findRequiredViewAsType(source, R.id.tv_buy_max, "field 'mBuyMaxText'", TextView.class);
    // The button is looked up once and kept in buyButtonView so unbind can remove its listener
    // after the field is nulled.
    view = Utils.findRequiredView(source, 2131296408, "field 'mBuyButton' and method 'buyClick'");
    target.mBuyButton = Utils.castView(view, 2131296408, "field 'mBuyButton'", Button.class);
    buyButtonView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling buyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoahBeansBuyFragment target = this.target;
    // A second unbind fails with IllegalStateException because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment lives on.
    target.mBankNameText = null;
    target.mBankImage = null;
    target.mBankCardText = null;
    target.mBuyEdit = null;
    target.mBuyMaxText = null;
    target.mBuyButton = null;

    // Clearing the listener drops its reference to target.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
  }
}
