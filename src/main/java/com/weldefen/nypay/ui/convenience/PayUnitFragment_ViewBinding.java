/*
 * Binds PayUnitFragment's RecyclerView and search EditText to views found by id in the given root,
 * checking each view's type, and unbind nulls both fields. Clearing target first makes any second
 * unbind throw IllegalStateException.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class PayUnitFragment_ViewBinding implements Unbinder {
  private PayUnitFragment target;

  public PayUnitFragment_ViewBinding(PayUnitFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_pay_unit, "field 'recyclerView'", RecyclerView.class);
    // Throws when the id is missing or its view is not an EditText.
    target.et_city_search = Utils.findRequiredViewAsType(source, R.id.et_city_search, "field 'et_city_search'", EditText.class);
  }

  @Override
  public void unbind() {
    PayUnitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.et_city_search = null;
  }
}
