/*
 * Binds a title text and a table inside OrderTableDetailLayout itself. target is that layout and
 * source is the view searched for the two ids. unbind() nulls both fields once.
 */
package com.weldefen.nypay.ui.details;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of OrderTableDetailLayout.
 */
public class OrderTableDetailLayout_ViewBinding implements Unbinder {
  private OrderTableDetailLayout target;

  public OrderTableDetailLayout_ViewBinding(final OrderTableDetailLayout target, View source) {
    this.target = target;

    // The field is named mTitleView but is looked up by tv_title. Both lookups throw if the id is
    // missing.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'mTableLayout'", TableLayout.class);
  }

  @Override
  public void unbind() {
    OrderTableDetailLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTableLayout = null;
  }
}
