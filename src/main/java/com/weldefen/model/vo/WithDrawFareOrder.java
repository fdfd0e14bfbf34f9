/*
 * Three public text fields: order type, order number and waybill amount.
 */
package com.weldefen.model.vo;

public class WithDrawFareOrder {
    public String orderType ,orderNo,wayBillAmt;
}
