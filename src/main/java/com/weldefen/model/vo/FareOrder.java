/*
 * Represents one profit-sharing order with its status, amounts, detail string and list of trades,
 * parcelled so it can pass between Android components. The Parcel constructor and writeToParcel
 * carry the same thirteen string fields in the same order. getOrderStatusName turns the status
 * code into a label, getCitys splits orderInfo on pipes, and getInTrans looks up a trade in
 * transList by type.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 个人分润订单
 */

public class FareOrder implements Parcelable {
    /*
        01-采油秀0周年活动
        02-转发返利
        03-邀请返利
     */
    public String orderType;

    public String orderNo;
    public String transAmt;

    /*
    	商品ID
     */
    public String merId;

    /*
        商品名称
     */
    public String merName;

    /*
        创建日期
     */
    public String transDate;

    /*
        订单状态
        01 待结算
        02 待提取
        03 已完成

     */
    public String orderStatus;

    /**
     * 明细（brief分成方一-分成方一收益|brief） "majo-majo费用|logi物流费|alli联盟费|auth授权费|
     */
    public String orderInfo;

    /*
        单笔订单金额
     */
    public String orderAmt;

    /*
        待提取总佣金
     */
    public String drawAmt;

    /*
        已提取
     */
    public String drawedAmt;

    /*
        订单备注
     */
    public String orderRemark;

    /**
     * 提取状态
     * 01	未满足提取条件
     * 02	未到可提取日期
     * 03  未开始提取
     * 04	已申请提取
     * 05	提取申请已确认
     * 06	审核未通过
     * 07	提取失败
     * 08	提取驳回
     * 09	提取处理中
     * 10	提取成功
     */
    public String drawStatus;

    /**
     * 交易明细
     */
    public List<FareTrans> transList;

    /**
     * Builds an empty order with every field null, for code that fills fields directly instead of
     * from a Parcel.
     */
    public FareOrder() { }

    /**
     * transList is not part of the parcel, so an order rebuilt here has a null transList until it
     * is set again.
     */
    protected FareOrder(Parcel in) {
        orderType = in.readString();
        orderNo = in.readString();
        transAmt = in.readString();
        merId = in.readString();
        merName = in.readString();
        transDate = in.readString();
        orderStatus = in.readString();
        orderInfo = in.readString();
        orderAmt = in.readString();
        drawAmt = in.readString();
        drawedAmt = in.readString();
        orderRemark = in.readString();
        drawStatus = in.readString();
    }

    public static final Creator<FareOrder> CREATOR = new Creator<FareOrder>() {
        @Override
        public FareOrder createFromParcel(Parcel in) {
            return new FareOrder(in);
        }

        @Override
        public FareOrder[] newArray(int size) {
            return new FareOrder[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderType);
        dest.writeString(orderNo);
        dest.writeString(transAmt);
        dest.writeString(merId);
        dest.writeString(merName);
        dest.writeString(transDate);
        dest.writeString(orderStatus);
        dest.writeString(orderInfo);
        dest.writeString(orderAmt);
        dest.writeString(drawAmt);
        dest.writeString(drawedAmt);
        dest.writeString(orderRemark);
        dest.writeString(drawStatus);
    }

    /**
     * Maps codes 01, 02 and 03 to their labels. Any other value, including null, gives an empty
     * string.
     */
    public String getOrderStatusName() {
        if (TextUtils.equals(this.orderStatus, "01"))
            return "待结算";
        if (TextUtils.equals(this.orderStatus, "02"))
            return "待提取";
        if (TextUtils.equals(this.orderStatus, "03"))
            return "已完成";
        return "";
    }


    public String[] getCitys() {
        // The pipe is escaped because split takes a regex. String.split also drops trailing empty
        // pieces, so "a|" yields one piece. orderInfo must not be null.
        String[] citys = orderInfo.split("\\|");
        if (citys.length == 1) {
            // A single piece is returned twice so callers can always read indexes 0 and 1, for
            // example "x" gives ["x","x"].
            return new String[]{citys[0], citys[0]};
        } else if (citys.length == 2) {
            return citys;
        } else {
            // Three or more pieces come back as a fresh split, for example "a|b|c" gives three
            // entries.
            return orderInfo.split("\\|");
        }
    }

    /**
     * Returns the first entry whose transType equals the argument, or null if none does. transList
     * must be set first.
     */
    public FareTrans getInTrans(String transType) {
        for (FareTrans trans : transList) {
            if (trans.transType.equals(transType)) {
                return trans;
            }
        }
        return null;
    }
}
