/*
 * Binds the order table, the total amount text and the pay button, and sends the button's
 * debounced clicks to the fragment's onClick. Only the button has a listener, so unbind() detaches
 * just that one after nulling the three fields.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of HarbourDetailFragment and its debounced clicks.
 */
public class HarbourDetailFragment_ViewBinding implements Unbinder {
  private HarbourDetailFragment target;

  private View viewSurePay;

  public HarbourDetailFragment_ViewBinding(final HarbourDetailFragment target, View source) {
    this.target = target;

    View view;
    // The fragment's mTableLayout comes from id tl_result_order. The name and the id differ, so a
    // layout change must keep this id.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_result_order, "field 'mTableLayout'", TableLayout.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_pay, "field 'sure_pay' and method 'onClick'");
    target.sure_pay = Utils.castView(view, R.id.sure_pay, "field 'sure_pay'", Button.class);
    viewSurePay = view;
    // Debouncing stops a fast double tap on sure_pay from calling onClick twice in the same
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HarbourDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableLayout = null;
    target.tv_total_amount = null;
    target.sure_pay = null;

    viewSurePay.setOnClickListener(null);
    viewSurePay = null;
  }
}
