/*
 * Maps a quick-payment JSON object with capitalised keys onto lower-case fields through Gson
 * SerializedName names; BackEndUrl is also accepted under the key url.
 */
package com.weldefen.model.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class QuickPay {
    @SerializedName("Merid")
    public String merid;// 商户号
    @SerializedName("MerOrderNo")
    public String merOrderNo;// 商户订单号
    @SerializedName(alternate = { "url" }, value = "BackEndUrl")
    public String backEndUrl;// 平台通知地址
    @SerializedName("CustomerId")
    public String customerId;// 客户注册号
    @SerializedName("CustomerName")
    public String customerName;// 用户名
    @SerializedName("CertNo")
    public String certNo;// 证件号
    @SerializedName("ExpiredDuration")
    public String expiredDuration;// 链接失效时间
    @SerializedName("BusiCode")
    public String busiCode;// 业务代码
    @SerializedName("PayAmount")
    public String payAmount;// 交易金额

    public QuickPay() {
    }

    /**
     * Builds a new instance from the text and leaves this object unchanged. Null or empty input
     * gives null, and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public QuickPay parseJson(String json) {
        if (TextUtils.isEmpty(json)) return null;

        Gson gson = new Gson();
        return gson.fromJson(json, QuickPay.class);
    }

    /**
     * Returns the same constant whatever the fields hold.
     */
    public String getPostQuickParam() {
        return "quick=1";
    }
}
