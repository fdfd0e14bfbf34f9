/*
 * Describes one savings product as strings that can be parcelled between Android components.
 * isNeedSign decides from protoReadFlag whether the user must still sign the protocol.
 * getExpireMoney works out principal plus interest for a given amount, rate and term, using
 * DoubleFormatTool to round the interest and format the total.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldefen.model.util.DoubleFormatTool;

public class DfpsProduct implements Parcelable {

    public String productCode;
    public String productLimit;
    public String ratePA;
    public String income;
    public String drawMaxAmt;  //	可赎回金额
    public String singleLowerAmt;              //单笔最低存入金额
    public String singleAmt;           //单笔起购金额
    public String tips;
    public String protoReadFlag;        //协议状态 Y:阅读过了 N:未阅读
    public String protocolNum;

    /**
     * The read order differs from the field declaration order, but it matches writeToParcel
     * exactly. Keep the two in step.
     */
    protected DfpsProduct(Parcel in) {
        productCode = in.readString();
        productLimit = in.readString();
        ratePA = in.readString();
        income = in.readString();
        drawMaxAmt = in.readString();
        singleAmt = in.readString();
        protoReadFlag = in.readString();
        protocolNum = in.readString();
        tips = in.readString();
        singleLowerAmt = in.readString();
    }

    public static final Creator<DfpsProduct> CREATOR = new Creator<DfpsProduct>() {
        @Override
        public DfpsProduct createFromParcel(Parcel in) {
            return new DfpsProduct(in);
        }

        @Override
        public DfpsProduct[] newArray(int size) {
            return new DfpsProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productCode);
        dest.writeString(productLimit);
        dest.writeString(ratePA);
        dest.writeString(income);
        dest.writeString(drawMaxAmt);
        dest.writeString(singleAmt);
        dest.writeString(protoReadFlag);
        dest.writeString(protocolNum);
        dest.writeString(tips);
        dest.writeString(singleLowerAmt);
    }


    /**
     * 是否需要签署协议
     * <p>签署协议的判断通过字段protoReadFlag，Y阅读过了，其他为未阅读，未阅读时需要签署协议</p>
     * @return 需要签署协议时为true
     */
    public boolean isNeedSign() {

        // TextUtils.equals is null-safe, so a null or any non-Y flag yields true.
        return !TextUtils.equals(protoReadFlag,"Y");
    }

    /**
     * 根据年化收益率，购买金额，购买天数得到到期金额
     * @param money 购买金额
     * @param Rate 年化收益率
     * @param buyDays 购买天数
     * @return 到期金额
     */
    public String getExpireMoney(String money, String Rate, String buyDays) {
        // Each argument must parse as a number, with buyDays as an integer. Otherwise the parse
        // methods throw NumberFormatException.
        double moneyValue = Double.parseDouble(money);
        // For example, money 1000, Rate 3.6 and buyDays 30 give 1000*3.6*30 = 108000, and 108000
        // divided by 36000.0 to 2 places is 3.00 profit.
        double profit = DoubleFormatTool.divideRoundDown(
                moneyValue * Double.parseDouble(Rate) * Integer.parseInt(buyDays), 36000.0, 2);

        // The profit is added to the principal, so 1000 + 3.00 = 1003.0, and the sum's text is
        // passed to valueFormatWithTwo for the final string.
        return DoubleFormatTool.valueFormatWithTwo(Double.valueOf(DoubleFormatTool.add(moneyValue, profit)).toString());
    }
}
