/*
 * Source-retained annotation for order type codes: two-digit strings covering welfare, upgrade,
 * repayment, supply, rent and voucher orders.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface OrderType {

    String type() default "";

    String WELFARE_CONVERT = "01";
    String WELFARE_MAKE_OVER = "02";
    String WELFARE_PAY = "03";
    String WELFARE_GOODS = "04";
    String USER_UP = "05";
    String BANK_REPAY = "06";
    String WELFARE_GIVES = "07";
    // RENT_EX "11" is declared before SUPPLY_ORDER "10", and no code 08 or 09 exists here.
    String RENT_EX = "11";
    String SUPPLY_ORDER = "10"; // 供应链订单
    String AWB_TRANSFTER = "19"; // 诺券转赠
    String AWB_BUY = "20"; // 诺券购买
}
