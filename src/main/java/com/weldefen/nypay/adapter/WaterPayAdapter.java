/*
 * Binds utility bill rows. The fee type code given at construction picks the icon and the fee
 * name. Each row's pay date, stored as yyyyMM, becomes a year-month label with the fee name after
 * it, and the balance is shown with two decimals.
 */
package com.weldefen.nypay.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.vo.WaterPayBillBean;
import com.weldefen.nypay.R;

import java.util.List;

public class WaterPayAdapter extends BaseQuickAdapter<WaterPayBillBean.ListBean, BaseViewHolder> {

    /**
     * Compared with WATERFEE, ELECTFEE and GASFEE; any other value sets neither icon nor date
     * text, and a null value makes the string switch throw.
     */
    private String fromType;

    public WaterPayAdapter(int layoutResId, String fromType, List<WaterPayBillBean.ListBean> data) {
        super(layoutResId, data);
        this.fromType = fromType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WaterPayBillBean.ListBean item) {
        // An empty pay date gives null here. For example, 201803 is parsed with yyyyMM and printed
        // as 2018年03月.
        String date = TextUtils.isEmpty(item.getPayDate()) ? null : DateTimeUtil.formatMills(DateTimeUtil.stringToMills(item.getPayDate(),"yyyyMM"),"yyyy年MM月");
        String finalData = null;
        switch (fromType){
            case "WATERFEE" :
                helper.setImageResource(R.id.water_icon, R.drawable.icon_water);
                if (!TextUtils.isEmpty(date)) finalData = TextUtils.concat(date,mContext.getString(R.string.water_rate)).toString();
                break;
            case "ELECTFEE" :
                helper.setImageResource(R.id.water_icon, R.drawable.icon_electricity);
                if (!TextUtils.isEmpty(date)) finalData = TextUtils.concat(date,mContext.getString(R.string.electricity_rate)).toString();
                break;
            case "GASFEE" :
                helper.setImageResource(R.id.water_icon, R.drawable.icon_coal);
                if (!TextUtils.isEmpty(date)) finalData = TextUtils.concat(date,mContext.getString(R.string.coal_rate)).toString();
                break;
        }

        // With no label built, the view keeps whatever text it already had, because recycled rows
        // are not cleared first.
        if (!TextUtils.isEmpty(finalData)) {
            helper.setText(R.id.water_data, finalData);
        }

        // The balance is formatted to two decimals and then placed into the money format string.
        helper.setText(R.id.water_money,String.format(mContext.getString(R.string.format_money),DoubleFormatTool.valueFormatWithTwo(item.getBalance())));
    }
}
