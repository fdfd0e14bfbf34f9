/*
 * Assigns each bound field of DiscountCardView by looking up its view id under a source view.
 * unbind nulls the fields again and can be called only once.
 */
package com.weldefen.nypay.widget.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class DiscountCardView_ViewBinding implements Unbinder {
    private DiscountCardView target;

    public DiscountCardView_ViewBinding(DiscountCardView target) {
        // Uses the card itself as the root for the view lookups.
        this(target, target);
    }

    public DiscountCardView_ViewBinding(DiscountCardView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has the wrong type. The quoted
        // field name goes into that error message.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_discount, "field 'mCardView'", CardView.class);
        target.mDiscountMarkView = Utils.findRequiredViewAsType(source, R.id.iv_mark_discount, "field 'mDiscountMarkView'", ImageView.class);
        target.mDiscountValueText = Utils.findRequiredViewAsType(source, R.id.tv_discount_value, "field 'mDiscountValueText'", TextView.class);
        target.mCessionStatusText = Utils.findRequiredViewAsType(source, R.id.tv_cession_status, "field 'mCessionStatusText'", TextView.class);
        target.mLoansText = Utils.findRequiredViewAsType(source, R.id.tv_loans, "field 'mLoansText'", TextView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTextView'", TextView.class);
        target.mSellMarkView = Utils.findRequiredViewAsType(source, R.id.iv_sell_mark, "field 'mSellMarkView'", ImageView.class);
        target.mSellTimeView = Utils.findRequiredViewAsType(source, R.id.tv_sell_time, "field 'mSellTimeView'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscountCardView target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the reference before nulling the fields, so the binder stops holding the view.
        this.target = null;

        target.mCardView = null;
        target.mDiscountMarkView = null;
        target.mDiscountValueText = null;
        target.mCessionStatusText = null;
        target.mLoansText = null;
        target.mPriceTextView = null;
        target.mSellMarkView = null;
        target.mSellTimeView = null;
    }
}
