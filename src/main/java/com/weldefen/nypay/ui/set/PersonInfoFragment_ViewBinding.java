/*
 * Connects PersonInfoFragment to its layout. Two clickable views, iv_head and the set_real_name
 * row (kept as mRealNameLayout), are stored on the fragment and send debounced clicks to its
 * onClick. tv_name, tv_mobile and real_name_info are plain text fields. unbind is allowed once; it
 * nulls all five fields and removes both listeners.
 */
package com.weldefen.nypay.ui.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of PersonInfoFragment and its debounced clicks.
 */
public class PersonInfoFragment_ViewBinding implements Unbinder {
  private PersonInfoFragment target;

  private View viewIvHead;

  private View viewSetRealName;

  public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the field name differs from the id: set_real_name is stored as mRealNameLayout, and the
    // quoted field name in the error message follows the field, not the id.
    view = Utils.findRequiredView(source, R.id.set_real_name, "field 'mRealNameLayout' and method 'onClick'");
    target.mRealNameLayout = Utils.castView(view, R.id.set_real_name, "field 'mRealNameLayout'", LinearLayout.class);
    viewSetRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views are looked up after the click bindings. The order does not matter, since
    // each lookup is independent and any missing id throws at once.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.real_name_info = Utils.findRequiredViewAsType(source, R.id.real_name_info, "field 'real_name_info'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.mRealNameLayout = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.real_name_info = null;

    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewSetRealName.setOnClickListener(null);
    viewSetRealName = null;
  }
}
