/*
 * Source-retained annotation for order consumption states, given as two-digit codes.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface OrderConsumeState {

    String type() default "";

    // The declaration order does not follow the codes: 03 comes first, and 11 and 12 come last.
    String STATE_UNDO = "03";  //待消费
    String STATE_DONE = "02";            //已消费
    String STATE_UNDONE = "01";          //锁定余额
    String STATE_PAYING = "05";            //支付中
    String STATE_ONLOCK = "04";        //锁定库存
    String STATE_DOING = "07";            //消费中
    String STATE_SALED = "12";            //买出
    String STATE_ONSALE = "11";            //买入
    String STATE_EXPIRED = "06";            //已过期

}
