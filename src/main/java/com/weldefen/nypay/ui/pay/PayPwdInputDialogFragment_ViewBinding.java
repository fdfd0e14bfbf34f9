/*
 * Connects PayPwdInputDialogFragment's annotated fields to views in its layout and sends clicks on
 * tv_forget and iv_close to dialogClick. The constructor runs from ButterKnife.bind in
 * onCreateView. unbind detaches the click listeners and nulls the fields, and it may run only
 * once.
 */
package com.weldefen.nypay.ui.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.widget.PayPsdInputView;

public class PayPwdInputDialogFragment_ViewBinding implements Unbinder {
    private PayPwdInputDialogFragment target;

    /**
     * Both clickable views are stored so unbind can remove their listeners; iv_close is bound only
     * for its click.
     */
    private View view2131297692;
    private View view2131296411;

    @UiThread
    public PayPwdInputDialogFragment_ViewBinding(final PayPwdInputDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceText'", TextView.class);
        target.mPriceTypeText = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'mPriceTypeText'", TextView.class);
        target.mPayInputView = Utils.findRequiredViewAsType(source, R.id.cv_pay_input, "field 'mPayInputView'", PayPsdInputView.class);
        // tv_forget is both a field and a click target, so the one view found is cast for the
        // field and also gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mForgetPayPwdText' and method 'dialogClick'");
        target.mForgetPayPwdText = Utils.castView(view, R.id.tv_forget, "field 'mForgetPayPwdText'", TextView.class);
        view2131297692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialogClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'dialogClick'");
        view2131296411 = view;
        // DebouncingOnClickListener filters rapid repeated taps before they reach dialogClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialogClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayPwdInputDialogFragment target = this.target;
        // A second unbind throws, because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPriceText = null;
        target.mPriceTypeText = null;
        target.mPayInputView = null;
        target.mForgetPayPwdText = null;

        view2131297692.setOnClickListener(null);
        view2131297692 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
    }
}
