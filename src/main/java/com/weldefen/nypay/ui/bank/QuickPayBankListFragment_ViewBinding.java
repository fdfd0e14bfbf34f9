/*
 * Binds the fragment's card list and sends the clicks of three views to its single onClick. Each
 * clicked view is kept so unbind() can detach its listener. The fragment tells the three apart
 * only by the view passed in, so every id wired here must be handled there.
 */
package com.weldefen.nypay.ui.bank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of QuickPayBankListFragment and its debounced clicks.
 */
public class QuickPayBankListFragment_ViewBinding implements Unbinder {
  private QuickPayBankListFragment target;

  /**
   * Kept only for unbind(). The fragment has no field for this button, so without this reference
   * its listener could not be removed.
   */
  private View viewBtnAddQuickbankcard;

  private View viewTvAddBankKnow;

  private View viewLlQuickpayNo;

  public QuickPayBankListFragment_ViewBinding(final QuickPayBankListFragment target, View source) {
    this.target = target;

    View view;
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle_add_quickbankcard, "field 'recycle'", RecyclerView.class);
    // The "method 'onClick'" description marks a view that is needed only for its click and is
    // never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_add_quickbankcard, "method 'onClick'");
    viewBtnAddQuickbankcard = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run once
    // after the first. That gate is shared by every such listener, so a tap on another of these
    // views in the same instant is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_bank_know, "method 'onClick'");
    viewTvAddBankKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quickpay_no, "method 'onClick'");
    viewLlQuickpayNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuickPayBankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;

    // Each anonymous listener captures the fragment, so clearing it stops these views from keeping
    // the fragment reachable after unbind.
    viewBtnAddQuickbankcard.setOnClickListener(null);
    viewBtnAddQuickbankcard = null;
    viewTvAddBankKnow.setOnClickListener(null);
    viewTvAddBankKnow = null;
    viewLlQuickpayNo.setOnClickListener(null);
    viewLlQuickpayNo = null;
  }
}
