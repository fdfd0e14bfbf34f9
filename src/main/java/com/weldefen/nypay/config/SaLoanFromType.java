/*
 * Integer source codes for salary-advance records: 1 marks a repayment entry and 2 a loan entry.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 来源类型
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface SaLoanFromType {

    /**
     * 工资预支还款流水
     */
    int SA_LOAN_REPAY_DETAIL = 1;

    /**
     * 工资预支借款流水
     */
    int SA_LOAN_DETAIL = 2;

    // The -1 default fits neither source.
    int type() default -1;
}
