/*
 * Connects TabTabWelfareFragment's six view fields to the views in its inflated layout. The
 * constructor looks up each view by id in source and assigns it to the matching field, failing
 * with that field's name if a view is missing or of the wrong type. unbind nulls all six fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.TextsMarqueeView;
import com.weldefen.nypay.widget.custom.WelfareSearchMenuView;
import com.weldefen.nypay.widget.custom.WelfareSearchTabView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabTabWelfareFragment_ViewBinding implements Unbinder {
  private TabTabWelfareFragment target;

  public TabTabWelfareFragment_ViewBinding(TabTabWelfareFragment target, View source) {
    this.target = target;

    target.mTabView = Utils.findRequiredViewAsType(source, R.id.wct_search, "field 'mTabView'", WelfareSearchTabView.class);
    target.mTabContentView = Utils.findRequiredViewAsType(source, R.id.wmv_down, "field 'mTabContentView'", WelfareSearchMenuView.class);
    target.mWelfareRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mWelfareRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", TextsMarqueeView.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.welfare_notice, "field 'mNoticeWidget'", NoticeWidget.class);
  }

  @Override
  public void unbind() {
    TabTabWelfareFragment target = this.target;
    // The target is cleared after the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabView = null;
    target.mTabContentView = null;
    target.mWelfareRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.marqueeView = null;
    target.mNoticeWidget = null;
  }
}
