/*
 * The constructor looks up each required view in source by id, casts it and stores it in the
 * fragment's field. It also wires four views to the fragment's onClick through debouncing
 * listeners. Those four views are kept in this class so that unbind can detach their listeners
 * after nulling the fragment's fields. Each id must be present in the layout with the expected
 * type, or construction throws.
 */
package com.weldefen.nypay.ui.bank;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.commons.widget.ClearEditText;
import com.weldefen.nypay.R;

/**
 * Binds the views of BankCreditRepayFragment and its debounced clicks.
 */
public class BankCreditRepayFragment_ViewBinding implements Unbinder {
  private BankCreditRepayFragment target;

  private View viewTitleBack;

  private View viewTitleRight;

  private View viewSelectCity;

  private View viewBtnNext;

  public BankCreditRepayFragment_ViewBinding(final BankCreditRepayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.et_repay_number = Utils.findRequiredViewAsType(source, R.id.et_repay_number, "field 'et_repay_number'", EditText.class);
    target.tv_nuodou = Utils.findRequiredViewAsType(source, R.id.tv_nuodou, "field 'tv_nuodou'", TextView.class);
    target.et_bank_number = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'et_bank_number'", ClearEditText.class);
    // btn_next is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    // ButterKnife's debouncer shares one enabled flag across all its listeners, so after a click,
    // any further click on these views is dropped until the main thread restores the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.rl_bank_info = Utils.findRequiredView(source, R.id.rl_bank_info, "field 'rl_bank_info'");
    // title_back, title_right and select_city are click targets only, so the fragment gets no
    // field for them, just onClick with the tapped view.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_city, "method 'onClick'");
    viewSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCreditRepayFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.tv_city = null;
    target.et_repay_number = null;
    target.tv_nuodou = null;
    target.et_bank_number = null;
    target.btn_next = null;
    target.tv_bank_name = null;
    target.rl_bank_info = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
