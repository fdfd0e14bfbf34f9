/*
 * Describes one payment option, with account type, balance, card flag, name, pay code and ratio,
 * and carries it through both Android Parcels and Java serialization. SerializedName maps the JSON
 * keys acctName or name, payType or pay_type, and ratio or radio onto their fields. Two getters
 * substitute defaults when the stored text is missing, while Parcel and serialization copy the raw
 * fields.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayTypeBean implements Parcelable, Serializable {

    @SerializedName(alternate = {"name"}, value = "acctName")
    private String acctName; // 对应该 payType 的名字

    private String accType; // 账户类型
    private String balance; // 账户余额

    public boolean checked; // 是否被选中

    private String cardFlag;
    @SerializedName(alternate = {"pay_type"},value = "payType")
    private String payType; // 支付 code

    @SerializedName(alternate = {"radio"}, value = "ratio")
    private String radio; // 优惠比例

    public String bankCode;
    public String attr;

    public PayTypeBean() {}

    /**
     * Reads six strings in the order writeToParcel writes them. checked, bankCode and attr are not
     * in the Parcel, so a copy rebuilt here has checked false and both strings null, which also
     * disables the attr-based default in getRadio.
     */
    protected PayTypeBean(Parcel in) {
        accType = in.readString();
        balance = in.readString();
        cardFlag = in.readString();
        acctName = in.readString();
        payType = in.readString();
        radio = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accType);
        dest.writeString(balance);
        dest.writeString(cardFlag);
        dest.writeString(acctName);
        dest.writeString(payType);
        dest.writeString(radio);
    }

    public static final Creator<PayTypeBean> CREATOR = new Creator<PayTypeBean>() {
        @Override
        public PayTypeBean createFromParcel(Parcel in) {
            return new PayTypeBean(in);
        }

        @Override
        public PayTypeBean[] newArray(int size) {
            return new PayTypeBean[size];
        }
    };

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getBalance() {
        // null and empty both give "0", so callers get non-empty text, though it is not checked to
        // be a number.
        if(TextUtils.isEmpty(balance)){
            return "0";
        }
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRadio() {
        // Gives "1" only when radio is null or empty and attr equals "jf". For example, attr "jf"
        // with radio "" returns "1", but attr null with radio "" returns "", and a null radio
        // returns null.
        if((radio == null || TextUtils.isEmpty(radio)) && "jf".equals(attr)){
            return "1";
        }
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }
}
