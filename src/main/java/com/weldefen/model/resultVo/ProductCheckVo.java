/*
 * Product check result holding general and assigned coupon lists and a nuodou string.
 */
package com.weldefen.model.resultVo;

import com.weldefen.model.vo.Coupon;

import java.util.List;

public class ProductCheckVo {
    public List<Coupon> generalCouponList;
    public List<Coupon> assignCouponList;
    public String nuodou;
}
