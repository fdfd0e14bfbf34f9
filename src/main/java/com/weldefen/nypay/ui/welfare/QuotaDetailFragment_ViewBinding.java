/*
 * Binds QuotaDetailFragment's list, balance text, scroll view, subtitle and its background copy
 * from an inflated layout, and routes taps on the quota area to quotaClick. The constructor throws
 * if any required view is missing or has the wrong type. unbind nulls every bound field and
 * removes the click listener, so the fragment must not touch these views afterwards. A second
 * unbind throws.
 */
package com.weldefen.nypay.ui.welfare;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class QuotaDetailFragment_ViewBinding implements Unbinder {
  private QuotaDetailFragment target;

  /**
   * Kept so that unbind can detach the quota area's click listener.
   */
  private View view2131296693;

  public QuotaDetailFragment_ViewBinding(final QuotaDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRecyclerView'", RecyclerView.class);
    target.mWelfareValueText = Utils.findRequiredViewAsType(source, R.id.tv_info_volume, "field 'mWelfareValueText'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_quota, "field 'mScrollView'", NestedScrollView.class);
    target.mSubTitleBk = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_bk, "field 'mSubTitleBk'", TextView.class);
    target.mSubTitleText = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_quota_common, "method 'quotaClick'");
    view2131296693 = view;
    // Repeated taps that arrive before the previous one is handled are dropped, so a double tap
    // does not open QuotaActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quotaClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuotaDetailFragment target = this.target;
    // Clearing target first makes a later unbind fail immediately rather than touch released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mWelfareValueText = null;
    target.mScrollView = null;
    target.mSubTitleBk = null;
    target.mSubTitleText = null;

    view2131296693.setOnClickListener(null);
    view2131296693 = null;
  }
}
