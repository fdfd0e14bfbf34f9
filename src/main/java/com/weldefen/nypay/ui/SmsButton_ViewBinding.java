/*
 * Connects SmsButton's views to its fields. The constructor looks up the required button and
 * countdown label in the source view, and the button gets a debouncing click listener that calls
 * smsClick. unbind reverses this and may run only once: target is cleared first, so a second call
 * throws IllegalStateException.
 */
package com.weldefen.nypay.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class SmsButton_ViewBinding implements Unbinder {
    private SmsButton target;

    private View smsButtonView;

    public SmsButton_ViewBinding(SmsButton target) {
        // Uses the button itself as the view root to search.
        this(target, target);
    }

    public SmsButton_ViewBinding(final SmsButton target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_sms_code, "field 'mSmsButton' and method 'smsClick'");
        target.mSmsButton = Utils.castView(view, R.id.btn_sms_code, "field 'mSmsButton'", Button.class);
        this.smsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.smsClick(clicked);
            }
        });
        target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mCountDownTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SmsButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSmsButton = null;
        target.mCountDownTextView = null;

        // Removing the listener drops the click callback that refers to the target.
        this.smsButtonView.setOnClickListener(null);
        this.smsButtonView = null;
    }
}
