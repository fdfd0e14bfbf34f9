/*
 * Source-retained annotation for order status strings that the code compares by exact,
 * case-sensitive equality.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface OrderTypeStatus {

    String TRADE_CLOSED = "TRADE_CLOSED";//交易关闭  诺券共用
    String TRADE_FINISHED = "TRADE_FINISHED";//交易完成  诺券共用
    String WAIT_BUYER_PAY = "WAIT_BUYER_PAY";//未付款
    String WAIT_CONFIRM_GOODS = "WAIT_CONFIRM_GOODS";//未确认收货
    String WAIT_SEND_GOODS = "WAIT_SEND_GOODS";//待发货
    String COMMENT_SUCCESS = "COMMENT_SUCCESS";//已评价
    // "closed" is lowercase and different from "TRADE_CLOSED", so a status of one will not match
    // the other.
    String CLOSED = "closed";//关闭
    // The mixed case in "RECHArGE" is part of the value and must be matched exactly as written.
    String RECHArGE = "RECHArGE";//充值中
    String RECHArGE_SECCESS = "RECHArGE_SECCESS";//充值成功
    String UNPAYED = "unpayed";//未支付
    String PAYED = "payed";//已支付
    String WAIT_GROUP_FULL = "WAIT_GROUP_FULL";//等待组团
    String CONSIGN = "Consign";//零售包
    String TRADE_CLOSED_BY_SYSTEM = "TRADE_CLOSED_BY_SYSTEM";// 关闭订单-"取消 诺豆兑换订单"

    // The default is WAIT_BUYER_PAY; this member is declared after the constants.
    String type() default WAIT_BUYER_PAY;
}
