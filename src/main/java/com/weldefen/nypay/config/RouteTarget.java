/*
 * Lowercase route paths as string constants on a source-retained annotation, some made of
 * slash-separated segments. Several form parent and child pairs by prefix, such as welfare with
 * welfare/buy, point with point/exchange and couponcard with couponcard/my.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allowed on fields, parameters, methods and local variables, but its uses do not survive
 * compilation.
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface RouteTarget {
    // oilCard and oilCard2 differ only by the trailing 2, so matching one must use exact equality,
    // not a prefix test.
    String oilCard = "recharge/oilcard";
    String oilCard2 = "recharge/oilcard2";
    String mobile = "recharge/mobile";

    /**
     * 微水果
     */
    String mall = "mall";
    String trade = "trade";
    String coupon_give = "coupon/give";
    String coupon_buy = "coupon/buy";
    String coupon_transfer = "coupon/transfer";
    String welfare = "welfare";
    String welfareBuy = "welfare/buy";
    String welfareGive = "welfare/give";
    String welfareTrans = "welfare/transfer";
    String commodity_my = "commodity/my";

    /**
     * 活动
     */
    String activities = "activities";

    /**
     * 回馈商品
     */
    String goods = "goods";

    /**
     * 我的订单
     */
    String orders_my = "ordrs/my";
    /**
     * 巨返界面
     */
    String diversion = "diversion";

    String offlinepay = "offlinepay";

    String tips = "tips";
    String nuodou = "nuodou";

    /**
     * 盈卡卷
     */
    String couponCard = "couponcard";
    String couponCard_my = "couponcard/my";

    /**
     * 微信端
     */
    String webservice = "webservice";
    String bankCard_my = "bankcard/my";
    String invitation = "invitation";
    String balance = "balance";
    /**
     * 还款
     */
    String repayMent = "repayment";
    // point is also the first segment of point_exchange, so a startsWith test on this path matches
    // point/exchange too.
    String point = "point";

    String lifefee = "lifefee";
    /**
     * 积分兑换
     */
    String exchange = "exchange";
    /**
     * 房屋
     */
    String rentHouse = "renthouse";
    /**
     * 工资预支单页url
     */
    String salary = "salary";
    String vendors = "vendors";

    String waybill = "waybill";
    // wayBillBuy and waybillBuy differ only in the case of their names and hold the same path, so
    // they compare equal.
    String wayBillBuy = "waybill/buy";
    String waybillBuy = "waybill/buy";

    String redFlower = "redflower";

    String point_exchange = "point/exchange";

    String card_my = "card/my";

    // Empty by default, which names no route.
    String type() default "";
}
