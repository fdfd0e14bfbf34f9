/*
 * Uppercase two-letter string codes for transfer kinds, one for each points type.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 转赠类型
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface ZsType {
    /**
     * J积分转账
     */
    String TRANS_JS = "JJ";
    /**
     * K积分转账
     */
    String TRANS_KS = "KS";
    /**
     * PT积分转账
     */
    String TRANS_PT = "PT";

    // Default is the literal PT, equal to TRANS_PT, so an unset type reads as a PT transfer.
    String type() default "PT";
}
