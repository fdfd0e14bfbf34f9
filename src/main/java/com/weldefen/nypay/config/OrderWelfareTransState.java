/*
 * String codes for a welfare transfer's state, held as constants on a source-retained annotation
 * that may mark fields, parameters, methods and locals but is dropped when the code is compiled.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 福利转账状态
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface OrderWelfareTransState {
    /**
     * 未售
     */
    String STATE_UNDO = "03";
    /**
     * 待上架
     */
    String STATE_LOCK = "04";
    /**
     * 已上架
     */
    String STATE_ON = "12";
    /**
     * 已售出
     */
    String STATE_SELLED = "11";

    // Empty by default, which matches none of the four state codes.
    String type() default "";
}
