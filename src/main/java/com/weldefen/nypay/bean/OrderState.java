/*
 * Static lookups that turn order codes into Chinese display labels for trade state, payment state,
 * order type and income or expense direction. They differ on unknown input. Trade state gives an
 * empty string, payment state falls back to failure, order type returns the code itself, and
 * direction treats anything but 0 as expense.
 */
package com.weldefen.nypay.bean;

import android.text.TextUtils;

public class OrderState {
    public OrderState() {
    }

    //获取交易状态
    public static String getOrderConsumptionState(String tradeStatus) {
        // A switch on a null String throws, so null is answered with an empty string first.
        if (tradeStatus == null) {
            return "";
        }
        switch (tradeStatus) {
            case "01":
                return "未完成";
            case "02":
                return "已完成";
            case "03":
                return "已撤销";
            case "04":
                return "锁定";
            case "05":
                return "支付中";
            case "06":
                return "已过期";
            case "07":
                return "处理中";
            case "11":
                return "已上架";
            case "12":
                return "已售出";
        }
        return "";
    }

    //获取付款状态
    public static String getPayState(String payStatus) {
        // TextUtils.equals accepts null, so a null status reaches the final branch and reads as
        // failure.
        if (TextUtils.equals(payStatus, "01")) {
            return "未支付";
        } else if (TextUtils.equals(payStatus, "02")) {
            return "处理中";
        } else if (TextUtils.equals(payStatus, "03")) {
            return "支付成功";
        } else {
            return "支付失败";
        }
    }

    //获取订单类型
    public static String getOrderType(String orderType) {
        if (TextUtils.equals(orderType, "01")) {
            return "诺豆通兑";
        } else if (TextUtils.equals(orderType, "02")) {
            return "诺豆转让";
        } else if (TextUtils.equals(orderType, "03")) {
            return "诺豆购买";
        } else if (TextUtils.equals(orderType, "04")) {
            return "诺豆消费";
        } else if (TextUtils.equals(orderType, "05")) {
            return "账户充值";
        } else if (TextUtils.equals(orderType, "06")) {
            return "信用卡还款";
        } else if (TextUtils.equals(orderType, "07")) {
            return "诺豆值赠送";
        }
        // Unknown codes, including null, are returned unchanged, so the raw code is still shown.
        return orderType;
    }

    //获取收支状态
    public static String getDict(String dict) {
        // Only the exact string 0 is income; null or empty values count as expense.
        if (TextUtils.equals(dict, "0")) {
            return "收入";
        }
        return "支出";
    }
}
