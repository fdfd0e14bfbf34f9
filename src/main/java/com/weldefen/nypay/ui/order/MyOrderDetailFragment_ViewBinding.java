/*
 * Copies the pager and tab layout views from an inflated root into MyOrderDetailFragment's fields,
 * and throws at construction if either id is missing or has the wrong type. unbind clears both
 * fields again. The stored target doubles as a guard: the first unbind sets it to null, so a
 * second unbind throws.
 */
package com.weldefen.nypay.ui.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

public class MyOrderDetailFragment_ViewBinding implements Unbinder {
  private MyOrderDetailFragment target;

  @UiThread
  public MyOrderDetailFragment_ViewBinding(MyOrderDetailFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
