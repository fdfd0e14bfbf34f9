/*
 * Binds the notice widget and the welfare value text of a CouponWelfareDetailFragment from a view
 * tree, and clears both again on unbind.
 */
package com.weldefen.nypay.ui.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;

public final class CouponWelfareDetailFragment_ViewBinding implements Unbinder {
  private CouponWelfareDetailFragment target;

  public CouponWelfareDetailFragment_ViewBinding(CouponWelfareDetailFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the field name in its message if the id is missing or the
    // view is of another type.
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", NoticeWidget.class);
    target.tv_welfare_value = Utils.findRequiredViewAsType(source, R.id.tv_welfare_value, "field 'tv_welfare_value'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponWelfareDetailFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice = null;
    target.tv_welfare_value = null;
  }
}
