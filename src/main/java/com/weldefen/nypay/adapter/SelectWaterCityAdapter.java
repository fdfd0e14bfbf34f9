/*
 * Shows each CityWaterBean as one row whose text view holds the bean's area name, inside a layout
 * that the caller chooses through the constructor.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.model.vo.CityWaterBean;
import com.weldefen.nypay.R;

import java.util.List;

public class SelectWaterCityAdapter extends BaseQuickAdapter<CityWaterBean, BaseViewHolder> {

    public SelectWaterCityAdapter(int layoutResId, List<CityWaterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityWaterBean item) {
        // Only the area name is bound; no other bean field reaches the row.
        helper.setText(R.id.tv_item_select_city, item.getAreaName());
    }
}
