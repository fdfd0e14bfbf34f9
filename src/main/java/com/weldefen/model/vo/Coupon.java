/*
 * Coupon model read from JSON, passed between components as a Parcelable and shown in a multi-type
 * list. Several fields accept alternate JSON keys, so different responses fill the same field.
 * Equality and ordering both rest on couponCode. Fee details can arrive as an untyped params map,
 * which getCouponFee converts into a CouponFee on demand.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

public class Coupon implements Parcelable,Comparable<Coupon>,MultiItemEntity{

    public static final int COMMON=0;
    public static final int CONSIGNMENT=1;

    /**
     * Filled from either id or tid in the JSON.
     */
    @SerializedName(alternate = {"tid"},value = "id")
    public String tid;

    /**
     * Filled from couponCode or ruleCode. equals and compareTo read it, so it must be non-null
     * before either is called.
     */
    @SerializedName(alternate = {"ruleCode"},value = "couponCode")
    public String couponCode;
    public String type;

    public String relUid;
    public String ruleId;
    public String batch;
    public String discountFee;
    public String couponDiscount;

    public String startTime;

    @SerializedName(alternate = {"end_time"},value = "endTime")
    public String endTime;
    public String status;
    public String companyId;
    public String createdTime;


    public String genAmount;

    public String name;

    public String description;

    /**
     * Accepts num or genNum, just as endTime above also accepts end_time.
     */
    @SerializedName(alternate = {"genNum"},value = "num")
    public String num;
    public String from;
    public String to;
    public boolean selected;

    public boolean shadowShow;

    @SerializedName("total_fee")
    public String totalFee;

    public CouponFee couponFee;

    /**
     * Declared as Object, so Gson parses a JSON object here into a LinkedTreeMap, which
     * getCouponFee then converts.
     */
    public Object params;

    public String image;
    public String couponcate;

    public String isSelf;
    /**
     * Returned by getItemType; it starts at 0, the value of COMMON, until setLayoutType changes
     * it.
     */
    private int layoutType;
    public String vType;
    public String cate;

    public String coupontitle;
    public String couponname;
    public String goodsId;

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Reads in the same order writeToParcel writes, with booleans as single bytes. params, image,
     * layoutType, vType, cate, coupontitle, couponname and goodsId are not parcelled and come back
     * null or 0.
     */
    protected Coupon(Parcel in) {
        tid = in.readString();
        couponCode = in.readString();
        type = in.readString();
        relUid = in.readString();
        ruleId = in.readString();
        batch = in.readString();
        discountFee = in.readString();
        couponDiscount = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        status = in.readString();
        companyId = in.readString();
        createdTime = in.readString();
        genAmount = in.readString();
        name = in.readString();
        description = in.readString();
        num = in.readString();
        from = in.readString();
        to = in.readString();
        selected = in.readByte() != 0;
        shadowShow = in.readByte() != 0;
        totalFee = in.readString();
        couponFee = in.readParcelable(CouponFee.class.getClassLoader());
        isSelf = in.readString();
        couponcate = in.readString();
    }


    public Coupon() {
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(couponCode);
        dest.writeString(type);
        dest.writeString(relUid);
        dest.writeString(ruleId);
        dest.writeString(batch);
        dest.writeString(discountFee);
        dest.writeString(couponDiscount);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(status);
        dest.writeString(companyId);
        dest.writeString(createdTime);
        dest.writeString(genAmount);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(num);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (shadowShow ? 1 : 0));
        dest.writeString(totalFee);
        dest.writeParcelable(couponFee, flags);
        dest.writeString(isSelf);
        dest.writeString(couponcate);
    }


    /**
     * Two Coupons with the same couponCode are equal. A null couponCode on this side throws
     * NullPointerException, and non-Coupon arguments fall back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Coupon){
            return couponCode.equals(((Coupon) o).couponCode);
        }
        return super.equals(o);
    }

    /**
     * Orders coupons by plain string comparison of couponCode, so "A10" sorts before "A9".
     */
    @Override
    public int compareTo(Coupon o) {
        return couponCode.compareTo(o.couponCode);
    }

    /**
     * When params holds a LinkedTreeMap, it is turned into a JSON tree and read as a CouponFee,
     * overwriting couponFee on every such call. Otherwise the existing couponFee, whether
     * parcelled or null, is returned.
     */
    public CouponFee getCouponFee(){
        if(params != null && params instanceof LinkedTreeMap) {
            couponFee = new Gson().fromJson(new Gson().toJsonTree(params), CouponFee.class);
        }

        return couponFee;
    }

    @Override
    public int getItemType() {
        return layoutType;
    }
}
