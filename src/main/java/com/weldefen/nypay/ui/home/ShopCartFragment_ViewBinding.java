/*
 * Connects ShopCartFragment's view fields to views found by id in an inflated layout, and nulls
 * them again on unbind. The constructor needs every id present with the stated type, or the lookup
 * throws. unbind may run only once per binding.
 */
package com.weldefen.nypay.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception raised when the view is missing or has
    // the wrong type.
    target.mPriceTotal = Utils.findRequiredViewAsType(source, R.id.mPriceTotal, "field 'mPriceTotal'", TextView.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.mNotice, "field 'mNotice'", NoticeWidget.class);
    target.mActionBottom = Utils.findRequiredViewAsType(source, R.id.action_bottom, "field 'mActionBottom'", ConstraintLayout.class);
    target.mClearing = Utils.findRequiredViewAsType(source, R.id.mClearing, "field 'mClearing'", Button.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.mSmartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mCheckBoxAll = Utils.findRequiredViewAsType(source, R.id.mCheckBoxAll, "field 'mCheckBoxAll'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    ShopCartFragment target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceTotal = null;
    target.mNotice = null;
    target.mActionBottom = null;
    target.mClearing = null;
    target.mSmartRefresh = null;
    target.mCheckBoxAll = null;
  }
}
