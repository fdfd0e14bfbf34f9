/*
 * Connects TaoWelfareFragment to its layout. The login tip panel, the tab strip, the help image
 * and the pager become fields, and four views send debounced clicks to the single onClick handler.
 * unbind() nulls the fields, detaches the four listeners and throws if it is called again.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

/**
 * Binds the views of TaoWelfareFragment and its debounced clicks.
 */
public class TaoWelfareFragment_ViewBinding implements Unbinder {
  private TaoWelfareFragment target;

  /**
   * These four views are kept only so unbind() can take their listeners off.
   */
  private View viewBtnLoginTipClose;

  private View viewIvHelp;

  private View viewTitleRight;

  private View viewBtnLoginTipSetting;

  public TaoWelfareFragment_ViewBinding(final TaoWelfareFragment target, View source) {
    this.target = target;

    View view;
    target.mLoginTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_tip, "field 'mLoginTipLayout'", ViewGroup.class);
    // tab_welfare must be a SlidingTabLayout, or the lookup throws.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_welfare, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    // iv_help is both a field and a click target, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'mHelpImageView' and method 'onClick'");
    target.mHelpImageView = Utils.castView(view, R.id.iv_help, "field 'mHelpImageView'", ImageView.class);
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_welfare, "field 'mViewPager'", ViewPager.class);
    // btn_login_tip_close, title_right and btn_login_tip_setting have no field and are bound here
    // only as click sources.
    view = Utils.findRequiredView(source, R.id.btn_login_tip_close, "method 'onClick'");
    viewBtnLoginTipClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick with the clicked view, and that view is what
        // tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_tip_setting, "method 'onClick'");
    viewBtnLoginTipSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaoWelfareFragment target = this.target;
    // A second unbind() throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginTipLayout = null;
    target.mSlidingTabLayout = null;
    target.mHelpImageView = null;
    target.mViewPager = null;

    // Removing a listener ends that view's reference to the fragment, which the anonymous listener
    // holds.
    viewBtnLoginTipClose.setOnClickListener(null);
    viewBtnLoginTipClose = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewBtnLoginTipSetting.setOnClickListener(null);
    viewBtnLoginTipSetting = null;
  }
}
