/*
 * Sends three strings and two PayTypeBean values through Android Parcels; writeToParcel writes
 * them in a fixed order, and the Parcel constructor must read them back in that same order.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;


public class AccExchange implements Parcelable {
    public String targetAccType;
    public String goodId;
    public String cardType;

    public PayTypeBean sourceAcc;
    public PayTypeBean targetAcc;


    protected AccExchange(Parcel in) {
        targetAccType = in.readString();
        goodId = in.readString();
        cardType = in.readString();
        // PayTypeBean's class loader lets readParcelable find that class's CREATOR.
        sourceAcc = in.readParcelable(PayTypeBean.class.getClassLoader());
        targetAcc = in.readParcelable(PayTypeBean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AccExchange> CREATOR = new Creator<AccExchange>() {
        @Override
        public AccExchange createFromParcel(Parcel in) {
            return new AccExchange(in);
        }

        @Override
        public AccExchange[] newArray(int size) {
            return new AccExchange[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetAccType);
        dest.writeString(goodId);
        dest.writeString(cardType);
        dest.writeParcelable(sourceAcc, flags);
        dest.writeParcelable(targetAcc, flags);
    }
}
