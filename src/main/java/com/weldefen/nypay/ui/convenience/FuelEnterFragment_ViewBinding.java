/*
 * Binds iv_fuel_coupon and iv_fuel_no_coupon as ImageView fields and wires both to the fragment's
 * single onClick. Each view is also kept locally so unbind() can detach its listener, then both
 * fields and local references are nulled.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of FuelEnterFragment and its debounced clicks.
 */
public class FuelEnterFragment_ViewBinding implements Unbinder {
  private FuelEnterFragment target;

  private View viewIvFuelCoupon;

  private View viewIvFuelNoCoupon;

  public FuelEnterFragment_ViewBinding(final FuelEnterFragment target, View source) {
    this.target = target;

    View view;
    // One lookup is used for both roles. castView throws IllegalStateException if the view is not
    // an ImageView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.iv_fuel_coupon, "field 'iv_fuel_coupon' and method 'onClick'");
    target.iv_fuel_coupon = Utils.castView(view, R.id.iv_fuel_coupon, "field 'iv_fuel_coupon'", ImageView.class);
    viewIvFuelCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the first image. Because both call onClick, the fragment can tell them apart
    // only through p0.
    view = Utils.findRequiredView(source, R.id.iv_fuel_no_coupon, "field 'iv_fuel_no_coupon' and method 'onClick'");
    target.iv_fuel_no_coupon = Utils.castView(view, R.id.iv_fuel_no_coupon, "field 'iv_fuel_no_coupon'", ImageView.class);
    viewIvFuelNoCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuelEnterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed. The order has no effect, since the local
    // copy of target is already held.
    target.iv_fuel_coupon = null;
    target.iv_fuel_no_coupon = null;

    viewIvFuelCoupon.setOnClickListener(null);
    viewIvFuelCoupon = null;
    viewIvFuelNoCoupon.setOnClickListener(null);
    viewIvFuelNoCoupon = null;
  }
}
