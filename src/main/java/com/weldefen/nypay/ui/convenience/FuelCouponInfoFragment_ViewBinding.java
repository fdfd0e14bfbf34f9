/*
 * Binds the address text, which is both a field and clickable, and the back icon, which is only
 * clickable. Both clicks go to the fragment's onClick. The clicked views are kept so unbind() can
 * remove their listeners.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of FuelCouponInfoFragment and its debounced clicks.
 */
public class FuelCouponInfoFragment_ViewBinding implements Unbinder {
  private FuelCouponInfoFragment target;

  private View viewIvBack;

  private View viewTvAddress;

  public FuelCouponInfoFragment_ViewBinding(final FuelCouponInfoFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click. castView then checks the view is a TextView
    // and throws IllegalStateException if it is not.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same method, so FuelCouponInfoFragment.onClick must branch on p0's
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is nulled right after this check.
    FuelCouponInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
  }
}
