/*
 * One trade line of an order, which FareOrder.getInTrans matches by transType.
 */
package com.weldefen.model.vo;

public class FareTrans {
    /*
        交易日期
     */
    public String transDate;

    /*
        交易类型
     */
    public String transType;

    /*
        交易金额
     */
    public String transAmt;
}
