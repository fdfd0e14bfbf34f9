/*
 * Connects QRPayFragment to its inflated layout. It looks up each annotated view by id, stores it
 * in the fragment's fields and routes clicks on the pay-style row to onClick. unbind clears every
 * field and removes that listener, and it may run only once per binding.
 */
package com.weldefen.nypay.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QRPayFragment_ViewBinding implements Unbinder {
  private QRPayFragment target;

  private View view2131297447;

  @UiThread
  public QRPayFragment_ViewBinding(final QRPayFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.iv_qr_pay = Utils.findRequiredViewAsType(source, R.id.iv_qr_pay, "field 'iv_qr_pay'", ImageView.class);
    // The pay-style row is both a field and a click target, so one lookup serves both. It is
    // fetched as a plain View, so any view type in the layout is accepted there.
    view = Utils.findRequiredView(source, R.id.select_pay_style, "field 'select_pay_style' and method 'onClick'");
    target.select_pay_style = view;
    // Kept only so that unbind can detach the click listener later.
    view2131297447 = view;
    // Debounced, so a rapid second tap does not call onClick again while the first click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qr_pay_type = Utils.findRequiredViewAsType(source, R.id.qr_pay_type, "field 'qr_pay_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRPayFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.title_back = null;
    target.title_center = null;
    target.title_right = null;
    target.iv_qr_pay = null;
    target.select_pay_style = null;
    target.qr_pay_type = null;

    view2131297447.setOnClickListener(null);
    view2131297447 = null;
  }
}
