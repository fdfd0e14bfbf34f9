/*
 * Order detail record that also serves as its own child type, since mCoupons holds nested
 * OrderDetailEntity sub-orders. Gson fills it by field name, with alternate keys so one class
 * accepts several payload shapes: goodAmt also takes "goodsAmt", and sendAmt takes "transAmt" or
 * "initAmt". It crosses Android component boundaries as a Parcelable, and getDiscount derives a
 * display discount from those two amounts.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.util.DoubleFormatTool;

import java.util.List;

/**
 * 订单实体类
 */

public class OrderDetailEntity implements Parcelable{
    //现价
    @SerializedName(alternate = "goodsAmt", value = "goodAmt")
    public String goodAmt;
    public String payUrl;
    //售价
    @SerializedName(alternate = {"transAmt", "initAmt"}, value = "sendAmt")
    public String sendAmt;

    public String recCustomerId;
    public String recMobilePhone;
    public String customerName;
    public String goodsType;


    /**
     * Gson fills this from "appDisplay" or "smallLogoUrl"; if both keys appear, the one processed
     * last wins.
     */
    @SerializedName(alternate = "smallLogoUrl", value = "appDisplay")
    public String appDisplay;
    public String pcDisplay;

    public String merid;  // 商户号
    public String merOrderNo;
    public String payAmount;
    public String expiredDuration;
    public String merDiscount;
    public String backEndUrl;
    public String frontEndUrl;
    public String payType;  //支付通道
    public String orderType;
    public String resultMessage;
    //1, 单个订单 2，父订单 3，子订单

    public String radio;

    /**
     * Accepts either "createTime" or "orderTime" from JSON.
     */
    @SerializedName(alternate = "orderTime", value = "createTime")
    public String createTime;

    public String cardNo;
    public String cardBusiType; //卡片类型
    public String feeAmt;

    public String endDate;
    public String endDateAmount;


    public String cardName;
    public String phoneNo;
    public String payState;//支付状态
    public String tmpCardPwd;//临时卡密
    public String appDisUrl;//商品体展示图片，app/pc公用
    public String orderNo;
    public String orderName;
    public String customerId;//用户id
    public String res1;//关联卡号
    public String orderState; //订单状态
    public String appDetailUrl; //商品详情地址
    public String transDiscount;
    public String tranDate;
    public String tranTime;
    public String hintText;//订单过期 相关提示
    public String cardType;//卡类型 线上还是线下 1，实体卡，2，b端卡，3，c端卡

    public String pcDetailUrl;//商品详情链接


    /**
     * Sub-orders of this same type, each able to hold its own children; they are parceled as a
     * typed list, so the nesting survives.
     */
    public List<OrderDetailEntity> mCoupons;//子订单集合
    public AccExchange mExchange;//菜单信息

    //优惠券的子订单个数
    public int popCount = 1;

    public String orderStateText;

    /**
     * Leaves every reference field null; popCount keeps its initializer value of 1.
     */
    public OrderDetailEntity(){
    }

