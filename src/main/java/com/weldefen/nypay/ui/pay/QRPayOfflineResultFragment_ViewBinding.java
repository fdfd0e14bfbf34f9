/*
 * Binds QRPayOfflineResultFragment's amount text and order table from the inflated layout and
 * clears both on unbind. No click handling is set up here.
 */
package com.weldefen.nypay.ui.pay;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class QRPayOfflineResultFragment_ViewBinding implements Unbinder {
  private QRPayOfflineResultFragment target;

  @UiThread
  public QRPayOfflineResultFragment_ViewBinding(QRPayOfflineResultFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.cv_result_money = Utils.findRequiredViewAsType(source, R.id.cv_result_money, "field 'cv_result_money'", TextView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_result_order, "field 'mTableLayout'", TableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRPayOfflineResultFragment target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_result_money = null;
    target.mTableLayout = null;
  }
}
