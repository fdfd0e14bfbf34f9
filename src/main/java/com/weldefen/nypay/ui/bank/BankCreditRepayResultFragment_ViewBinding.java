/*
 * Binds the repay-result fragment's views: the constructor looks up seven views in the inflated
 * layout by id and stores each in a field of the target fragment, and unbind later nulls those
 * same fields. ButterKnife's Utils.findRequiredViewAsType throws if an id is missing or the view
 * has another type, so the layout must contain every one of these ids with the matching view
 * class.
 */
package com.weldefen.nypay.ui.bank;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class BankCreditRepayResultFragment_ViewBinding implements Unbinder {

    private BankCreditRepayResultFragment target;

    public BankCreditRepayResultFragment_ViewBinding(BankCreditRepayResultFragment target, View source) {
        this.target = target;

        target.mResultImage = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mResultImage'", ImageView.class);
        target.mResultContent = Utils.findRequiredViewAsType(source, R.id.tv_result_content, "field 'mResultContent'", TextView.class);
        target.mReturnButton = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'mReturnButton'", Button.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.cv_result_money_state, "field 'mStateView'", TextView.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_result_order, "field 'mTableLayout'", TableLayout.class);
        target.cv_result_title = Utils.findRequiredViewAsType(source, R.id.cv_result_title, "field 'cv_result_title'", TextView.class);
        target.cv_result_money = Utils.findRequiredViewAsType(source, R.id.cv_result_money, "field 'cv_result_money'", TextView.class);


    }

    @Override
    public void unbind() {
        BankCreditRepayResultFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind must run at most once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from keeping views alive after its view is gone.
        target.mResultImage = null;
        target.mResultContent = null;
        target.mReturnButton = null;
        target.mStateView = null;
        target.mTableLayout = null;
        target.cv_result_title = null;
        target.cv_result_money = null;

    }
}
