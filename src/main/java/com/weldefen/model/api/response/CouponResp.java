/*
 * A page of coupon cards: paging info plus the card list, which Gson reads from orderList or from
 * rows.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.PageInfo;

import java.util.List;

public class CouponResp {
    @SerializedName(value = "pageInfo" )
    public PageInfo pageInfo;
    @SerializedName(value = "orderList", alternate = "rows")
    public List<CardCouponBean> flows;
}
