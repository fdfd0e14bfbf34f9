/*
 * Binds the agreement button as a field and forwards its debounced clicks to the fragment's
 * onClick. unbind() clears the field, detaches the listener and may be called only once.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of FuelCouponWebFragment and its debounced clicks.
 */
public class FuelCouponWebFragment_ViewBinding implements Unbinder {
  private FuelCouponWebFragment target;

  private View viewBtnAgreement;

  public FuelCouponWebFragment_ViewBinding(final FuelCouponWebFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException here if btn_agreement is missing or is not a Button, so the
    // layout must hold one.
    view = Utils.findRequiredView(source, R.id.btn_agreement, "field 'btn_agreement' and method 'onClick'");
    target.btn_agreement = Utils.castView(view, R.id.btn_agreement, "field 'btn_agreement'", Button.class);
    viewBtnAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuelCouponWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_agreement = null;

    // The anonymous listener holds the fragment, so the listener is removed as well as the field
    // being nulled.
    viewBtnAgreement.setOnClickListener(null);
    viewBtnAgreement = null;
  }
}
