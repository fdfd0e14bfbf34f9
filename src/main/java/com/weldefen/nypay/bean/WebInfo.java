/*
 * Carries a page request between screens as a Parcelable. The no-argument constructor gives an
 * empty request with popCount and pageBackNum at 1, and callers fill the public fields.
 * writeToParcel flattens the fields and CREATOR rebuilds them through the Parcel constructor. The
 * two methods must handle the same fields in the same order, because a Parcel holds values by
 * position, not by name, so a new field has to go into both at matching places.
 */
package com.weldefen.nypay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldefen.nypay.thridpay.base.PayParams;

/**
 * What the web container opens: the page, its title and, for payment pages, the order and the
 * cashier parameters. Passed as the "extra_obj" Parcelable.
 */
public class WebInfo implements Parcelable {

    public String url;
    public String title;
    public String postParam;   //POST方式打开时的参数
    public String cardType;
    public String orderId;
    public String vtype;
    public boolean isQuickPay;
    public boolean isShowLocalTitle;
    public boolean isTitleBold;
    public int popCount = 1;    //支付结束后回退的页面数
    public int pageBackNum = 1; //返回键回退的页面数
    public int responseType;
    public PayParams nyfPayInfo;

    public WebInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, and the values read replace the field
     * defaults, so popCount is 1 here only if 1 was written.
     */
    protected WebInfo(Parcel in) {
        url = in.readString();
        title = in.readString();
        postParam = in.readString();
        cardType = in.readString();
        orderId = in.readString();
        vtype = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false.
        isQuickPay = in.readByte() != 0;
        isShowLocalTitle = in.readByte() != 0;
        isTitleBold = in.readByte() != 0;
        popCount = in.readInt();
        pageBackNum = in.readInt();
        responseType = in.readInt();
        // nyfPayInfo goes as a Java-serialized object, so PayParams and everything it holds must
        // be Serializable.
        nyfPayInfo = (PayParams) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(postParam);
        dest.writeString(cardType);
        dest.writeString(orderId);
        dest.writeString(vtype);
        dest.writeByte((byte) (isQuickPay ? 1 : 0));
        dest.writeByte((byte) (isShowLocalTitle ? 1 : 0));
        dest.writeByte((byte) (isTitleBold ? 1 : 0));
        dest.writeInt(popCount);
        dest.writeInt(pageBackNum);
        dest.writeInt(responseType);
        dest.writeSerializable(nyfPayInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebInfo> CREATOR = new Creator<WebInfo>() {
        @Override
        public WebInfo createFromParcel(Parcel in) {
            return new WebInfo(in);
        }

        @Override
        public WebInfo[] newArray(int size) {
            return new WebInfo[size];
        }
    };
}
