/*
 * Connects the guide page fragment to its layout. The constructor looks up each annotated view by
 * id in the given source view, casts it to the field's type and writes it into the fragment, and
 * it routes clicks on the home button to goHome. unbind reverses this by nulling every field and
 * removing the click listener, and a binding can be cleared only once.
 */
package com.weldefen.nypay.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class GuideImgFragment_ViewBinding implements Unbinder {
  private GuideImgFragment target;

  /**
   * Holds the home button so unbind can detach its click listener after the fragment's fields are
   * cleared.
   */
  private View view2131296421;

  @UiThread
  public GuideImgFragment_ViewBinding(final GuideImgFragment target, View source) {
    this.target = target;

    View view;
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mGuideView'", ImageView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContentLayout'", ViewGroup.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mGuideCenterView = Utils.findRequiredViewAsType(source, R.id.iv_guide_center, "field 'mGuideCenterView'", ImageView.class);
    target.mSloganView = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'mSloganView'", TextView.class);
    // One lookup serves both the field and the click handler, so the error description names both
    // in case the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'mHomeButton' and method 'goHome'");
    target.mHomeButton = Utils.castView(view, R.id.btn_home, "field 'mHomeButton'", Button.class);
    view2131296421 = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls goHome once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideImgFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideView = null;
    target.mContentLayout = null;
    target.mTitleView = null;
    target.mGuideCenterView = null;
    target.mSloganView = null;
    target.mHomeButton = null;

    // Removing the listener stops a late click from calling goHome on a fragment whose views are
    // gone.
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
