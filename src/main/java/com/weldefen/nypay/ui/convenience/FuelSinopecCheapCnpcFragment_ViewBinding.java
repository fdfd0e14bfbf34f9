/*
 * Connects the fragment's annotated fields to views looked up in the inflated layout, and routes
 * clicks on the more button to arrowClick through a debouncing listener. The constructor does all
 * lookups at once, and unbind reverses them by clearing the fields and the click listener.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class FuelSinopecCheapCnpcFragment_ViewBinding implements Unbinder {
  private FuelSinopecCheapCnpcFragment target;

  private View view2131296428;

  public FuelSinopecCheapCnpcFragment_ViewBinding(final FuelSinopecCheapCnpcFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing or wrongly typed view fails here, before the fragment
    // uses any field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fuel, "field 'mRecyclerView'", RecyclerView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconView'", ImageView.class);
    target.mFuelNoEdit = Utils.findRequiredViewAsType(source, R.id.et_fuel_no, "field 'mFuelNoEdit'", EditText.class);
    target.mFuelNoConfirmEdit = Utils.findRequiredViewAsType(source, R.id.et_fuel_no_comfirm, "field 'mFuelNoConfirmEdit'", EditText.class);
    target.mPopupLayout = Utils.findRequiredViewAsType(source, R.id.fl_window, "field 'mPopupLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_no_more, "method 'arrowClick'");
    view2131296428 = view;
    // The debouncing listener ignores rapid repeat taps before calling arrowClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowClick();
      }
    });
  }

  @Override
  public void unbind() {
    FuelSinopecCheapCnpcFragment target = this.target;
    // A second unbind is rejected, because the target reference was already cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIconView = null;
    target.mFuelNoEdit = null;
    target.mFuelNoConfirmEdit = null;
    target.mPopupLayout = null;

    // Removing the listener stops clicks from reaching a fragment that has been unbound.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
  }
}
