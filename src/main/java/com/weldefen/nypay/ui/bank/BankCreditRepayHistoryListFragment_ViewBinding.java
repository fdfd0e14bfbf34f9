/*
 * Looks up the fragment's repay list, refresh layout and notice widget in the inflated view and
 * stores them in the fragment's fields. unbind() later nulls those same fields and may run only
 * once per binding.
 */
package com.weldefen.nypay.ui.bank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;

/**
 * Binds the views of BankCreditRepayHistoryListFragment.
 */
public class BankCreditRepayHistoryListFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the fragment. It is nulled on the first call, which is how a
   * second call is detected.
   */
  private BankCreditRepayHistoryListFragment target;

  public BankCreditRepayHistoryListFragment_ViewBinding(final BankCreditRepayHistoryListFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is of another type. The "field
    // 'recyclerView'" text only feeds that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.credit_repay_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
  }

  @Override
  public void unbind() {
    BankCreditRepayHistoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.notice = null;
  }
}
