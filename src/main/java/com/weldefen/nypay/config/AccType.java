/*
 * Source-retained annotation for account type codes; its string constants are the accepted values,
 * and type() defaults to the first of them.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface AccType {

    String type() default ACCOUNT_ND;

    String ACCOUNT_ND = "100001"; //诺店

    String ACCOUNT_WELFARE = "100002";//诺福

    String ACCOUNT_JF = "100007"; //抵扣券

    String ACCOUNT_NJF = "100008"; //诺券

    String ACCOUNT_WALLET_FARE = "100011";//钱包诺福

}
