/*
 * Adds MyOrderConsumptionFragment's order list and notice widget to the bindings of its base
 * class. The constructor lets the base bind the tab views first. unbind clears this class's two
 * fields, then hands over to the base unbind, which clears the tab fields and removes their
 * listeners.
 */
package com.weldefen.nypay.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;

public class MyOrderConsumptionFragment_ViewBinding extends BaseOrderTabFragment_ViewBinding {
  /**
   * This is separate from the base class's own target, so each level checks and clears its own
   * reference.
   */
  private MyOrderConsumptionFragment target;

  public MyOrderConsumptionFragment_ViewBinding(MyOrderConsumptionFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNoticeWidget'", NoticeWidget.class);
  }

  @Override
  public void unbind() {
    MyOrderConsumptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoticeWidget = null;

    // This runs only after the local check passes, so a repeated unbind throws here before
    // reaching the base.
    super.unbind();
  }
}
