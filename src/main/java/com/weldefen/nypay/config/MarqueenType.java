/*
 * Source-retained annotation for marquee types; when no type is given it defaults to the ordinary
 * marquee, "01".
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface MarqueenType {
    String type() default QY_PT;

    String QY_PT = "01"; //普通跑马灯
    String QY_AS = "02";  //申请跑马灯
    String QY_BUY = "03";  //购买跑马灯
}
