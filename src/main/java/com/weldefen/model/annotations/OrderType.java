/*
 * Order type codes stored as two-digit strings. @StringDef lets lint check annotated values
 * against its list. Because retention is SOURCE, nothing is checked at run time.
 */
package com.weldefen.model.annotations;

import androidx.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@StringDef({OrderType.WELFARE_EXCHANGE, OrderType.WELFARE_TRANSFER, OrderType.WELFARE_BUY, OrderType.WELFARE_CONSUME,
    OrderType.NUODOU_BUY, OrderType.CREDIT_REPAY, OrderType.WELFARE_SEND, OrderType.NUODOU_EXCHANGE,
    OrderType.AUTO_PURCHASE, OrderType.OUTSIDE_SUPPLIER, OrderType.RENT_EXCHANGE,
    OrderType.CREDIT_TRANSFER,OrderType.JFEXCHAN
    })
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD,ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface OrderType {
    // The codes are compared as strings, so the leading zero matters: "01" and "1" are different
    // values.
    public String WELFARE_EXCHANGE="01";
    public String WELFARE_TRANSFER="02";
    public String WELFARE_BUY="03";
    public String WELFARE_CONSUME="04";
    public String NUODOU_BUY="05";
    public String CREDIT_REPAY="06";
    public String WELFARE_SEND="07";
    public String NUODOU_EXCHANGE="08";
    public String AUTO_PURCHASE="09";
    public String OUTSIDE_SUPPLIER="10";
    public String RENT_EXCHANGE="11";
    public String JFEXCHAN="12";
    public String JF_LOTTERY = "13";
    public String CREDIT_TRANSFER = "14";
    public String SELF_PRODUCT = "15";

    // The default is "01", but with SOURCE retention this member cannot be read at run time.
    String type() default WELFARE_EXCHANGE;
}
