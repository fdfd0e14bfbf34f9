/*
 * Connects SetFragment's view fields to views in the inflated layout, and sends taps on eleven
 * rows and buttons to the fragment's single onClick. The constructor fills the fields through
 * required lookups, each of which throws with a message naming the field when the id is missing or
 * has the wrong type. It also keeps a reference to every clickable view. unbind() later clears the
 * fields and detaches those listeners. The constructor must run once on the layout before the
 * fragment uses its fields, and unbind() may be called only once.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lai.library.ButtonStyle;
import com.weldefen.nypay.R;

/**
 * Binds the views of SetFragment and its debounced clicks.
 */
public class SetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, and that null is how a second unbind()
   * call is detected.
   */
  private SetFragment target;

  /**
   * Clickable views are kept here rather than on the fragment, so unbind() can remove their
   * listeners even for rows that have no field on the fragment.
   */
  private View viewSetRealName;

  private View viewLlGesture;

  private View viewSetPhone;

  private View viewLlPayPwd;

  private View viewSetLoginPwd;

  private View viewSetMeAddress;

  private View viewSetHelp;

  private View viewAboutUs;

  private View viewSetVersion;

  private View viewSafeExit;

  private View viewSelectCompany;

  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the found view is stored in its field and is also given
    // the listener.
    View view;
    target.mCerStatusView = Utils.findRequiredViewAsType(source, R.id.tv_cer_status, "field 'mCerStatusView'", ButtonStyle.class);
    target.mPayPwdStatusView = Utils.findRequiredViewAsType(source, R.id.tv_pay_pwd_status, "field 'mPayPwdStatusView'", TextView.class);
    target.mGestureSetTextView = Utils.findRequiredViewAsType(source, R.id.tv_gesture_set, "field 'mGestureSetTextView'", TextView.class);
    target.mVersionIcon = Utils.findRequiredViewAsType(source, R.id.iv_version, "field 'mVersionIcon'", ImageView.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionText'", TextView.class);
    target.mVersionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_version_title, "field 'mVersionTitleText'", TextView.class);
    // The description names both the field and onClick, so an error for a missing view points at
    // both bindings.
    view = Utils.findRequiredView(source, R.id.safe_exit, "field 'mSafeExit' and method 'onClick'");
    target.mSafeExit = Utils.castView(view, R.id.safe_exit, "field 'mSafeExit'", ButtonStyle.class);
    viewSafeExit = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // on the exit button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view, so one onClick serves all eleven views and can
        // tell them apart only through the view passed in.
        target.onClick(p0);
      }
    });
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_u_name, "field 'mUserNameView'", TextView.class);
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.tv_u_mobile, "field 'mMobileView'", TextView.class);
    target.mLoginPwdStatusView = Utils.findRequiredViewAsType(source, R.id.tv_status_login_pwd, "field 'mLoginPwdStatusView'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_cer_status = Utils.findRequiredViewAsType(source, R.id.iv_cer_status, "field 'iv_cer_status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_company, "field 'mSelectCompany' and method 'onClick'");
    target.mSelectCompany = Utils.castView(view, R.id.select_company, "field 'mSelectCompany'", LinearLayout.class);
    viewSelectCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mIvCompanyArrow = Utils.findRequiredViewAsType(source, R.id.iv_company_arrow, "field 'mIvCompanyArrow'", ImageView.class);
    // These rows have no field on the fragment; only the listener is bound, and the view is kept
    // so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.set_real_name, "method 'onClick'");
    viewSetRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gesture, "method 'onClick'");
    viewLlGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_phone, "method 'onClick'");
    viewSetPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_pwd, "method 'onClick'");
    viewLlPayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_login_pwd, "method 'onClick'");
    viewSetLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_me_address, "method 'onClick'");
    viewSetMeAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_help, "method 'onClick'");
    viewSetHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_version, "method 'onClick'");
    viewSetVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first. A repeat call then fails with
    // the IllegalStateException instead of clearing a second time.
    SetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the view tree, so the views can be
    // collected once the layout is gone.
    target.mCerStatusView = null;
    target.mPayPwdStatusView = null;
    target.mGestureSetTextView = null;
    target.mVersionIcon = null;
    target.mVersionText = null;
    target.mVersionTitleText = null;
    target.mSafeExit = null;
    target.mUserNameView = null;
    target.mMobileView = null;
    target.mLoginPwdStatusView = null;
    target.iv_head = null;
    target.iv_cer_status = null;
    target.mSelectCompany = null;
    target.mTvCompany = null;
    target.mIvCompanyArrow = null;

    // Listeners are removed because each anonymous listener holds the fragment. A view that
    // outlived the binding would otherwise keep the fragment reachable.
    viewSetRealName.setOnClickListener(null);
    viewSetRealName = null;
    viewLlGesture.setOnClickListener(null);
    viewLlGesture = null;
    viewSetPhone.setOnClickListener(null);
    viewSetPhone = null;
    viewLlPayPwd.setOnClickListener(null);
    viewLlPayPwd = null;
    viewSetLoginPwd.setOnClickListener(null);
    viewSetLoginPwd = null;
    viewSetMeAddress.setOnClickListener(null);
    viewSetMeAddress = null;
    viewSetHelp.setOnClickListener(null);
    viewSetHelp = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewSetVersion.setOnClickListener(null);
    viewSetVersion = null;
    viewSafeExit.setOnClickListener(null);
    viewSafeExit = null;
    viewSelectCompany.setOnClickListener(null);
    viewSelectCompany = null;
  }
}
