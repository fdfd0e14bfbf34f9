/*
 * Draws the chosen address levels as a vertical timeline, where each row has a city name, a circle
 * marker and a line whose margins depend on its position. The city passed to setSelectCityBean is
 * highlighted in the accent colour by reference identity. A last entry with no code gets a hollow
 * circle, while every other row gets a solid one.
 */
package com.weldefen.nypay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.model.vo.CityBean;
import com.weldefen.nypay.R;

import java.util.List;

public class DialogShowAddressAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    private CityBean selectCityBean;

    public DialogShowAddressAdapter(List<CityBean> mData) {
        super(R.layout.ad_show_address, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean cityBean) {
        View item_layout = holder.getView(R.id.line);
        View circle = holder.getView(R.id.circle);
        TextView city_name = holder.getView(R.id.city_name);
        city_name.setText(cityBean.getName());
        // == compares instances, so a different CityBean with the same code stays in the default
        // black text colour.
        if (selectCityBean == cityBean) {
            city_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            city_name.setTextColor(ContextCompat.getColor(mContext, R.color.textColor_black));
        }

        final int position = holder.getAdapterPosition();
        // The hollow marker needs both conditions: a null code on any row other than the last
        // still gets a solid circle.
        if (position == getData().size()-1&&cityBean.getCode()==null){
            circle.setBackground(ContextCompat.getDrawable(mContext,R.drawable.hollow_circle));
        }else {
            circle.setBackground(ContextCompat.getDrawable(mContext,R.drawable.solid_circle));
        }


        // Margins are changed on the row's existing LayoutParams, and every branch sets all four
        // sides so a recycled view cannot keep an earlier row's top or bottom margin. The first
        // row gets 20dp left and top, the last row gets 20dp left and bottom, and the rest get
        // only 20dp left. A one-row list takes the first branch.
        if (position == 0) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) item_layout.getLayoutParams();
            margin.setMargins(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20),
                    0, 0);
            item_layout.requestFocus();
        } else if (position == getData().size() - 1) {

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) item_layout.getLayoutParams();
            margin.setMargins(DensityUtil.dip2px(mContext, 20), 0,
                    0, DensityUtil.dip2px(mContext, 20));
            item_layout.requestFocus();
        } else {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) item_layout.getLayoutParams();
            margin.setMargins(DensityUtil.dip2px(mContext, 20), 0,
                    0, 0);
            item_layout.requestFocus();
        }
    }

    /**
     * Replacing the selection redraws all rows so that the previous highlight returns to black.
     */
    public void setSelectCityBean(CityBean cityBean) {
        this.selectCityBean = cityBean;
        this.notifyDataSetChanged();
    }
}
