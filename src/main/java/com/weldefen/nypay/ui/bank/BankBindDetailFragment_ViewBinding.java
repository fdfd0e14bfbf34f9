/*
 * Links BankBindDetailFragment's annotated fields to the views of its inflated root by id. Each
 * lookup fails with the quoted field name if the view is absent or has another type. The
 * change_bank_mobile view is both a field and the click source for onClick, so it is cast on its
 * own and also kept in changeBankMobileView. unbind may run only once; it clears the target and
 * every field, then detaches the click listener.
 */
package com.weldefen.nypay.ui.bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.lai.library.ButtonStyle;

public class BankBindDetailFragment_ViewBinding implements Unbinder {
  private BankBindDetailFragment target;

  /**
   * Kept so unbind can remove the listener from this same view after the fragment's field has been
   * set to null.
   */
  private View changeBankMobileView;

  public BankBindDetailFragment_ViewBinding(BankBindDetailFragment target, View source) {
    this.target = target;

    target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_bank_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tv_bank_number'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.switch_defalut_bank = Utils.findRequiredViewAsType(source, R.id.switch_defalut_bank, "field 'switch_defalut_bank'", SwitchCompat.class);
    target.tv_default_bank = Utils.findRequiredViewAsType(source, R.id.tv_default_bank, "field 'tv_default_bank'", TextView.class);
    target.layout_check = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layout_check'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.change_bank_mobile, "field 'change_bank_mobile' and method 'onClick'");
    target.change_bank_mobile = Utils.castView(view, R.id.change_bank_mobile, "field 'change_bank_mobile'", ButtonStyle.class);
    changeBankMobileView = view;
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so a quick double tap opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankBindDetailFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bank_logo = null;
    target.tv_bank_name = null;
    target.tv_bank_number = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.switch_defalut_bank = null;
    target.tv_default_bank = null;
    target.layout_check = null;
    target.change_bank_mobile = null;

    // Without this, the view would keep a listener that still refers to the fragment.
    changeBankMobileView.setOnClickListener(null);
    changeBankMobileView = null;
  }
}
