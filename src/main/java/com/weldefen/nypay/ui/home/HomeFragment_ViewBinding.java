/*
 * Connects HomeFragment to its layout. The constructor finds each required view by id, stores it
 * in the fragment's field, and gives each clickable view a debounced listener that passes the
 * clicked view to homeClick or loginPanelClick. unbind() undoes this: it nulls the fields, strips
 * the listeners from the views kept in this class and throws on a second call.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldefen.nypay.R;
import com.youth.banner.Banner;

/**
 * Binds the views of HomeFragment and its debounced clicks.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each view field holds a clickable view only so unbind() can remove its listener, and nothing
   * else reads it.
   */
  private View viewBtnBoardClose;

  private View viewSwitcher;

  private View viewRlBoard;

  private View viewTvPayBusiness;

  private View viewTvWelfare;

  private View viewIvExchange;

  private View viewTvLogin;

  private View viewBtnLoginTipClose;

  private View viewBtnCollapse;

  private View viewBtnExpand;

  private View viewBtnToSet;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; it only carries the lookup result to castView and to
    // the setOnClickListener call.
    View view;
    // A required lookup throws when the id is missing from the inflated layout and names the field
    // in its message, so every id here must stay in the home layout.
    target.moreRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'moreRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_board, "field 'mBoardLayout' and method 'homeClick'");
    // castView checks the type, and rl_board only has to be a ViewGroup, so any layout container
    // fits.
    target.mBoardLayout = Utils.castView(view, R.id.rl_board, "field 'mBoardLayout'", ViewGroup.class);
    viewRlBoard = view;
    // homeClick receives the clicked view, which is the only thing that tells its seven sources
    // apart here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    // div2 and div1 are kept as plain Views; only their presence is required.
    target.mNoticeDiv = Utils.findRequiredView(source, R.id.div2, "field 'mNoticeDiv'");
    target.mLoginCardView = Utils.findRequiredViewAsType(source, R.id.cv_login, "field 'mLoginCardView'", CardView.class);
    // The expand button is one of the four views routed to loginPanelClick, together with
    // btn_login_tip_close, btn_collapse and btn_to_set below.
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'mExpandButton' and method 'loginPanelClick'");
    target.mExpandButton = Utils.castView(view, R.id.btn_expand, "field 'mExpandButton'", ImageButton.class);
    viewBtnExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPanelClick(p0);
      }
    });
    // This Banner is the com.youth.banner type, not the one HomeNewFragment uses.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mBannerView'", Banner.class);
    target.mBalanceTitleView = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mBalanceTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_welfare, "field 'mWelfareText' and method 'homeClick'");
    // tv_welfare must be a CheckBox despite its id, and binding fails if the layout puts a plain
    // TextView there.
    target.mWelfareText = Utils.castView(view, R.id.tv_welfare, "field 'mWelfareText'", CheckBox.class);
    viewTvWelfare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_business, "field 'mPayBusinessTextView' and method 'homeClick'");
    target.mPayBusinessTextView = Utils.castView(view, R.id.tv_pay_business, "field 'mPayBusinessTextView'", TextView.class);
    viewTvPayBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    target.mLoginTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_tip, "field 'mLoginTipLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginTextView' and method 'homeClick'");
    target.mLoginTextView = Utils.castView(view, R.id.tv_login, "field 'mLoginTextView'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_grid_item, "field 'mHomeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.switcher, "field 'mBoardSwitcher' and method 'homeClick'");
    // The switcher is both a field and a click target, so taps on its text also go to homeClick.
    target.mBoardSwitcher = Utils.castView(view, R.id.switcher, "field 'mBoardSwitcher'", TextSwitcher.class);
    viewSwitcher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    target.mHomeMenuDiv = Utils.findRequiredView(source, R.id.div1, "field 'mHomeMenuDiv'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mWelFareValueText = Utils.findRequiredViewAsType(source, R.id.tv_kb, "field 'mWelFareValueText'", TextView.class);
    // The views from here on are only click targets, and the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_board_close, "method 'homeClick'");
    viewBtnBoardClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exchange, "method 'homeClick'");
    viewIvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_tip_close, "method 'loginPanelClick'");
    viewBtnLoginTipClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPanelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collapse, "method 'loginPanelClick'");
    viewBtnCollapse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPanelClick(p0);
      }
    });
    // btn_to_set is bound last, so if its id is missing the lookup fails after all the earlier
    // fields and listeners have been set.
    view = Utils.findRequiredView(source, R.id.btn_to_set, "method 'loginPanelClick'");
    viewBtnToSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPanelClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing it lets the fields be nulled after this binding
    // has let go of the fragment.
    HomeFragment target = this.target;
    // A second unbind() throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree.
    target.moreRecyclerView = null;
    target.mBoardLayout = null;
    target.mNoticeDiv = null;
    target.mLoginCardView = null;
    target.mExpandButton = null;
    target.mBannerView = null;
    target.mBalanceTitleView = null;
    target.mWelfareText = null;
    target.mPayBusinessTextView = null;
    target.mLoginTipLayout = null;
    target.mLoginTextView = null;
    target.mHomeRecyclerView = null;
    target.mBoardSwitcher = null;
    target.mHomeMenuDiv = null;
    target.refreshLayout = null;
    target.mWelFareValueText = null;

    // Listeners come off in a different order from the one they were bound in; each removal stands
    // alone, so the order has no effect.
    viewBtnBoardClose.setOnClickListener(null);
    viewBtnBoardClose = null;
    viewSwitcher.setOnClickListener(null);
    viewSwitcher = null;
    viewRlBoard.setOnClickListener(null);
    viewRlBoard = null;
    viewTvPayBusiness.setOnClickListener(null);
    viewTvPayBusiness = null;
    viewTvWelfare.setOnClickListener(null);
    viewTvWelfare = null;
    viewIvExchange.setOnClickListener(null);
    viewIvExchange = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewBtnLoginTipClose.setOnClickListener(null);
    viewBtnLoginTipClose = null;
    viewBtnCollapse.setOnClickListener(null);
    viewBtnCollapse = null;
    viewBtnExpand.setOnClickListener(null);
    viewBtnExpand = null;
    viewBtnToSet.setOnClickListener(null);
    viewBtnToSet = null;
  }
}
