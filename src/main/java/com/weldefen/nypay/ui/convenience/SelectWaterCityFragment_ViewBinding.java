/*
 * Assigns SelectWaterCityFragment's four view fields from its inflated layout and clears them
 * again on unbind.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.utils.sidebar.IndexBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SelectWaterCityFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private SelectWaterCityFragment target;

  @UiThread
  public SelectWaterCityFragment_ViewBinding(SelectWaterCityFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and checks its type; a missing view or one of
    // another type raises an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_select_city, "field 'recyclerView'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.select_city_indexbar, "field 'indexBar'", IndexBar.class);
    target.et_city_search = Utils.findRequiredViewAsType(source, R.id.et_city_search, "field 'et_city_search'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWaterCityFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.indexBar = null;
    target.et_city_search = null;
    target.refresh = null;
  }
}
