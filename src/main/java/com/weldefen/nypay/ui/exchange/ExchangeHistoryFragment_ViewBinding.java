package com.weldefen.nypay.ui.exchange;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the history fragment's recycler view, notice widget and refresh layout by id into its
 * fields, failing if any of them is missing from the layout. unbind nulls the three fields and
 * throws if the bindings were already cleared.
 */
public class ExchangeHistoryFragment_ViewBinding implements Unbinder {

  private ExchangeHistoryFragment target;

  @UiThread
  public ExchangeHistoryFragment_ViewBinding(ExchangeHistoryFragment target, View source) {
    this.target = target;
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRecyclerView'",
            RecyclerView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.noticeWidget,
        "field 'mNoticeWidget'", NoticeWidget.class);
    target.mSmartRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'",
            SmartRefreshLayout.class);
  }

  @Override @CallSuper public void unbind() {
    ExchangeHistoryFragment target = this.target;
    // Calling unbind twice throws, because the target reference has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
    target.mNoticeWidget = null;
    target.mSmartRefreshLayout = null;
  }
}
