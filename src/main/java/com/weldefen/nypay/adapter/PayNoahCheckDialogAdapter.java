/*
 * Lists payment accounts in a checkout dialog and greys out any account whose converted balance
 * cannot cover the payment amount. The chosen row's position is kept in pos. On the first bind of
 * an enabled row, the adapter auto-selects it and calls the listener, so the listener must be set
 * before the list is shown. Tapping a row updates pos, calls the listener and redraws every row so
 * only that checkbox stays checked.
 */
package com.weldefen.nypay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.vo.PayTypeBean;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;

import java.util.List;

public class PayNoahCheckDialogAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {
    private Context context;
    /**
     * Set in the constructor and cleared after the first auto-selection, and never set again, so
     * new data bound later is not auto-selected.
     */
    private boolean isFirst;
    private OnPayNoahItemListener listener;
    /**
     * The payment amount, compared against each account's balance divided by its rate.
     */
    private double mBalance;
    /**
     * Adapter position of the checked row; -1 means no row is checked yet.
     */
    int pos=-1;

    public PayNoahCheckDialogAdapter(int layoutResId, List<PayTypeBean> mData, double balance) {
        super(layoutResId, mData);
        context = NYApplication.getInstance();
        isFirst = true;
        mBalance = balance;
    }

    public interface OnPayNoahItemListener {
        void onClick(final int position, PayNoahCheckDialogAdapter adapter);
    }

    public void setOnPayNoahItemListener(OnPayNoahItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {

        double balance = DoubleFormatTool.getRoundHalfUpDouble(item.getBalance());
        double rate   = DoubleFormatTool.getRoundHalfUpDouble(item.getRadio());


        // Accounts of this type show their balance string exactly as received, while all others
        // are formatted to two decimals.
        boolean userNY = TextUtils.equals(item.getAccType(), "100007");

        helper.setText(R.id.tv_balance, String.format(mContext.getString(R.string.format_account_balance), userNY?item.getBalance():DoubleFormatTool.valueFormatWithTwo(item.getBalance())));
        helper.setText(R.id.title, item.getAcctName());

        final int position = helper.getAdapterPosition();

        CheckedTextView title = helper.getView(R.id.title);
        CheckBox       cb     = helper.getView(R.id.cb_pay);

        // The checkbox ignores its own clicks, so selection only happens through the row click
        // handler below.
        helper.getView(R.id.cb_pay).setClickable(false);

        View llPritem = helper.getView(R.id.ll_item);
        // position is captured at bind time, and the redraw after the callback is what moves the
        // check mark to the tapped row.
        llPritem.setOnClickListener(view -> {
            pos = position;
            if (listener != null) {
                listener.onClick(position, PayNoahCheckDialogAdapter.this);
            }
            notifyDataSetChanged();

        });


        // With a balance of 100 at rate 0.5 the account covers up to 200, so a payment of 150
        // keeps the row enabled and 250 disables it. A rate of 0 gives an infinite or NaN
        // quotient, and this comparison is then false.
        if (mBalance>balance/rate) {
            llPritem.setEnabled(false);
            helper.setTextColor(R.id.tv_balance, ContextCompat.getColor(mContext, R.color.black_hint_and_disable));
            title.setEnabled(false);

            helper.setVisible(R.id.tv_balance_tip, true);

        } else {
            llPritem.setEnabled(true);
            title.setEnabled(true);
            helper.setTextColor(R.id.tv_balance, ContextCompat.getColor(mContext, R.color.textColor));
            helper.setVisible(R.id.tv_balance_tip, false);
            // The first enabled row bound becomes the default selection, and the listener is
            // called here directly.
            if (isFirst) {
                isFirst = false;
                pos = position;
                listener.onClick(position, this);
            }
        }

        // Whether a row is checked depends only on pos, so every redraw recomputes all checkboxes
        // from that one value.
        if (pos == position)
            cb.setChecked(true);
        else
            cb.setChecked(false);

    }
}
