/*
 * Source-retained annotation listing fixed goods ids for purchase, transfer, gift and exchange
 * flows.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface GoodsId {
    String type() default "";

    String WEL_CREDIT_CARD = "2016041801"; //滴滴出行诺券购买
    String WEL_TRANS = "2018030601"; //转赠购买
    String WEL_BUY = "2018030602"; //福利币购买
    String WEL_TRANS_FLAT = "2018101101"; //福利币转赠
    String WEL_SEND = "2016041802"; //赠送
    String WEL_ND = "2016123100"; //老诺店券购买
    String WEL_EXCHANGE = "2018010300"; //兑换

    // These three ids have the form PREFIX_number, unlike the plain ten-digit ids above, so code
    // must not assume every id is numeric.
    String JSDTRAN = "JSDTRAN_20190605"; //兑换福利币
    String JSDTRANTTWO = "JSDTRAN_20190627"; //兑换福利币
    String JSDDIS = "JSDDIS_20190605"; //冲诺豆

}
