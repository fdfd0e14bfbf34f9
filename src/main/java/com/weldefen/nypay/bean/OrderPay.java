/*
 * Carries order payment details between Android components as a Parcelable: two amounts, a title,
 * a result type code, the nested order detail and the order number. The parcel constructor and
 * writeToParcel must handle the same fields in the same order.
 */
package com.weldefen.nypay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldefen.model.vo.OrderDetailEntity;

/**
 * 订单信息
 */

public class OrderPay implements Parcelable {

    public String goodsAmt;  //实际支付金额
    public String transAmt;  //传递金额
    public String payTitle;  //价格代表的字符标题
    public int payResultType;
    public OrderDetailEntity orderDetailEntity;
    public String orderNo; //订单号
    public String aacType; //不参与序列化

    public OrderPay() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    protected OrderPay(Parcel in) {
        goodsAmt = in.readString();
        transAmt = in.readString();
        payTitle = in.readString();
        payResultType = in.readInt();
        // The entity's class loader lets the nested Parcelable be recreated; a null entity written
        // out reads back as null.
        orderDetailEntity = in.readParcelable(OrderDetailEntity.class.getClassLoader());
        orderNo = in.readString();
    }

    public static final Creator<OrderPay> CREATOR = new Creator<OrderPay>() {
        @Override
        public OrderPay createFromParcel(Parcel in) {
            return new OrderPay(in);
        }

        @Override
        public OrderPay[] newArray(int size) {
            return new OrderPay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsAmt);
        dest.writeString(transAmt);
        dest.writeString(payTitle);
        dest.writeInt(payResultType);
        // flags is passed on so the nested entity is written with the same context.
        dest.writeParcelable(orderDetailEntity, flags);
        dest.writeString(orderNo);
    }
}
