package com.weldefen.model.vo;

import java.io.Serializable;

/**
 * Plain Serializable holder with no parcel support; every field is text, including amounts and
 * state codes.
 */
public class OrderEntity implements Serializable {
    public String res1;
    public String userId;
    public String userName;
    public String orderNo;
    public String orderName;
    public String orderType;
    public String tranDate;
    public String tranTime;
    public String goodsType;
    public String goodsAmt;
    public String transAmt;
    //order state
    //01：创建订单
//02：支付中
//03：支付成功
//04：订单已过期
//05：支付失败
//06：操作处理中
//07：支付完成
//08：已撤销
    public String orderState;
    public String payType;//pay type
    ////支付状态：支持渠道支付,1:待支付,  2:用户取消, 4:微信取消, 5:支付未完成, 6:支付完成,7:支付结束;8:充值结束(广告);10:待支付（一代的充值值）, 11:未完成（一代的充值值）, 12:拨测失败（一代的充值值）, 99:待支;
    public String payState;
    public String phoneNo;//phone no
    public String extOrderNo;
    public String rechargeNo;
    public String res2;
    public String res3;
}
