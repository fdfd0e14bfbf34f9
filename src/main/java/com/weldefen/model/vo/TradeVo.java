/*
 * Holds one trade as Gson maps it from JSON, with most fields as text and the variably shaped
 * coupons and payTypeParams kept as raw objects. The parse methods turn those raw values into
 * Coupon and PayTypeBean, so they only give results once Gson has filled the fields. Item,
 * Delivery, DeliveryItem and Coupon are plain nested holders.
 */
package com.weldefen.model.vo;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TradeVo {
    public String beanNums, beans, consignNum, couponPricing, couponPricingRate, discountFee,discount_fee, fromCommission, fromCommissionRate, hkPoint, itemnum, merId,  payType, points_fee,
            receiver_address, receiver_city, receiver_district, receiver_mobile, receiver_name, receiver_province,  toCommission, toCommissionRate, total_fee, batch, cType, companyId, dType,
            pType, payed_fee, payment, points, usedNum, type, status, tType, tid, title, nums, detailUrl, trade_type, from, to, pay_time, outSupplierOrderNo;
    /**
     * Gson reads either createdTime or created_time from the JSON into this field.
     */
    @SerializedName(value = "createdTime", alternate = "created_time")
    public String created_time;

    /**
     * Accepts both couponName and name from the JSON.
     */
    @SerializedName(value = "couponName", alternate = {"name"})
    public String couponName;

    //优惠券code
    @SerializedName(value = "couponCode", alternate = {"ruleCode"})
    public String couponCode;
    //支付方式
    public Object payTypeParams;
    //优惠券
    public Object coupons;

    /**
     * Kept as a raw object; no method here converts it.
     */
    public Object delivery;

    public List<Item> items;

    public TradeVo() {
    }

    public static class Item {
        public String logi_no, payment, pic_path, num, price, spec_info, title,status,vType;
    }

    public static class Delivery {
        public String logi_no, t_begin;
    }

    static public class DeliveryItem{
        public String corp_code,delivery_id,logi_id,logi_name,logi_no,post_fee,receiver_address,receiver_city,receiver_district,receiver_mobile,receiver_name,receiver_province,t_begin,tid;

    }

    public static class Coupon {
        public String couponCode, discountFee, name;

        public Coupon() {
        }
    }

    /**
     * 解析优惠券
     */
    public Coupon parseCouponParam() {
        // Returns null only when coupons is null; otherwise returns a Coupon whose fields stay
        // null unless coupons is a non-empty list. Only element 0 is read: a map gives an optional
        // couponCode plus required discountFee and name, a string becomes the code, and anything
        // else leaves the Coupon empty.
        Coupon coupon=null;
        if (this.coupons == null) {
            return null;
        }
        coupon = new Coupon();
        if (this.coupons instanceof List) {
            if (((List) this.coupons).size() > 0) {
                Object obj = ((List) coupons).get(0);
                if (obj != null && obj instanceof Map) {
                    Map map = (Map) obj;
                    if (map.containsKey("couponCode")) {
                        coupon.couponCode = Objects.requireNonNull(map.get("couponCode")).toString();
                    }
                    // requireNonNull throws NullPointerException when the map lacks discountFee or
                    // name, so a map element must carry both.
                    coupon.discountFee = Objects.requireNonNull(map.get("discountFee")).toString();
                    coupon.name = Objects.requireNonNull(map.get("name")).toString();
                } else if (obj != null && obj instanceof String) {
                    coupon.couponCode = (String) obj;
                }
            }
        }

        return coupon;
    }

    /**
     * 解析优惠券列表
     */
    public List<Coupon> parseCouponsParam() {
        // Works like parseCouponParam but over every element, giving one Coupon per element in
        // order, so ["A1", null] yields two Coupons, the second with all fields null. A non-list
        // coupons yields an empty list, and null coupons yields null.
        List<Coupon> couponsList=null;
        if (this.coupons == null) {
            return null;
        }
        couponsList = new ArrayList<>();
        if (this.coupons instanceof List) {
            if (((List) this.coupons).size() > 0) {
                for (int i = 0; i < ((List) this.coupons).size(); i++) {
                    Object obj = ((List) coupons).get(i);
                    Coupon coupon = new Coupon();
                    if (obj != null && obj instanceof Map) {
                        Map map = (Map) obj;
                        if (map.containsKey("couponCode")) {
                            coupon.couponCode = Objects.requireNonNull(map.get("couponCode")).toString();
                        }
                        coupon.discountFee = Objects.requireNonNull(map.get("discountFee")).toString();
                        coupon.name = Objects.requireNonNull(map.get("name")).toString();
                    } else if (obj != null && obj instanceof String) {
                        coupon.couponCode = (String) obj;
                    }
                    couponsList.add(coupon);
                }
            }
        }
        return couponsList;
    }

    /**
     * Only a LinkedTreeMap, the map type Gson builds for a JSON object in an Object field, is
     * read; any other value returns null. Both pay_type and name must be present, or toString
     * throws NullPointerException.
     */
    public PayTypeBean parsePayTypeParams() {
        PayTypeBean payBean = null;
        if (this.payTypeParams == null) {
            return null;
        }
        if (this.payTypeParams instanceof LinkedTreeMap) {
            payBean = new PayTypeBean();
           payBean.setPayType(((LinkedTreeMap) this.payTypeParams).get("pay_type").toString());
           payBean.setAcctName(((LinkedTreeMap) this.payTypeParams).get("name").toString());
        }
        return payBean;
    }
}
