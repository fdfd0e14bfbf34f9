/*
 * Source-retained annotation for goods kinds: two word values and three two-digit codes.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface GoodsType {
    String type() default "";


    // The word values and the numeric codes come in two separate groups, so a value is compared
    // only within its own group.
    String MATERIAL = "material";
    String VIRTUAL = "virtual";
    String ELC_COUPON = "01"; //电子券
    String WELFARE = "02"; //福利券
    String FUEL = "03"; //电子加油券

}
