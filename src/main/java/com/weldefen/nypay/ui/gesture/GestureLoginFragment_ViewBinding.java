/*
 * Wires GestureLoginFragment to the gesture layout. The constructor fills the mobile text, the
 * title, the lock grid and the forget button by id, and a debounced listener sends clicks on the
 * forget button to gestureClick. unbind() clears those fields and the listener, and a second call
 * throws.
 */
package com.weldefen.nypay.ui.gesture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.gesture.GestureLockLayout;

/**
 * Binds the views of GestureLoginFragment and its debounced clicks.
 */
public class GestureLoginFragment_ViewBinding implements Unbinder {
  private GestureLoginFragment target;

  private View viewBtnForgetGesture;

  public GestureLoginFragment_ViewBinding(final GestureLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mMobileText = Utils.findRequiredViewAsType(source, R.id.tv_u_mobile, "field 'mMobileText'", TextView.class);
    target.mGestureTitleText = Utils.findRequiredViewAsType(source, R.id.tv_gesture_title, "field 'mGestureTitleText'", TextView.class);
    // The grid must be a GestureLockLayout in this layout or the lookup throws, and the fragment
    // relies on it for every check.
    target.mGestureLayout = Utils.findRequiredViewAsType(source, R.id.ll_gesture, "field 'mGestureLayout'", GestureLockLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_gesture, "field 'mGestureForgetButton' and method 'gestureClick'");
    // The forget button is looked up once and serves both as the field and as the click source.
    target.mGestureForgetButton = Utils.castView(view, R.id.btn_forget_gesture, "field 'mGestureForgetButton'", Button.class);
    viewBtnForgetGesture = view;
    // ButterKnife's debouncing ignores further clicks until the frame after the first one, so a
    // quick double tap pushes the forget page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gestureClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GestureLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileText = null;
    target.mGestureTitleText = null;
    target.mGestureLayout = null;
    target.mGestureForgetButton = null;

    // The listener is taken off the kept view so the view no longer reaches the fragment through
    // it.
    viewBtnForgetGesture.setOnClickListener(null);
    viewBtnForgetGesture = null;
  }
}
