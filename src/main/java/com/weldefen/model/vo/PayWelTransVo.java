/*
 * Carries an order number and a result-tips string as a serializable pair; the accessors store and
 * return each value unchanged.
 */
package com.weldefen.model.vo;

import java.io.Serializable;

public class PayWelTransVo implements Serializable {

    private String orderNo;
    private String transResultTips;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTransResultTips() {
        return transResultTips;
    }

    public void setTransResultTips(String transResultTips) {
        this.transResultTips = transResultTips;
    }

}