    /**
     * Values must be read in exactly the order writeToParcel writes them, since a Parcel stores no
     * names; deductAmt sits between mCoupons and mExchange although it is declared last. payUrl,
     * radio, cardBusiType, endDate, endDateAmount and appDisUrl are not parceled and come back
     * null, and popCount comes back as 1.
     */
    protected OrderDetailEntity(Parcel in) {
        cardNo = in.readString();
        orderNo = in.readString();
        customerId = in.readString();
        goodAmt = in.readString();
        sendAmt = in.readString();
        recCustomerId = in.readString();
        recMobilePhone = in.readString();
        createTime = in.readString();
        customerName = in.readString();
        feeAmt = in.readString();
        orderName = in.readString();
        orderState = in.readString();
        transDiscount = in.readString();
        phoneNo = in.readString();
        payType = in.readString();
        payState = in.readString();
        goodsType = in.readString();
        tranTime = in.readString();
        tranDate = in.readString();
        cardName = in.readString();
        res1 = in.readString();
        cardType = in.readString();
        tmpCardPwd = in.readString();
        appDetailUrl = in.readString();
        pcDetailUrl = in.readString();
        appDisplay = in.readString();
        pcDisplay = in.readString();
        merid = in.readString();
        merOrderNo = in.readString();
        payAmount = in.readString();
        expiredDuration = in.readString();
        merDiscount = in.readString();
        backEndUrl = in.readString();
        frontEndUrl = in.readString();
        orderType = in.readString();
        resultMessage = in.readString();
        // Rebuilds the child list through this class's own CREATOR, recursing into each sub-order.
        mCoupons = in.createTypedArrayList(OrderDetailEntity.CREATOR);
        deductAmt = in.readString();
        // AccExchange's class loader is passed so the nested Parcelable can be found when
        // unmarshalling.
        mExchange = in.readParcelable(AccExchange.class.getClassLoader());
        orderStateText = in.readString();
        hintText = in.readString();
    }

    public static final Creator<OrderDetailEntity> CREATOR = new Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel in) {
            return new OrderDetailEntity(in);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNo);
        dest.writeString(orderNo);
        dest.writeString(customerId);
        dest.writeString(goodAmt);
        dest.writeString(sendAmt);
        dest.writeString(recCustomerId);
        dest.writeString(recMobilePhone);
        dest.writeString(createTime);
        dest.writeString(customerName);
        dest.writeString(feeAmt);
        dest.writeString(orderName);
        dest.writeString(orderState);
        dest.writeString(transDiscount);
        dest.writeString(phoneNo);
        dest.writeString(payType);
        dest.writeString(payState);
        dest.writeString(goodsType);
        dest.writeString(tranTime);
        dest.writeString(tranDate);
        dest.writeString(cardName);
        dest.writeString(res1);
        dest.writeString(cardType);
        dest.writeString(tmpCardPwd);
        dest.writeString(appDetailUrl);
        dest.writeString(pcDetailUrl);
        dest.writeString(appDisplay);
        dest.writeString(pcDisplay);
        dest.writeString(merid);
        dest.writeString(merOrderNo);
        dest.writeString(payAmount);
        dest.writeString(expiredDuration);
        dest.writeString(merDiscount);
        dest.writeString(backEndUrl);
        dest.writeString(frontEndUrl);
        dest.writeString(orderType);
        dest.writeString(resultMessage);
        dest.writeTypedList(mCoupons);
        dest.writeString(deductAmt);
        dest.writeParcelable(mExchange, flags);
        dest.writeString(orderStateText);
        dest.writeString(hintText);
    }

    /**
     * 折扣
     */
    public String getDiscount(){
        // Returns the empty string when either amount is missing; a non-numeric amount makes
        // parseDouble throw NumberFormatException.
        String discount = "";
        if (!TextUtils.isEmpty(goodAmt) && !TextUtils.isEmpty(sendAmt)) {
            double parseDouble = Double.parseDouble(goodAmt);
            double parseDouble1 = Double.parseDouble(sendAmt);
            // Divides sendAmt by goodAmt, passing 2 as the third argument: goodAmt "100" and
            // sendAmt "85" give a quotient of 0.85.
            double v = DoubleFormatTool.divide(parseDouble1, parseDouble, 2);
            // A ratio of exactly 1, meaning the two amounts are equal, selects a fixed label
            // instead of a number.
            if (v == 1) {
                discount = "\u539f\u4ef7";
            }else {
                // Scales the ratio by ten, so 0.85 becomes 8.5 before getIntegerFormat formats it.
                String s = DoubleFormatTool.getIntegerFormat(String.valueOf(v * 10));
                discount = s;
            }
        }
        return discount;
    }

    //首页消息界面的抵扣金
    public String deductAmt;

}
