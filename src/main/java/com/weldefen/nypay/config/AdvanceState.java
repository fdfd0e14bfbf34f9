/*
 * Source-retained annotation for advance and salary states. Unlike the numeric codes elsewhere,
 * these values are camel-case words, and matching on them is case-sensitive.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface AdvanceState {

    // The default is TRADE_FEE, not SUCCESS.
    String type() default TRADE_FEE;

    String SUCCESS = "success";      //提现成功
    String PROCESSING = "processing"; //处理中
    String FAILED = "failed";       //失败
    String EXPIRED = "expired";       // 已过期
    String REPAYED = "repayed";      //已还款
    String UNREPAYED = "unrepayed";    //未还款
    String TRADE_FEE = "tradeFeePayed"; //支付手续费
    String TRADE_FEE_UN = "tradeFeeUnPayed"; //未支付手续费

}
