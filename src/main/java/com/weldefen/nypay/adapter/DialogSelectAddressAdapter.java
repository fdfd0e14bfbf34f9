/*
 * Lists cities in a selection dialog and checks the box of the row whose code matches the city
 * given to setSelectCityBean. Matching is by code, not by instance, so a separate CityBean
 * carrying the same code still shows as checked.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.model.vo.CityBean;
import com.weldefen.nypay.R;

import java.util.List;

public class DialogSelectAddressAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    private CityBean selectCityBean;

    public DialogSelectAddressAdapter(List<CityBean> mData) {
        super(R.layout.ad_select_address, mData);
    }

    /**
     * Storing the city and redrawing every row is how the check mark moves; passing null leaves
     * every box unchecked.
     */
    public void setSelectCityBean(CityBean city){
        this.selectCityBean = city;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean cityBean) {
        final int position = holder.getAdapterPosition();

        holder.setText(R.id.initial, cityBean.getInitial())
                .setText(R.id.city_name, cityBean.getName())
                .setChecked(R.id.cb_select, false);

        // The initial letter is filled in above but always hidden in this row layout.
        holder.setVisible(R.id.initial, false);

        // The row bean is looked up by adapter position and compared by code with equals.
        if (selectCityBean != null && getData().get(position).getCode().equals(selectCityBean.getCode())) {
            holder.setChecked(R.id.cb_select, true);
        } else {
            holder.setChecked(R.id.cb_select, false);

        }
    }
}
