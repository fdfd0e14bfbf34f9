/*
 * Renders the user's bound bank cards with the bank name, a masked card number, and a background,
 * logo and icon looked up by bank code. Each card also shows a card-type name and a default-card
 * label.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.constant.BankModel;
import com.weldefen.model.util.DESUtil;
import com.weldefen.model.vo.BankInfo;
import com.weldefen.nypay.R;

import java.util.List;
import java.util.Map;

public class MeBankAdapter extends BaseQuickAdapter<BankInfo, BaseViewHolder> {

    public MeBankAdapter(int layoutResId, List<BankInfo> mData) {
        super(layoutResId, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankInfo item) {
        Map<String, Integer> map = BankModel.getBankResId(item.bankCode);
        // The stored number is encrypted. After decryption only the last four characters are kept,
        // so a card ending in 1234 shows "**** 1234", while a null decryption result shows just
        // "**** ".
        String cardNO = DESUtil.decrypt(item.cardNo, DESUtil.PASSWORD);

        helper.setText(R.id.tv_bank_title, item.bankName)
                .setText(R.id.tv_bank_number,
                        "**** " + (cardNO != null ? cardNO.substring(cardNO.length() - 4) : ""))
                .setBackgroundRes(R.id.bank_item_background, map.get("bankground"))
                .setImageResource(R.id.bank_logo, map.get("logo"))
                .setImageResource(R.id.bank_item_icon, map.get("icon"))
                .setGone(R.id.tv_bank_default, "00".equals(item.cardFlag))
                .setText(R.id.bank_type, (CharSequence) BankModel.getBankTypeName().get(item.cardType));
    }
}
