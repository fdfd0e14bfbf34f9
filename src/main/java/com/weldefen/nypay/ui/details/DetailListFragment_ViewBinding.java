/*
 * Binds the recycler view, the refresh layout and the notice widget of a DetailListFragment from a
 * view tree, and sets the same three fields back to null on unbind.
 */
package com.weldefen.nypay.ui.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DetailListFragment_ViewBinding implements Unbinder {
  private DetailListFragment target;

  public DetailListFragment_ViewBinding(DetailListFragment target, View source) {
    this.target = target;

    // Each lookup fails with the field name in its message if the id is missing or the view is of
    // another type, so the layout must contain all three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNotice'", NoticeWidget.class);
  }

  @Override
  public void unbind() {
    DetailListFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mNotice = null;
  }
}
