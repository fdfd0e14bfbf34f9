/*
 * Binds the detail table, an OrderTableDetailLayout from this package, and three texts to the
 * fragment's fields. Nothing here is clickable, so unbind() only nulls the four fields.
 */
package com.weldefen.nypay.ui.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of ConsumptionDetailFragment.
 */
public class ConsumptionDetailFragment_ViewBinding implements Unbinder {
  private ConsumptionDetailFragment target;

  public ConsumptionDetailFragment_ViewBinding(final ConsumptionDetailFragment target, View source) {
    this.target = target;

    // castView requires table_detail to be an OrderTableDetailLayout in the layout, not a plain
    // view group, or it throws IllegalStateException.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.table_detail, "field 'mLayout'", OrderTableDetailLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsumptionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_status = null;
  }
}
