/*
 * Binds the fragment's one list and nulls it on unbind(). A layout without water_recycler makes
 * the constructor throw IllegalStateException.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of WaterElectricityPayFragment.
 */
public class WaterElectricityPayFragment_ViewBinding implements Unbinder {
  private WaterElectricityPayFragment target;

  public WaterElectricityPayFragment_ViewBinding(final WaterElectricityPayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.water_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind() throws, because target is cleared right after the check.
    WaterElectricityPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
