/*
 * Carries one coupon's fee settings as public strings so they can be passed between Android
 * components inside a Parcel. The Parcel constructor and writeToParcel handle the same six fields
 * in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponFee implements Parcelable {

    public String type;
    public String name;                                 //name
    public String outRate;                              //收益率(方案分成)
    public String inRate;                               //收益率(我的分成)
    public String robRate;                              //至多
    public String couponPricing;                        //发现页面添加的卡券价格,当他大于0的时候为空


    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other shifts every later value into the wrong field.
     */
    protected CouponFee(Parcel in) {
        type = in.readString();
        name = in.readString();
        outRate = in.readString();
        inRate = in.readString();
        robRate = in.readString();
        couponPricing = in.readString();
    }

    public static final Creator<CouponFee> CREATOR = new Creator<CouponFee>() {
        @Override
        public CouponFee createFromParcel(Parcel in) {
            return new CouponFee(in);
        }

        @Override
        public CouponFee[] newArray(int size) {
            return new CouponFee[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(outRate);
        dest.writeString(inRate);
        dest.writeString(robRate);
        dest.writeString(couponPricing);
    }
}
