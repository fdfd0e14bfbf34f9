/*
 * Connects MeAddressListFragment's annotated fields to its layout and sends taps on the add button
 * to the fragment's onClick. The constructor needs all three views present with matching types.
 * unbind may run only once; it clears the fields and the listener.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.lai.library.ButtonStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeAddressListFragment_ViewBinding implements Unbinder {
  private MeAddressListFragment target;

  /**
   * Keeps the add button so unbind can remove its click listener.
   */
  private View view7f0900ca;

  public MeAddressListFragment_ViewBinding(final MeAddressListFragment target, View source) {
    this.target = target;

    View view;
    target.address_list = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'address_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.card_add_address, "field 'card_add_address' and method 'onClick'");
    target.card_add_address = Utils.castView(view, R.id.card_add_address, "field 'card_add_address'", ButtonStyle.class);
    view7f0900ca = view;
    // The debouncing listener filters rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MeAddressListFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address_list = null;
    target.card_add_address = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener stops the button from calling back into a fragment whose fields are
    // now null.
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
  }
}
