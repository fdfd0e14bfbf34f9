/*
 * Connects SelectAddressDialogFragment to its layout. Two RecyclerViews and tv_msg_select are
 * stored on the fragment, and a debounced click on btn_close calls its onClick. unbind is allowed
 * once; it nulls the three fields and detaches the close listener.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of SelectAddressDialogFragment and its debounced clicks.
 */
public class SelectAddressDialogFragment_ViewBinding implements Unbinder {
  private SelectAddressDialogFragment target;

  private View viewBtnClose;

  public SelectAddressDialogFragment_ViewBinding(final SelectAddressDialogFragment target, View source) {
    this.target = target;

    View view;
    // Here the field name differs from the id: dialog_recycle is stored as recyclerView, so a
    // search by id and a search by field name find different names.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_recycle, "field 'recyclerView'", RecyclerView.class);
    target.recycle_show_city = Utils.findRequiredViewAsType(source, R.id.recycle_show_city, "field 'recycle_show_city'", RecyclerView.class);
    target.tv_msg_select = Utils.findRequiredViewAsType(source, R.id.tv_msg_select, "field 'tv_msg_select'", TextView.class);
    // btn_close is not kept on the fragment, only here, so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAddressDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recycle_show_city = null;
    target.tv_msg_select = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
