/*
 * String codes for the two agreement-payment kinds, fee and repayment.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 协议支付类型
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface XyzType {
    String FEE = "fee";

    // Same text as RouteTarget.repayMent, so equals alone cannot tell the two apart.
    String REPAYMENT = "repayment";

    String type() default "";
}
