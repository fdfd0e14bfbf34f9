/*
 * Fills MyNuoDouFragment's refresh layout, order list and notice widget from a layout root and
 * nulls them again in unbind. A missing view makes the constructor throw, and calling unbind twice
 * throws as well.
 */
package com.weldefen.nypay.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Description: 我的诺豆界面
 */
public final class MyNuoDouFragment_ViewBinding implements Unbinder {
  private MyNuoDouFragment target;

  public MyNuoDouFragment_ViewBinding(MyNuoDouFragment target, View source) {
    this.target = target;

    // Each of the three lookups is required, so an IllegalStateException naming the field stops
    // binding if its id is absent.
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
  }

  @Override
  public void unbind() {
    MyNuoDouFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh = null;
    target.rv_order = null;
    target.notice = null;
  }
}
