/*
 * Looks up the refresh layout, notice widget and order list in a MyCommodityListFragment's view
 * and stores them in its fields. unbind nulls those fields again, so the fragment stops
 * referencing a destroyed view.
 */
package com.weldefen.nypay.ui.commodity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MyCommodityListFragment_ViewBinding implements Unbinder {
  private MyCommodityListFragment target;

  public MyCommodityListFragment_ViewBinding(MyCommodityListFragment target, View source) {
    this.target = target;

    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCommodityListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.notice = null;
    target.rv_order = null;
  }
}
