/*
 * Card type codes as strings. @StringDef lets lint check annotated fields, parameters, return
 * values and locals against its list. Because retention is SOURCE, the annotation and its type()
 * default are gone after compiling.
 */
package com.weldefen.model.annotations;

import androidx.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@StringDef({CardType.CARD_REPAY,CardType.CARD_PRESENT,CardType.CARD_JD,
        CardType.CARD_YHD,CardType.CARD_CNPC,
        CardType.CARD_MOBILE,CardType.CARD_SINOPEC,CardType.CARD_CHEAPSIN,CardType.CARD_CHEAPCNP,
        CardType.CARD_WELFARE_TRANS})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD,ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface CardType {
    public String CARD_REPAY = "REPAY";//还款卡
    public String CARD_PRESENT = "PRESENT";//礼品卡
    public String CARD_JD = "JD";//象天卡
    public String CARD_YHD="YHD";//一百券
    public String CARD_CNPC="CNPC";//石油加油卡
    public String CARD_MOBILE="MOBILE";//手机话费
    public String CARD_SINOPEC="SINOPEC";//中石化加油卡
    public String CARD_CHEAPSIN="CHEAPSIN";//加油卡券
    public String CARD_CHEAPCNP="CHEAPCNP";//加油卡券
    public String CARD_WELFARE_TRANS = "WELTRANF";//福利转赠

    String type() default CARD_JD;
}
