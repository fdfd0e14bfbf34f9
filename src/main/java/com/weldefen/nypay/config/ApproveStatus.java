/*
 * Pairs the status value the API uses with its Chinese label; getStatus gives the value to match
 * and getTitle the text to show.
 */
package com.weldefen.nypay.config;

/**
 * 商品审核状态 (Product.approve_status).
 */
public enum ApproveStatus {
    INSTOCK("instock", "库中");

    private final String status;
    private final String title;

    ApproveStatus(String status, String title) {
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
