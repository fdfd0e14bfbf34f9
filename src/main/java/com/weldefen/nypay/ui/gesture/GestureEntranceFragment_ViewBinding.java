/*
 * Connects GestureEntranceFragment's switch and change row to its layout. The constructor finds
 * each required view, casts it into the fragment field, and sends clicks from both views to the
 * same gestureClick, which tells them apart by id. unbind clears the fields, detaches both
 * listeners and throws if called twice.
 */
package com.weldefen.nypay.ui.gesture;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class GestureEntranceFragment_ViewBinding implements Unbinder {
    private GestureEntranceFragment target;

    private View mGestureSwitchView;
    private View mGestureLayoutTextView;

    public GestureEntranceFragment_ViewBinding(GestureEntranceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.switch_gesture, "field 'mGestureSwitch' and method 'gestureClick'");
        target.mGestureSwitch = Utils.castView(view, R.id.switch_gesture, "field 'mGestureSwitch'", SwitchCompat.class);
        // Views are kept here as well as in the fragment so unbind can still reach them after
        // nulling the fragment fields.
        mGestureSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gestureClick(clickedView);
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_gesture_up, "field 'mGestureLayoutText' and method 'gestureClick'");
        target.mGestureLayoutText = Utils.castView(view, R.id.tv_gesture_up, "field 'mGestureLayoutText'", TextView.class);
        mGestureLayoutTextView = view;
        // The same debouncing listener type is used, so rapid repeat taps on the change row are
        // ignored as on the switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gestureClick(clickedView);
            }

        });
    }

    @Override
    public void unbind() {
        GestureEntranceFragment target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGestureSwitch = null;
        target.mGestureLayoutText = null;

        // Listeners are detached so the views stop calling into the fragment once the bindings are
        // gone.
        mGestureSwitchView.setOnClickListener(null);
        mGestureSwitchView = null;
        mGestureLayoutTextView.setOnClickListener(null);
        mGestureLayoutTextView = null;
    }
}
