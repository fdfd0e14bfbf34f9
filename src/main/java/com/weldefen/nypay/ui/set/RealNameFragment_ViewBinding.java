/*
 * Connects RealNameFragment to its layout. et_name and et_idCard are stored on the fragment along
 * with the set_sure_real Button, whose debounced clicks call the fragment's onClick. unbind is
 * allowed once; it nulls the three fields and removes the button's listener.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of RealNameFragment and its debounced clicks.
 */
public class RealNameFragment_ViewBinding implements Unbinder {
  private RealNameFragment target;

  private View viewSetSureReal;

  public RealNameFragment_ViewBinding(final RealNameFragment target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'et_idCard'", EditText.class);
    // Looked up once and cast to Button; if the view under set_sure_real has another type,
    // castView throws.
    view = Utils.findRequiredView(source, R.id.set_sure_real, "field 'set_sure_real' and method 'onClick'");
    target.set_sure_real = Utils.castView(view, R.id.set_sure_real, "field 'set_sure_real'", Button.class);
    viewSetSureReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_idCard = null;
    target.set_sure_real = null;

    viewSetSureReal.setOnClickListener(null);
    viewSetSureReal = null;
  }
}
