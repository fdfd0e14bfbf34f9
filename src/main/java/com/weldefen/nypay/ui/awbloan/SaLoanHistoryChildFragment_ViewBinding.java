/*
 * Binds SaLoanHistoryChildFragment's recycle_sa field to the RecyclerView with id recycle_sa in
 * source, throwing IllegalStateException if that id is absent or of another type, and sets the
 * field back to null on unbind. A second unbind throws because target is already cleared.
 */
package com.weldefen.nypay.ui.awbloan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class SaLoanHistoryChildFragment_ViewBinding implements Unbinder {
  private SaLoanHistoryChildFragment target;

  public SaLoanHistoryChildFragment_ViewBinding(SaLoanHistoryChildFragment target, View source) {
    this.target = target;

    target.recycle_sa = Utils.findRequiredViewAsType(source, R.id.recycle_sa, "field 'recycle_sa'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SaLoanHistoryChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_sa = null;
  }
}
