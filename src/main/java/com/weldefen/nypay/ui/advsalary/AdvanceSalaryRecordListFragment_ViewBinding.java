/*
 * Binds AdvanceSalaryRecordListFragment's refresh layout, list and notice widget from the source
 * view, and unbind clears those three fields. A missing or wrongly typed view makes the
 * constructor throw an error naming the field. A second unbind throws IllegalStateException
 * because target is nulled first.
 */
package com.weldefen.nypay.ui.advsalary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class AdvanceSalaryRecordListFragment_ViewBinding implements Unbinder {
  private AdvanceSalaryRecordListFragment target;

  public AdvanceSalaryRecordListFragment_ViewBinding(AdvanceSalaryRecordListFragment target,
      View source) {
    this.target = target;

    // Only the source-view constructor exists, so the caller must supply the fragment's root view.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
  }

  @Override
  public void unbind() {
    AdvanceSalaryRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.mRecyclerView = null;
    target.notice = null;
  }
}
