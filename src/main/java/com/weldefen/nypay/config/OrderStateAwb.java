/*
 * Source-retained annotation for order states of the AWB kind. The names overlap
 * OrderConsumeState, but the codes differ, so the two sets must not be mixed.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface OrderStateAwb {

    String type() default "";

    // STATE_DOING is "00" here but "07" in OrderConsumeState.
    String STATE_DOING = "00";
    String STATE_ONLOCK = "01";
    String STATE_EXPIRED = "02";
    String STATE_SALED = "03";
    String STATE_ONSALE = "04";

}
