/*
 * Binds each CityBean's name into one TextView per row, with the row layout chosen by the caller.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.model.vo.CityBean;
import com.weldefen.nypay.R;

import java.util.List;

/**
 * Lists cities, one text view per row showing the city name (the CityBean twin of
 * SelectWaterCityAdapter).
 */
public class SelectCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    /**
     * The layout must contain tv_item_select_city or convert fails to find its view.
     */
    public SelectCityAdapter(int layoutResId, List<CityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        // A null name leaves the row's text empty instead of failing.
        helper.setText(R.id.tv_item_select_city, item.getName());
    }
}
