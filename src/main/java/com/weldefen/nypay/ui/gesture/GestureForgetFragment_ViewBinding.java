/*
 * Wires GestureForgetFragment to its layout. The constructor looks up the mobile text and the
 * password field by id and sends clicks on the confirm button to sureClick, and unbind() undoes
 * all of this. The button view is kept only so unbind() can remove its listener.
 */
package com.weldefen.nypay.ui.gesture;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

/**
 * Binds the views of GestureForgetFragment and its debounced clicks.
 */
public class GestureForgetFragment_ViewBinding implements Unbinder {
  private GestureForgetFragment target;

  private View viewBtnGestureForgetSure;

  public GestureForgetFragment_ViewBinding(final GestureForgetFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has a different type, so the layout
    // must keep these ids and types.
    target.mMobileText = Utils.findRequiredViewAsType(source, R.id.tv_u_mobile, "field 'mMobileText'", TextView.class);
    target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.et_gesture_forget_pwd, "field 'mPwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_gesture_forget_sure, "method 'sureClick'");
    viewBtnGestureForgetSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GestureForgetFragment target = this.target;
    // A second unbind() throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileText = null;
    target.mPwdEdit = null;

    viewBtnGestureForgetSure.setOnClickListener(null);
    viewBtnGestureForgetSure = null;
  }
}
