/*
 * Public text fields naming sender and receiver customers, amount, phone, time and order number.
 */
package com.weldefen.model.vo;

public class WelfareSender {
    public String customerId,customerName,recCustomerId,sendAmt,recMobilePhone,createTime,orderNo;
}
