/*
 * Binds ProductSearchFragment's search bar, search input, the two product lists and the hot-search
 * group to the views under a layout root, and clears those fields again on unbind. It follows the
 * same once-only pattern as the other bindings: every lookup is required and a repeated unbind
 * throws.
 */
package com.weldefen.nypay.ui.mall;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.commons.widget.ClearEditText;
import com.weldefen.nypay.R;

public final class ProductSearchFragment_ViewBinding implements Unbinder {
  private ProductSearchFragment target;

  public ProductSearchFragment_ViewBinding(ProductSearchFragment target, View source) {
    this.target = target;

    // Every view here is required, so a layout that lacks any of these five ids makes the
    // constructor throw.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.cetSearch = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cetSearch'", ClearEditText.class);
    target.rvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hotSearch, "field 'rvHotSearch'", RecyclerView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.groupHot = Utils.findRequiredViewAsType(source, R.id.group_hot, "field 'groupHot'", Group.class);
  }

  @Override
  public void unbind() {
    ProductSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.cetSearch = null;
    target.rvHotSearch = null;
    target.rvProducts = null;
    target.groupHot = null;
  }
}
