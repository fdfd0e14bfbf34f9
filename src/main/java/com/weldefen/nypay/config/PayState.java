/*
 * Payment-state codes as two-digit strings, from 01 for unpaid through 04 for failed; the leading
 * zero is part of each value, so compare them as strings.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 支付状态
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface PayState {
    String UNPAY = "01";
    String HANDLE = "02";
    String SUCCESS = "03";
    String FAILED = "04";

    String type() default UNPAY;
}
