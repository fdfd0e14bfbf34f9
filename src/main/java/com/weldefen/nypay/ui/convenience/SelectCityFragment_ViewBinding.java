/*
 * Binds the city list, index bar, search field and refresh layout of the fragment, and wires no
 * clicks. Any listeners the fragment sets on these views itself stay in place after unbind(),
 * which only nulls the four fields.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldefen.nypay.R;
import com.weldefen.nypay.utils.sidebar.IndexBar;

/**
 * Binds the views of SelectCityFragment.
 */
public class SelectCityFragment_ViewBinding implements Unbinder {
  private SelectCityFragment target;

  public SelectCityFragment_ViewBinding(final SelectCityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_select_city, "field 'recyclerView'", RecyclerView.class);
    // IndexBar is the app's own widget. The view with this id must be exactly that type, or the
    // lookup throws IllegalStateException.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.select_city_indexbar, "field 'indexBar'", IndexBar.class);
    target.et_city_search = Utils.findRequiredViewAsType(source, R.id.et_city_search, "field 'et_city_search'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.indexBar = null;
    target.et_city_search = null;
    target.refresh = null;
  }
}
