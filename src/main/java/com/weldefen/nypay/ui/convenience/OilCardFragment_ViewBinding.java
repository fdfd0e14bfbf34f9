/*
 * Binds OilCardFragment's rate text and its ImageButton to views found by id in the given root,
 * casting each view to the field's type. unbind nulls both fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.weldefen.nypay.ui.convenience;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public final class OilCardFragment_ViewBinding implements Unbinder {
  private OilCardFragment target;

  public OilCardFragment_ViewBinding(OilCardFragment target, View source) {
    this.target = target;

    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.btn_no_more = Utils.findRequiredViewAsType(source, R.id.btn_no_more, "field 'btn_no_more'", ImageButton.class);
  }

  @Override
  public void unbind() {
    OilCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject any repeat call.
    this.target = null;

    target.tv_rate = null;
    target.btn_no_more = null;
  }
}
