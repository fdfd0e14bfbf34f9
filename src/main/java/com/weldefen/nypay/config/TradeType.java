/*
 * Lowercase string codes for a trade method, mostly two letters, with xyz as the only three-letter
 * code.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 交易方式
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface TradeType {
    String DH = "dh";
    /**
     * 再构
     */
    String ZG = "zg";
    /**
     * 赞赏 同加购
     */
    String ZZ = "zz";
    /**
     * 结算
     */
    String JS = "js";
    /**
     * 转赠 ZS
     */
    String ZS = "zs";
    // pt is lowercase, so it does not equal the uppercase PT that ZsType uses for its PT transfer.
    String PT = "pt";

    String XYZ = "xyz";


    String type() default "";
}
