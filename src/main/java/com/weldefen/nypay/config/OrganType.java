/*
 * String codes for a user's identity state, kept as constants on an annotation with source
 * retention, so its uses on code are dropped at compile time.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用户身份状态
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface OrganType {
    /**
     * 单位
     */
    String USER_UNIT = "01";

    /**
     * 注册用户
     */
    String USER_REGI = "02";

    /**
     * 有效用户
     */
    String USER_ACTIVE = "03";

    // Empty by default, so an unset type equals none of the three identity codes.
    String type() default "";
}
