/*
 * Integer outcomes for a request: 1 for success, 2 for still pending and awaiting a result query,
 * 3 for failure.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 反馈状态
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface ResultStatus {

    /**
     * 完成-成功
     */
    int RESULT_SUCCESS = 1;

    /**
     * 等待查询结果
     */
    int RESULT_WAIT = 2;

    /**
     * 交易失败
     */
    int RESULT_FAIL = 3;

    // -1 by default, outside the 1 to 3 range, so an unset type matches no outcome.
    int type() default -1;
}
