/*
 * Connects GestureConfigFragment's annotated fields and click handler to its layout. The
 * constructor finds each required view by id and casts it into the fragment's field. It also
 * routes the forget button's clicks to gestureClick. unbind reverses all of this and may run only
 * once.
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

public class GestureConfigFragment_ViewBinding implements Unbinder {
    private GestureConfigFragment target;

    private View mForgetGestureView;

    public GestureConfigFragment_ViewBinding(GestureConfigFragment target, View source) {
        this.target = target;

        target.mMobileText = Utils.findRequiredViewAsType(source, R.id.tv_u_mobile, "field 'mMobileText'", TextView.class);
        target.mGestureTitleText = Utils.findRequiredViewAsType(source, R.id.tv_gesture_title, "field 'mGestureTitleText'", TextView.class);
        target.mGestureLayout = Utils.findRequiredViewAsType(source, R.id.ll_gesture, "field 'mGestureLayout'", GestureLockLayout.class);
        View view;
        // The button view is also kept in mForgetGestureView so unbind can detach its listener
        // after the fragment field is cleared. DebouncingOnClickListener ignores clicks arriving
        // in quick succession.
        view = Utils.findRequiredView(source, R.id.btn_forget_gesture, "field 'mGestureForgetButton' and method 'gestureClick'");
        target.mGestureForgetButton = Utils.castView(view, R.id.btn_forget_gesture, "field 'mGestureForgetButton'", Button.class);
        mForgetGestureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gestureClick(clickedView);
            }

        });
    }

    @Override
    public void unbind() {
        GestureConfigFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMobileText = null;
        target.mGestureTitleText = null;
        target.mGestureLayout = null;
        target.mGestureForgetButton = null;

        mForgetGestureView.setOnClickListener(null);
        mForgetGestureView = null;
    }
}
