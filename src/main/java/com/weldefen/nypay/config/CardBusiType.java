/*
 * Source-retained annotation for card activation modes, given as two-digit codes. Codes 01 to 03
 * use a number and/or a password, and 11 and 12 use a link.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface CardBusiType {

    // The empty default matches none of the codes below.
    String type() default "";

    String NUM = "02"; //卡号
    String NUM_PWD = "01"; //卡号+密码
    String PWD = "03";  //序列号+密码
    String URL = "11";       //链接激活
    String NUM_URL = "12";       //链接+卡号激活

}
