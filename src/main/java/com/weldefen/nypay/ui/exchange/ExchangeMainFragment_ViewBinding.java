/*
 * Binds eighteen views of the exchange screen to fragment fields and routes two buttons to the
 * fragment's exClick: btn_confirm, which is also the field mConfirm, and btn_ex_all, which has no
 * field. The fields cover the title bar, tip, content area, value input, type, rate, two balance
 * rows with their values, last consumption, a progress circle and an UltraViewPagerView. Each
 * lookup throws IllegalStateException on a missing id or a wrong type, so the layout must provide
 * all of them. unbind() nulls the same eighteen fields, detaches both listeners and may run only
 * once.
 */
package com.weldefen.nypay.ui.exchange;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tmall.ultraviewpager.UltraViewPagerView;
import com.weldefen.nypay.R;

/**
 * Binds the views of ExchangeMainFragment and its debounced clicks.
 */
public class ExchangeMainFragment_ViewBinding implements Unbinder {
  /**
   * Held for unbind() and nulled on its first call, so a second call throws.
   */
  private ExchangeMainFragment target;

  /**
   * Kept so unbind() can remove the listener. It is the same view as target.mConfirm.
   */
  private View viewBtnConfirm;

  /**
   * No fragment field points at btn_ex_all, so this is the only reference used to detach its
   * listener.
   */
  private View viewBtnExAll;

  public ExchangeMainFragment_ViewBinding(final ExchangeMainFragment target, View source) {
    this.target = target;

    View view;
    // Each assignment names a fragment field directly. Renaming a field on one side without the
    // other breaks the build, while the lookup itself goes only by id.
    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipView'", TextView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'", RelativeLayout.class);
    target.mExTitleText = Utils.findRequiredViewAsType(source, R.id.tv_ex_title, "field 'mExTitleText'", TextView.class);
    // mExValueEdit is the only editable view in this set; the others here are TextViews, a layout,
    // a progress bar and the pager.
    target.mExValueEdit = Utils.findRequiredViewAsType(source, R.id.et_ex_value, "field 'mExValueEdit'", EditText.class);
    target.mExTypeText = Utils.findRequiredViewAsType(source, R.id.tv_ex_type, "field 'mExTypeText'", TextView.class);
    target.mExTypeValueText = Utils.findRequiredViewAsType(source, R.id.tv_ex_type_value, "field 'mExTypeValueText'", TextView.class);
    target.mExRateText = Utils.findRequiredViewAsType(source, R.id.tv_ex_rate, "field 'mExRateText'", TextView.class);
    target.mExRateValueText = Utils.findRequiredViewAsType(source, R.id.tv_ex_rate_value, "field 'mExRateValueText'", TextView.class);
    target.mExLeftBalanceText = Utils.findRequiredViewAsType(source, R.id.tv_ex_left_balance, "field 'mExLeftBalanceText'", TextView.class);
    target.mExLeftBalanceValueText = Utils.findRequiredViewAsType(source, R.id.tv_ex_left_balance_value, "field 'mExLeftBalanceValueText'", TextView.class);
    target.mExRightBalanceText = Utils.findRequiredViewAsType(source, R.id.tv_ex_right_balance, "field 'mExRightBalanceText'", TextView.class);
    target.mExRightBalanceValueText = Utils.findRequiredViewAsType(source, R.id.tv_ex_right_balance_value, "field 'mExRightBalanceValueText'", TextView.class);
    target.mLastConsumptionText = Utils.findRequiredViewAsType(source, R.id.tv_last_consumption, "field 'mLastConsumptionText'", TextView.class);
    // The description names both roles, so a failure message shows which field and which method
    // needed this view.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirm' and method 'exClick'");
    target.mConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mConfirm'", Button.class);
    viewBtnConfirm = view;
    // Debounced: a second tap before the main thread's next pass is ignored, including a tap on
    // btn_ex_all, because the gate is shared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exClick(p0);
      }
    });
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.progress_circle, "field 'mCircleProgress'", ProgressBar.class);
    // The pager must be an UltraViewPagerView in the layout, not a plain ViewPager, or castView
    // throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", UltraViewPagerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ex_all, "method 'exClick'");
    viewBtnExAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons land in exClick, which must branch on p0's id to tell them apart.
        target.exClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_center = null;
    target.mTipView = null;
    target.title_right = null;
    target.mContentLayout = null;
    target.mExTitleText = null;
    target.mExValueEdit = null;
    target.mExTypeText = null;
    target.mExTypeValueText = null;
    target.mExRateText = null;
    target.mExRateValueText = null;
    target.mExLeftBalanceText = null;
    target.mExLeftBalanceValueText = null;
    target.mExRightBalanceText = null;
    target.mExRightBalanceValueText = null;
    target.mLastConsumptionText = null;
    target.mConfirm = null;
    target.mCircleProgress = null;
    target.mViewPager = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnExAll.setOnClickListener(null);
    viewBtnExAll = null;
  }
}
