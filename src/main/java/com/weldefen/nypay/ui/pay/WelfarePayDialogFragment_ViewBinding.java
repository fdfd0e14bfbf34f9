/*
 * Connects WelfarePayDialogFragment to its layout: it finds the RecyclerView, the ProgressBar and
 * the pay button, and routes clicks on the pay button, the close icon and the outside area to
 * payClick. It keeps the three clickable views so unbind can detach their listeners.
 */
package com.weldefen.nypay.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class WelfarePayDialogFragment_ViewBinding implements Unbinder {
  private WelfarePayDialogFragment target;

  private View viewBtnPayNext;

  private View viewCloseDialog;

  private View viewOutside;

  /**
   * Each findRequired lookup throws if the id is missing or the view has the wrong type, so the
   * layout must contain all five ids.
   */
  @UiThread
  public WelfarePayDialogFragment_ViewBinding(final WelfarePayDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_pay_type, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.b_login, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_next, "field 'mBtnPay' and method 'payClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay_next, "field 'mBtnPay'", Button.class);
    viewBtnPayNext = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap cannot start payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.payClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'payClick'");
    viewCloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.payClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_outside, "method 'payClick'");
    viewOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.payClick(clicked);
      }
    });
  }

  /**
   * Calling unbind a second time throws, because target has already been cleared. Nulling the
   * fields and listeners releases the views from the fragment.
   */
  @Override
  public void unbind() {
    WelfarePayDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mBtnPay = null;

    viewBtnPayNext.setOnClickListener(null);
    viewBtnPayNext = null;
    viewCloseDialog.setOnClickListener(null);
    viewCloseDialog = null;
    viewOutside.setOnClickListener(null);
    viewOutside = null;
  }
}
