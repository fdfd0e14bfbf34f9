/*
 * Source-retained annotation for redemption code types. Its values mix two-digit codes for
 * write-off codes with word values for top-up codes and scanning.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface CouponType {
    // The empty default matches none of the listed types.
    String type() default "";

    String COMMON = "00"; //普通核销码
    String ASSIGN = "11"; //指定核销码
    String SPECIALASSIGN = "33"; //特殊指定核销码
    String CONSIGNMENT = "22"; //分销核销码
    String MOBILE = "mobile"; //手机充值码
    String ELEC = "eCard"; //水电费充值码
    String GAS = "gas"; //燃气充值码
    String SCAN = "qrCode";
}
