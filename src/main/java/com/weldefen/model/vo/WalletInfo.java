/*
 * Three public strings written to a Parcel and read back in the same order by the protected
 * constructor, which CREATOR calls. walletBalance stays text, so the caller formats amounts.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The waybill freight wallet: merchant id, balance and company, passed between the withdrawal
 * screens as a Parcelable.
 */
public class WalletInfo implements Parcelable {
    public String merId;
    public String walletBalance;
    public String companyName;

    /**
     * An empty constructor for building an instance field by field.
     */
    public WalletInfo() {
    }

    protected WalletInfo(Parcel in) {
        // Reads must follow writeToParcel's order exactly: merId, walletBalance, companyName; a
        // mismatch puts values in the wrong fields without any error.
        merId = in.readString();
        walletBalance = in.readString();
        companyName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
        @Override
        public WalletInfo createFromParcel(Parcel in) {
            return new WalletInfo(in);
        }

        @Override
        public WalletInfo[] newArray(int size) {
            return new WalletInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merId);
        dest.writeString(walletBalance);
        dest.writeString(companyName);
    }
}
