/*
 * Source-retained annotation for fee or user category codes, which are given as short uppercase
 * words.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface FeeType {
    String type() default "";

    String PT = "PT"; //普通用户
    String KS = "KS";  //跨省
    String JJ = "JJ";   //节假日
    String CARD = "CARD";

}
