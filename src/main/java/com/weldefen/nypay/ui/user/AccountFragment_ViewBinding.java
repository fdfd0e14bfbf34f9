/*
 * Connects `AccountFragment`'s annotated fields to the views in its layout by id, and sends clicks
 * on the welfare value text to `welFareClick`. The constructor must run on the inflated root.
 * `unbind` clears the fields and the click listener, and calling it a second time throws.
 */
package com.weldefen.nypay.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Kept so that `unbind` can remove the click listener it set.
   */
  private View view2131297853;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_account_welfare_value, "field 'mWelfareValueText' and method 'welFareClick'");
    target.mWelfareValueText = Utils.castView(view, R.id.tv_account_welfare_value, "field 'mWelfareValueText'", TextView.class);
    view2131297853 = view;
    // The debouncing listener filters out rapid repeated clicks before calling `welFareClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.welFareClick(p0);
      }
    });
    target.mAccountRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_accounts, "field 'mAccountRecyclerView'", RecyclerView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // `target` is cleared on the first call, so this guard turns a second `unbind` into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWelfareValueText = null;
    target.mAccountRecyclerView = null;
    target.notice = null;

    view2131297853.setOnClickListener(null);
    view2131297853 = null;
  }
}
