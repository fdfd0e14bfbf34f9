/*
 * Pairs each API status code with its label. values() returns declaration order, so PICKUP ("05")
 * comes first. Codes 01 to 04 match CouponStatus's codes but have different labels for 02 and 03.
 */
package com.weldefen.nypay.config;

/**
 * 我的商品 (commodity coupons) status codes with their labels.
 */
public enum CommodityStatus {
    PICKUP("05", "待提货"),
    UNUSED("01", "未使用"),
    ONSALE("03", "寄售中"),
    USED("02", "已提货"),
    INVALID("04", "已失效"),
    CONSIGN("06", "已寄售");

    private final String status;
    private final String title;

    CommodityStatus(String status, String title) {
        this.status = status;
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
