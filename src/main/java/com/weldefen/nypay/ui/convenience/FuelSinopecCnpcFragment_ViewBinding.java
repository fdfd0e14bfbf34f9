/*
 * Looks up each view field of the fragment from the inflated root, requiring the expected type,
 * and attaches debounced click listeners that call arrowClick and reloadCards. unbind reverses
 * this by clearing the fields and detaching the listeners.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class FuelSinopecCnpcFragment_ViewBinding implements Unbinder {
  private FuelSinopecCnpcFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131296428;

  private View view2131296434;

  public FuelSinopecCnpcFragment_ViewBinding(final FuelSinopecCnpcFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fuel, "field 'mRecyclerView'", RecyclerView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconView'", ImageView.class);
    target.mFuelNoEdit = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'mFuelNoEdit'", EditText.class);
    target.mFuelNoConfirmEdit = Utils.findRequiredViewAsType(source, R.id.et_card_no_confirm, "field 'mFuelNoConfirmEdit'", EditText.class);
    target.mPopupLayout = Utils.findRequiredViewAsType(source, R.id.fl_window, "field 'mPopupLayout'", FrameLayout.class);
    // This view serves both as the mHistoryButton field and as the click source for arrowClick.
    view = Utils.findRequiredView(source, R.id.btn_no_more, "field 'mHistoryButton' and method 'arrowClick'");
    target.mHistoryButton = Utils.castView(view, R.id.btn_no_more, "field 'mHistoryButton'", ImageButton.class);
    view2131296428 = view;
    // DebouncingOnClickListener drops repeated taps that come in too quickly, so arrowClick is not
    // toggled twice by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowClick();
      }
    });
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.ll_sever_error, "field 'mErrorLayout'", LinearLayout.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'mTipView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'reloadCards'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadCards();
      }
    });
  }

  @Override
  public void unbind() {
    FuelSinopecCnpcFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIconView = null;
    target.mFuelNoEdit = null;
    target.mFuelNoConfirmEdit = null;
    target.mPopupLayout = null;
    target.mHistoryButton = null;
    target.mErrorLayout = null;
    target.mTipView = null;

    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
  }
}
