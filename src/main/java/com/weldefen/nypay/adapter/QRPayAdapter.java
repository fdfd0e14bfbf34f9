/*
 * Lists payment accounts, each with a balance line and a checkbox. The checked row is the one
 * whose bean is the same instance as checkPayTypeBean, which starts as the bean given to the
 * constructor. On a tap the listener is called first, and only then is the tapped bean stored and
 * every row redrawn, so during the callback the adapter still holds the previous selection. No row
 * is ever disabled for balance here.
 */
package com.weldefen.nypay.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.model.vo.PayTypeBean;
import com.weldefen.nypay.R;

import java.util.List;

/**
 * 扫码支付 收银台
 */
public class QRPayAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {
    private OnQRPayItemListener listener;
    /**
     * Compared by reference, so it must be an element of the data list itself for any row to be
     * checked.
     */
    private PayTypeBean checkPayTypeBean;

    public QRPayAdapter(int layoutResId, List<PayTypeBean> mData,PayTypeBean checkPayTypeBean) {
        super(layoutResId, mData);
        this.checkPayTypeBean=checkPayTypeBean;
    }

    public interface OnQRPayItemListener {
        void onClick(final int position, QRPayAdapter adapter);
    }

    public void setListener(OnQRPayItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {
        helper.setText(R.id.tv_balance, String.format(mContext.getString(R.string.format_account_balance), item.getBalance()));
        helper.setTextColor(R.id.tv_balance, ContextCompat.getColor(mContext, R.color.textColor));
        helper.setText(R.id.title, item.getAcctName());
        final int position = helper.getAdapterPosition();
        CheckedTextView title = helper.getView(R.id.title);
        TextView tv_balance_tip = helper.getView(R.id.tv_balance_tip);
        // The balance tip is always hidden in this list, and the balance always uses the normal
        // text colour.
        tv_balance_tip.setVisibility(View.GONE);

        CheckBox cb = helper.getView(R.id.cb_pay);

        // The bean at the bound position is compared by identity, which matches item as long as
        // the position is current.
        if(getData().get(position)==checkPayTypeBean){
            cb.setChecked(true);
        }else {
            cb.setChecked(false);
        }

        // The checkbox ignores its own clicks, so only the row click below changes the selection.
        helper.getView(R.id.cb_pay).setClickable(false);

        // The listener receives the position captured when the row was bound.
        helper.getView(R.id.ll_item).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(position,QRPayAdapter.this);
            }
            checkPayTypeBean = item;
            notifyDataSetChanged();
        });

    }
}
