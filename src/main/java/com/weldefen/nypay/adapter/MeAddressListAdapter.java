/*
 * Lists the user's saved addresses with the name, a masked phone number, a default badge and the
 * joined full address. The edit button is exposed as a child click target. The badge is tinted
 * from theme colours held in static Constant fields, which are read on every bind, so a theme
 * change shows after the next redraw.
 */
package com.weldefen.nypay.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.model.vo.AddressVo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.lai.library.ButtonStyle;

import java.util.List;

public class MeAddressListAdapter extends BaseQuickAdapter<AddressVo.ListBean, BaseViewHolder> {


    public MeAddressListAdapter(List<AddressVo.ListBean> mData) {
        super(R.layout.ad_me_address_list, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressVo.ListBean item) {

        // The "#" prefix is added before the emptiness checks, but the result is only used when
        // the raw value is non-empty. A bare hex value such as "FF3300" becomes "#FF3300" for
        // Color.parseColor, and an empty theme leaves the badge's own colours.
        String themeColor = "#" + Constant.mThemeBgColor;
        String  textColor = "#" + Constant.mThemeFontColor;

        ButtonStyle tv_default = helper.getView(R.id.tv_default);

        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            tv_default.setNormalColor(themeColor);
            tv_default.setPressedColor(themeColor);
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            tv_default.setTextColor(Color.parseColor(textColor));
        }
        helper.addOnClickListener(R.id.tv_edit)
                .setText(R.id.tv_username, item.getName())
                .setText(R.id.tv_phone, RegexUtil.phoneNoHide(item.getPhone()))
                .setVisible(R.id.tv_default, item.getDef_addr().equals("1"))//0否1是
                .setText(R.id.tv_address, showAddress(item));


    }

    /**
     * Province, city, district and street are joined with no separators, and StringBuffer.append
     * writes any null field as the text "null".
     */
    private String showAddress(AddressVo.ListBean bean) {
        StringBuffer sbAddress = new StringBuffer();
        sbAddress.append(bean.province)
                .append(bean.city)
                .append(bean.district)
                .append(bean.getAddr());
        return sbAddress.toString();
    }
}
