/*
 * Binds six views as fields and three click sources, all of which call the fragment's single
 * onClick. btn_next and iv_qr are both fields and clickable, while select_unit is only a click
 * source. Lookups run in the order written, so a missing id throws after earlier fields are
 * already set and leaves later ones null.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of WaterElectricityFragment and its debounced clicks.
 */
public class WaterElectricityFragment_ViewBinding implements Unbinder {
  private WaterElectricityFragment target;

  /**
   * Kept only for unbind(), since the fragment keeps no field for select_unit.
   */
  private View viewSelectUnit;

  private View viewBtnNext;

  private View viewIvQr;

  public WaterElectricityFragment_ViewBinding(final WaterElectricityFragment target, View source) {
    this.target = target;

    View view;
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_door = Utils.findRequiredViewAsType(source, R.id.et_door, "field 'et_door'", EditText.class);
    // iv_qr takes both roles from one lookup, and castView insists on an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'iv_qr' and method 'onClick'");
    target.iv_qr = Utils.castView(view, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    viewIvQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_water_title = Utils.findRequiredViewAsType(source, R.id.iv_water_title, "field 'iv_water_title'", ImageView.class);
    target.tv_water_title = Utils.findRequiredViewAsType(source, R.id.tv_water_title, "field 'tv_water_title'", TextView.class);
    // Looked up by id only for its click. The fragment never gets a reference to this view.
    view = Utils.findRequiredView(source, R.id.select_unit, "method 'onClick'");
    viewSelectUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterElectricityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_unit = null;
    target.btn_next = null;
    target.et_door = null;
    target.iv_qr = null;
    target.iv_water_title = null;
    target.tv_water_title = null;

    // Listeners are removed in a different order from binding. Each view is cleared on its own, so
    // the order has no effect.
    viewSelectUnit.setOnClickListener(null);
    viewSelectUnit = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvQr.setOnClickListener(null);
    viewIvQr = null;
  }
}
