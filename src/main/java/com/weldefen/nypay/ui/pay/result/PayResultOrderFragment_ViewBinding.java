/*
 * Assigns the fragment's four view fields from views looked up by id in the source view, and sets
 * them back to null on unbind. A lookup throws, naming the field in its message, when a required
 * view is missing or has the wrong type.
 */
package com.weldefen.nypay.ui.pay.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.ui.details.OrderTableDetailLayout;

public class PayResultOrderFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
     */
    private PayResultOrderFragment target;


    @UiThread
    public PayResultOrderFragment_ViewBinding(PayResultOrderFragment target, View source) {
        this.target = target;

        target.mOrderLayout = Utils.findRequiredViewAsType(source, R.id.tl_order_detail, "field 'mOrderLayout'", OrderTableDetailLayout.class);
        target.mResultOrderTitle = Utils.findRequiredViewAsType(source, R.id.cv_result_title, "field 'mResultOrderTitle'", TextView.class);
        target.mResultOrderSubTitle = Utils.findRequiredViewAsType(source, R.id.cv_result_sub, "field 'mResultOrderSubTitle'", TextView.class);
        target.mResultOrderMoneyText = Utils.findRequiredViewAsType(source, R.id.cv_result_money, "field 'mResultOrderMoneyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayResultOrderFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrderLayout = null;
        target.mResultOrderTitle = null;
        target.mResultOrderSubTitle = null;
        target.mResultOrderMoneyText = null;
    }
}
