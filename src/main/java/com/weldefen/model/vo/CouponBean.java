/*
 * Coupon list result: a total count plus CouponItem rows whose name, dates, fee, url, card number
 * and password are strings.
 */
package com.weldefen.model.vo;

import java.util.List;

public class CouponBean {
    public int total;
    public List<CouponItem> list;

    public static class CouponItem{
        public String name,giveTime,discountFee,endTime,url,cardPass,cardNo;


    }
}
