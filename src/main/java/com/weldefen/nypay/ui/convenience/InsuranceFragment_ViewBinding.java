/*
 * Binds InsuranceFragment's RecyclerView field to the view with its id in the given root, and
 * unbind clears it. A second unbind throws because the target is already null.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class InsuranceFragment_ViewBinding implements Unbinder {
  private InsuranceFragment target;

  public InsuranceFragment_ViewBinding(InsuranceFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or its view is not a RecyclerView.
    target.insurance_recycle = Utils.findRequiredViewAsType(source, R.id.insurance_recycle, "field 'insurance_recycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InsuranceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insurance_recycle = null;
  }
}
