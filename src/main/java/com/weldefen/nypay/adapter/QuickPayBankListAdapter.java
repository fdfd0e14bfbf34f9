/*
 * Shows a bank list for adding a quick-payment card. Each entry is a bank-name string, drawn as a
 * card with that name, a fixed masked-number text, and a background colour and icon picked by
 * matching the name. The name is compared exactly against thirteen fixed literals, and any other
 * text falls to the default branch.
 */
package com.weldefen.nypay.adapter;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;

import java.util.List;

/**
 * 添加快捷支付bank列表
 */
public class QuickPayBankListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickPayBankListAdapter(int layoutResId, List<String> mData) {
        super(layoutResId, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Styling and texts touch different views, so their order does not matter.
        initBankView(helper, item);

        // The number text is the same constant for every row; only the title changes with the
        // data.
        helper.setText(R.id.tv_bank_title, item)
                .setText(R.id.tv_bank, "****  ****  ****  1234");
    }

    /**
     * Resolves a colour resource and a drawable for the bank name, then applies the colour to the
     * CardView background and the drawable to the icon view.
     */
    private void initBankView(BaseViewHolder helper, String bankName) {

        // The defaults equal the pair of one named case, so an unmatched name looks the same as
        // that bank.
        int backgroundColor = R.color.bank_china;
        int icon = R.drawable.bank_china;

        // A switch on a String compares with equals after a hashCode check, and a null name throws
        // NullPointerException.
        switch (bankName) {
            case "工商银行":
                backgroundColor = R.color.bank_icbc;
                icon = R.drawable.bank_icbc;
                break;
            case "中国银行":
                backgroundColor = R.color.bank_china;
                icon = R.drawable.bank_china;
                break;
            case "建设银行":
                backgroundColor = R.color.bank_ccb;
                icon = R.drawable.bank_ccb;
                break;
            case "交通银行":
                backgroundColor = R.color.bank_communications;
                icon = R.drawable.bank_communications;
                break;
            case "农业银行":
                backgroundColor = R.color.bank_agricultural;
                icon = R.drawable.bank_agricultural;
                break;
            case "平安银行":
                backgroundColor = R.color.bank_pingan;
                icon = R.drawable.bank_pingan;
                break;
            case "浦东发展银行":
                backgroundColor = R.color.bank_spdb;
                icon = R.drawable.bank_spdb;
                break;
            case "民生银行":
                backgroundColor = R.color.bank_cmsb;
                icon = R.drawable.bank_cmsb;
                break;
            case "光大银行":
                backgroundColor = R.color.bank_ceb;
                icon = R.drawable.bank_ceb;
                break;
            case "兴业银行":
                backgroundColor = R.color.bank_cib;
                icon = R.drawable.bank_cib;
                break;
            case "邮政银行":
                backgroundColor = R.color.bank_postal;
                icon = R.drawable.bank_postal;
                break;
            case "上海银行":
                backgroundColor = R.color.bank_bos;
                icon = R.drawable.bank_bos;
                break;
            case "广发银行":
                backgroundColor = R.color.bank_gdb;
                icon = R.drawable.bank_gdb;
                break;
            // The empty default keeps the initial colour and icon.
            default:
        }

        ((CardView) helper.getView(R.id.bank_item_background))
                .setCardBackgroundColor(ContextCompat.getColor(NYApplication.getInstance(), backgroundColor));
        // The icon is set on every bind, so a recycled card always shows the icon for its current
        // name.
        helper.setImageResource(R.id.bank_item_background_icon, icon);
    }
}
