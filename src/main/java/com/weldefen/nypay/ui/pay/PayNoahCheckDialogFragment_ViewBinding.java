/*
 * Connects PayNoahCheckDialogFragment's annotated fields to views in its inflated layout and
 * routes clicks on btn_pay and iv_close to dialogClick. The constructor runs when the fragment
 * calls ButterKnife.bind, and unbind later clears every reference so the fragment stops holding
 * its views.
 */
package com.weldefen.nypay.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class PayNoahCheckDialogFragment_ViewBinding implements Unbinder {
    private PayNoahCheckDialogFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners; iv_close has no field
     * in the fragment, so this is its only reference.
     */
    private View view2131296429;
    private View view2131296411;

    @UiThread
    public PayNoahCheckDialogFragment_ViewBinding(final PayNoahCheckDialogFragment target, View source) {
        this.target = target;

        View view;
        // The findRequiredView variants throw if an id is missing from the layout, naming the
        // field or method in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_pay_counter, "field 'recyclerView'", RecyclerView.class);
        target.dialog_root = Utils.findRequiredView(source, R.id.dialog_root, "field 'dialog_root'");
        target.mPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceText'", TextView.class);
        target.mConsumePriceText = Utils.findRequiredViewAsType(source, R.id.tv_price_consume, "field 'mConsumePriceText'", TextView.class);
        target.mOrderNoText = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNoText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayButton' and method 'dialogClick'");
        target.mPayButton = Utils.castView(view, R.id.btn_pay, "field 'mPayButton'", Button.class);
        view2131296429 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to
        // dialogClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialogClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'dialogClick'");
        view2131296411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialogClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayNoahCheckDialogFragment target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.dialog_root = null;
        target.mPriceText = null;
        target.mConsumePriceText = null;
        target.mOrderNoText = null;
        target.mPayButton = null;

        view2131296429.setOnClickListener(null);
        view2131296429 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
    }
}
