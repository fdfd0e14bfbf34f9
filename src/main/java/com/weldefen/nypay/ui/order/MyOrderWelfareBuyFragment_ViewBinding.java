/*
 * Binds MyOrderWelfareBuyFragment's list and notice views after the base class binding has set up
 * its own, since the super constructor runs first. unbind clears this class's two fields and then
 * lets the base clear its fields. A repeated unbind throws before any field is touched.
 */
package com.weldefen.nypay.ui.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;

public class MyOrderWelfareBuyFragment_ViewBinding extends BaseOrderTabFragment_ViewBinding {
  private MyOrderWelfareBuyFragment target;

  @UiThread
  public MyOrderWelfareBuyFragment_ViewBinding(MyOrderWelfareBuyFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_widget, "field 'mNoticeWidget'", NoticeWidget.class);
  }

  @Override
  public void unbind() {
    MyOrderWelfareBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoticeWidget = null;

    super.unbind();
  }
}
