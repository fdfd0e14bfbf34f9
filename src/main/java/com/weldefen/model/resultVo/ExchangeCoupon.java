/*
 * Holds a coupon exchange response as flat strings and converts it into a Coupon through
 * getCoupon.
 */
package com.weldefen.model.resultVo;

import com.weldefen.model.vo.Coupon;


public class ExchangeCoupon {
    public String discountFee;
    public String createdTime;
    public String status;
    public String couponCode;
    public String type;
    public String endTime;
    public String relUid;
    public String startTime;
    public String batch;
    public String description;
    public String companyId;
    public String id;
    public String ruleCode;
    public String genAmount;
    public String name;
    public String image;


    /**
     * Copies every field into a new Coupon but renames two: ruleCode becomes couponCode and id
     * becomes ruleId. This object's own couponCode is therefore dropped, and the Coupon's tid
     * stays null. Because Coupon equality and ordering use couponCode, converted coupons compare
     * by their rule code.
     */
    public Coupon getCoupon(){
        Coupon coupon=new Coupon();
        coupon.discountFee=discountFee;
        coupon.createdTime=createdTime;
        coupon.status=status;
        coupon.couponCode=ruleCode;
        coupon.type=type;
        coupon.endTime=endTime;
        coupon.relUid=relUid;
        coupon.startTime=startTime;
        coupon.batch=batch;
        coupon.description=description;
        coupon.companyId=companyId;
        coupon.ruleId=id;
        coupon.genAmount=genAmount;
        coupon.name=name;
        coupon.image=image;
        return coupon;
    }
}
