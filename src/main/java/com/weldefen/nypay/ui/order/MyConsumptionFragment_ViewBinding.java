/*
 * Binds MyConsumptionFragment's refresh layout, notice widget and order list to the views under a
 * layout root, and sets those three fields back to null on unbind. All three views are required,
 * and a second unbind throws because target is already cleared.
 */
package com.weldefen.nypay.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MyConsumptionFragment_ViewBinding implements Unbinder {
  private MyConsumptionFragment target;

  public MyConsumptionFragment_ViewBinding(MyConsumptionFragment target, View source) {
    this.target = target;

    // This fails with an IllegalStateException naming smart_refresh if the layout lacks that id or
    // the view is not a SmartRefreshLayout.
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyConsumptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.notice = null;
    target.rv_order = null;
  }
}
