/*
 * Wires MineFragment's layout to the fragment's fields and click handlers using ButterKnife. The
 * constructor looks up each required view in the inflated source and casts it onto a fragment
 * field. Eighteen views also get a debouncing listener: seventeen forward the click to mineClick,
 * and the login text forwards to toLogin. Each clicked view is also kept in a field of this
 * binder, because unbind needs it later to detach that listener. unbind must come after the
 * constructor and only once: it clears the fragment's view fields and the listeners, and drops the
 * target so that a second call fails.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Held only so that unbind can remove this view's click listener. Each of the other ...View
   * fields below plays the same role for its own view.
   */
  private View btnSettingView;

  private View btnLoginTipCloseView;

  private View integralView;

  private View messageListView;

  private View tvUAccountView;

  private View myMenuBankView;

  private View myMenuCouponView;

  private View myMenuOrderView;

  private View myMenuDetailView;

  private View llCommonCouponView;

  private View llSpCouponView;

  private View llPullAmtView;

  private View miscClickView;

  private View titleLlView;

  private View myMenuConsignmentView;

  private View aboutUsView;

  private View setHelpView;

  private View tvULoginView;

  /**
   * Runs every lookup in turn. If a required id is absent, or a view has the wrong class,
   * ButterKnife throws IllegalStateException naming the field or method from the quoted
   * description. In that case the views bound before that point stay assigned on the target, and
   * no binder is returned that could unbind them.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // title_rl is taken as a plain View with no cast, so a view of any class with this id
    // satisfies it.
    target.title_rl = Utils.findRequiredView(source, R.id.title_rl, "field 'title_rl'");
    View view;
    // One local is reused for each view that both fills a field and gets a listener. The view is
    // found once, cast for the field, remembered for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btn_setting' and method 'mineClick'");
    target.btn_setting = Utils.castView(view, R.id.btn_setting, "field 'btn_setting'", ImageView.class);
    btnSettingView = view;
    // The debouncing listener ignores further clicks until its re-enable is posted back to the
    // main thread. A fast double tap, or taps on two of these views in the same frame, therefore
    // reach the handler once. The clicked view is passed on, so mineClick can tell the sources
    // apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    target.mLoginTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_tip, "field 'mLoginTipLayout'", ViewGroup.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mNameText'", TextView.class);
    // This id is read from the butterknife library's R class, not from the app's R.
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_tip_close, "field 'mLoginTipCloseButton' and method 'mineClick'");
    target.mLoginTipCloseButton = Utils.castView(view, R.id.btn_login_tip_close, "field 'mLoginTipCloseButton'", ImageButton.class);
    btnLoginTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    // The logged-out and logged-in layouts are both bound here, whatever the login state; choosing
    // which one shows is left to the fragment.
    target.mUnLoginLayout = Utils.findRequiredViewAsType(source, R.id.mUnLoginLayout, "field 'mUnLoginLayout'", LinearLayout.class);
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'mLoginLayout'", ConstraintLayout.class);
    target.mUserCompanyText = Utils.findRequiredViewAsType(source, R.id.tv_u_company, "field 'mUserCompanyText'", TextView.class);
    target.recycle_mine_menu = Utils.findRequiredViewAsType(source, R.id.recycle_mine_menu, "field 'recycle_mine_menu'", RecyclerView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", ImageView.class);
    // The cast needs the layout to use SmartRefreshLayout for this id; another refresh view class
    // makes the constructor throw.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mCommonCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_common_coupon_value, "field 'mCommonCouponValue'", TextView.class);
    target.mSpecialCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_special_coupon_value, "field 'mSpecialCouponValue'", TextView.class);
    target.mAccountValue = Utils.findRequiredViewAsType(source, R.id.tv_account_value, "field 'mAccountValue'", TextView.class);
    target.mAccountLabel = Utils.findRequiredViewAsType(source, R.id.tv_account_label, "field 'mAccountLabel'", TextView.class);
    target.mCommonCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_common_coupon_label, "field 'mCommonCouponLabel'", TextView.class);
    target.mSpecialCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_special_coupon_label, "field 'mSpecialCouponLabel'", TextView.class);
    target.homeTopBg = Utils.findRequiredViewAsType(source, R.id.homeTopBg, "field 'homeTopBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.integral, "field 'integral' and method 'mineClick'");
    target.integral = Utils.castView(view, R.id.integral, "field 'integral'", LinearLayout.class);
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_list, "field 'messageList' and method 'mineClick'");
    target.messageList = Utils.castView(view, R.id.message_list, "field 'messageList'", LinearLayout.class);
    messageListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    // From here on, views are bound for clicks only. The fragment holds no field for them, so this
    // binder's field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_u_account, "method 'mineClick'");
    tvUAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myMenuBank, "method 'mineClick'");
    myMenuBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myMenuCoupon, "method 'mineClick'");
    myMenuCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myMenuOrder, "method 'mineClick'");
    myMenuOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myMenuDetail, "method 'mineClick'");
    myMenuDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_coupon, "method 'mineClick'");
    llCommonCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sp_coupon, "method 'mineClick'");
    llSpCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pull_amt, "method 'mineClick'");
    llPullAmtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    // This lookup uses a literal resource id instead of an R constant. The view must still exist
    // in source, or the constructor throws like any other required lookup.
    view = Utils.findRequiredView(source, 2131296430, "method 'mineClick'");
    miscClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_ll, "method 'mineClick'");
    titleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myMenuConsignment, "method 'mineClick'");
    myMenuConsignmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'mineClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_help, "method 'mineClick'");
    setHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick(p0);
      }
    });
    // The login text is the only view routed to toLogin. That handler takes no argument, so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_u_login, "method 'toLogin'");
    tvULoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the null check and the clearing below work on one value. A
    // second unbind finds null here and throws.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field writes marks the binder as unbound even if a later step
    // fails.
    this.target = null;

    // Each of the 22 fragment fields assigned in the constructor is nulled, so the fragment keeps
    // no views after its layout is released. A field bound above without a matching line here
    // would keep its view alive.
    target.title_rl = null;
    target.btn_setting = null;
    target.mLoginTipLayout = null;
    target.mNameText = null;
    target.mTitle = null;
    target.mLoginTipCloseButton = null;
    target.mUnLoginLayout = null;
    target.mLoginLayout = null;
    target.mUserCompanyText = null;
    target.recycle_mine_menu = null;
    target.mHeadView = null;
    target.mSmartRefreshLayout = null;
    target.mScrollView = null;
    target.mCommonCouponValue = null;
    target.mSpecialCouponValue = null;
    target.mAccountValue = null;
    target.mAccountLabel = null;
    target.mCommonCouponLabel = null;
    target.mSpecialCouponLabel = null;
    target.homeTopBg = null;
    target.integral = null;
    target.messageList = null;

    // All 18 listeners added in the constructor are removed, so a view that outlives the binding
    // no longer calls back into the fragment. Each holder field is then dropped so this binder
    // does not keep the view either.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnLoginTipCloseView.setOnClickListener(null);
    btnLoginTipCloseView = null;
    integralView.setOnClickListener(null);
    integralView = null;
    messageListView.setOnClickListener(null);
    messageListView = null;
    tvUAccountView.setOnClickListener(null);
    tvUAccountView = null;
    myMenuBankView.setOnClickListener(null);
    myMenuBankView = null;
    myMenuCouponView.setOnClickListener(null);
    myMenuCouponView = null;
    myMenuOrderView.setOnClickListener(null);
    myMenuOrderView = null;
    myMenuDetailView.setOnClickListener(null);
    myMenuDetailView = null;
    llCommonCouponView.setOnClickListener(null);
    llCommonCouponView = null;
    llSpCouponView.setOnClickListener(null);
    llSpCouponView = null;
    llPullAmtView.setOnClickListener(null);
    llPullAmtView = null;
    miscClickView.setOnClickListener(null);
    miscClickView = null;
    titleLlView.setOnClickListener(null);
    titleLlView = null;
    myMenuConsignmentView.setOnClickListener(null);
    myMenuConsignmentView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    setHelpView.setOnClickListener(null);
    setHelpView = null;
    tvULoginView.setOnClickListener(null);
    tvULoginView = null;
  }
}
