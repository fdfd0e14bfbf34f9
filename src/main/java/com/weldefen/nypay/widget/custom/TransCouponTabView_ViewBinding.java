/*
 * Assigns TransCouponTabView's checkbox and two sort-button fields by view id under a source view,
 * and nulls them on unbind.
 */
package com.weldefen.nypay.widget.custom;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;
import com.weldefen.nypay.view.SortButton;

public class TransCouponTabView_ViewBinding implements Unbinder {
    private TransCouponTabView target;

    public TransCouponTabView_ViewBinding(TransCouponTabView target) {
        // The tab view itself is the root for the lookups.
        this(target, target);
    }

    public TransCouponTabView_ViewBinding(TransCouponTabView target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type.
        target.mLoansBox = Utils.findRequiredViewAsType(source, R.id.ctv_loans, "field 'mLoansBox'", CheckBox.class);
        target.mSortPrice = Utils.findRequiredViewAsType(source, R.id.sort_price, "field 'mSortPrice'", SortButton.class);
        target.mSortDiscount = Utils.findRequiredViewAsType(source, R.id.sort_discount, "field 'mSortDiscount'", SortButton.class);
    }

    @Override
    public void unbind() {
        TransCouponTabView target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoansBox = null;
        target.mSortPrice = null;
        target.mSortDiscount = null;
    }
}
