/*
 * Four fixed, immutable statuses: getStatus gives the two-digit code to send or compare, getTitle
 * gives the label to show, and values() lists them from 01 to 04.
 */
package com.weldefen.nypay.config;

/**
 * 券状态: the status code the coupon list queries send and the coupons carry, with its label.
 */
public enum CouponStatus {
    UNUSED("01", "未使用"),
    USED("02", "已使用"),
    ONSALE("03", "出售中"),
    INVALID("04", "已失效");

    private final String status;
    private final String title;

    CouponStatus(String status, String title) {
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
