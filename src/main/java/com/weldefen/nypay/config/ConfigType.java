package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Keys for tip configuration entries and for attribute codes; this annotation shares its simple
 * name with the model class com.weldefen.model.vo.ConfigType.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface ConfigType {
    String type() default "";

    String EXCHANGE = "exchange01Tip";
    String WELTRANS = "welTrans01Tip";
    String SEND = "send01Tip";   //诺券转赠




    // Short attribute codes, matched as exact lowercase text.
    String ATTR_XJ = "xj";
    String ATTR_JF = "jf";
    String ATTR_QY = "qy";

}
