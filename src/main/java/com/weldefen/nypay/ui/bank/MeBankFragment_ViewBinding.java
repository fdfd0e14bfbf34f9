/*
 * Wires MeBankFragment to its layout: the constructor stores six views in the fragment's fields
 * and gives three of them a click listener that forwards to the fragment's onClick, which then
 * switches on the view id. Each clickable view is also kept in a field here, so unbind can remove
 * its listener after nulling the fragment's fields.
 */
package com.weldefen.nypay.ui.bank;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldefen.nypay.R;

public class MeBankFragment_ViewBinding implements Unbinder {

    private MeBankFragment target;

    /**
     * References held only so unbind can detach the click listeners.
     */
    private View viewMeBindBankMsg;
    private View viewAddBank;
    private View viewBtnAddBank;

    public MeBankFragment_ViewBinding(final MeBankFragment target, View source) {
        this.target = target;

        target.ll_me_bank_no = Utils.findRequiredView(source, R.id.ll_me_bank_no, "field 'll_me_bank_no'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bank_me_list, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView throws with this description if the id is absent, and castView throws
        // if the view is not a TextView.
        View view = Utils.findRequiredView(source, R.id.me_bind_bank_msg, "field 'me_bind_bank_msg' and method 'onClick'");
        target.me_bind_bank_msg = Utils.castView(view, R.id.me_bind_bank_msg, "field 'me_bind_bank_msg'", TextView.class);
        viewMeBindBankMsg = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not open a page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_bank, "field 'add_bank' and method 'onClick'");
        target.add_bank = Utils.castView(view, R.id.add_bank, "field 'add_bank'", Button.class);
        viewAddBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_bank, "field 'btn_add_bank' and method 'onClick'");
        target.btn_add_bank = Utils.castView(view, R.id.btn_add_bank, "field 'btn_add_bank'", Button.class);
        viewBtnAddBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.nsv_bank_list = Utils.findRequiredViewAsType(source, R.id.nsv_bank_list, "field 'nsv_bank_list'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        MeBankFragment target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_me_bank_no = null;
        target.recyclerView = null;
        target.me_bind_bank_msg = null;
        target.add_bank = null;
        target.btn_add_bank = null;

        target.nsv_bank_list = null;

        // Removing the listeners keeps the views from holding references back to the fragment.
        viewMeBindBankMsg.setOnClickListener(null);
        viewMeBindBankMsg = null;
        viewAddBank.setOnClickListener(null);
        viewAddBank = null;

        viewBtnAddBank.setOnClickListener(null);
        viewBtnAddBank = null;

    }
}
