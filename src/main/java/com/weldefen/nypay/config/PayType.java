/*
 * Payment-method codes as strings, with a default element for marking which method a value holds;
 * the values follow no single pattern, mixing CARDPAY and QUICKPAY with forms such as ALI_APP,
 * WX_APP, NY_JF, ND_QY and ND_QK.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 支付方式
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface PayType {
    String PAY_CARD = "CARDPAY";
    String PAY_ALI_MOBILE = "ALI_APP";

    /**
     * 积分支付
     */
    String PAY_JF = "NY_JF";

    /**
     * 宁优
     */
    String PAY_NY = "ND_QY";

    /**
     * 快捷
     */
    String PAY_QUICK = "QUICKPAY";

    /**
     * 快钱
     */
    String PAY_QK = "ND_QK";

    /**
     * 微信支付
     */
    String PAY_APP_WX = "WX_APP";

    // Defaults to PAY_CARD, so an unset type means the card code rather than an empty value.
    String type() default PAY_CARD;
}
