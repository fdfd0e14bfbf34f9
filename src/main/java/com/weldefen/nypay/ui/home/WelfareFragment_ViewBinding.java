/*
 * Binds WelfareFragment's nine view fields and its three click targets from the root view passed
 * in, and unbind undoes all of it. Each lookup throws an exception naming the field or method if
 * its view is absent, so the layout must contain every id used here. The click targets are kept in
 * fields so that unbind can detach their listeners later.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.custom.WelfareSearchMenuView;
import com.weldefen.nypay.widget.custom.WelfareSearchTabView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  /**
   * Holds the login-tip close button so unbind can remove its listener.
   */
  private View view7f090153;

  /**
   * Holds the settings icon so unbind can remove its listener.
   */
  private View view7f0900e8;

  /**
   * Holds the more-action view so unbind can remove its listener.
   */
  private View view7f0904bb;

  public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
    this.target = target;

    View view;
    target.mLoginTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_tip, "field 'mLoginTipLayout'", ViewGroup.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTitleView'", TextView.class);
    target.rl_title = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.wct_search, "field 'mTabView'", WelfareSearchTabView.class);
    target.mTabContentView = Utils.findRequiredViewAsType(source, R.id.wmv_down, "field 'mTabContentView'", WelfareSearchMenuView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mWelfareRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mWelfareRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mQualityRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_quality, "field 'mQualityRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_tip_close, "method 'onClick'");
    view7f090153 = view;
    // Debouncing listeners drop a click that comes right after another. The close button and the
    // settings icon both route to the fragment's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_more, "method 'welfareClick'");
    view7f0904bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.welfareClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. The click listeners are cleared so the
   * views no longer reference the fragment.
   */
  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginTipLayout = null;
    target.mTitleView = null;
    target.rl_title = null;
    target.mTabView = null;
    target.mTabContentView = null;
    target.mAppBarLayout = null;
    target.mWelfareRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mQualityRecyclerView = null;

    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f0904bb.setOnClickListener(null);
    view7f0904bb = null;
  }
}
