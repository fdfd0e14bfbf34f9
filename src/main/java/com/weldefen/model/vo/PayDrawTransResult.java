package com.weldefen.model.vo;

import java.io.Serializable;

//预交易Result

public class PayDrawTransResult implements Serializable{
    /**
     * The amounts and the rate are Strings, so any arithmetic must parse them first.
     */
    public String payAmount; // 应付金额 == 交易金额 (本次现金支付的金额)
    public String ratePA; // 总优惠比例
    public String dueAmount; // 应付总金额
    public String expireDate; // 失效日期
    public String orderNo; // 订单号
}
