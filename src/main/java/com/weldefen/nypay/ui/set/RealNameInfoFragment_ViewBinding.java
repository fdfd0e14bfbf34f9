/*
 * Fills RealNameInfoFragment's tv_name and tv_cardNo from its layout and nulls them again in
 * unbind. With no click bindings, this class keeps no view references beyond the target.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of RealNameInfoFragment.
 */
public class RealNameInfoFragment_ViewBinding implements Unbinder {
  private RealNameInfoFragment target;

  public RealNameInfoFragment_ViewBinding(final RealNameInfoFragment target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'tv_cardNo'", TextView.class);
  }

  @Override
  public void unbind() {
    RealNameInfoFragment target = this.target;
    // Throws on a second unbind, since target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_cardNo = null;
  }
}
