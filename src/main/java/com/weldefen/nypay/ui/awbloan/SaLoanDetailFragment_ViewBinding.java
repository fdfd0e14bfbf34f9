/*
 * Binds SaLoanDetailFragment's tv_service_fee from the inflated view, throwing
 * IllegalStateException if the id is absent or not a TextView, and clears it on unbind; a second
 * unbind throws because target is already null.
 */
package com.weldefen.nypay.ui.awbloan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class SaLoanDetailFragment_ViewBinding implements Unbinder {
  private SaLoanDetailFragment target;

  public SaLoanDetailFragment_ViewBinding(SaLoanDetailFragment target, View source) {
    this.target = target;

    target.tv_service_fee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tv_service_fee'", TextView.class);
  }

  @Override
  public void unbind() {
    SaLoanDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service_fee = null;
  }
}
