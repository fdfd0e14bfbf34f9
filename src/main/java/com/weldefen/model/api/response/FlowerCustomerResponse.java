/*
 * Holds six count strings and a list of unread items, and can be passed between Android components
 * as a Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them, because a Parcel is read back by position. Each count getter turns a null or empty
 * value into "0", so callers never get blank text.
 */
package com.weldefen.model.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldefen.model.vo.RewardListVO;

import java.util.ArrayList;
import java.util.List;

public class FlowerCustomerResponse implements Parcelable {
    public  String  getFlowerCount;
    public  String  rewardCount;
    public  String  gratefulCount;
    public  String  sendFlowerCount;
    public  String  sendRewardCount;
    public  String  sendGratefulCount;
    public List<RewardListVO.UnReadListBean> unReadList;

    /**
     * Must read the fields in exactly the order writeToParcel writes them; a new field has to be
     * added to both methods in the same position, or every later value shifts.
     */
    protected FlowerCustomerResponse(Parcel in) {
        getFlowerCount =in.readString();
        rewardCount= in.readString();
        gratefulCount =in.readString();
        sendFlowerCount =in.readString();
        sendRewardCount =in.readString();
        sendGratefulCount = in.readString();
        // readList fills a list that already exists, so a new one is made first; the item class's
        // loader lets the Parcel rebuild those items.
        unReadList = new ArrayList<>();
        in.readList(unReadList, RewardListVO.UnReadListBean.class.getClassLoader());
    }


    /**
     * Android uses this to rebuild instances from a Parcel and to make arrays of them.
     */
    public static final Creator<FlowerCustomerResponse> CREATOR = new Creator<FlowerCustomerResponse>() {
        @Override
        public FlowerCustomerResponse createFromParcel(Parcel in) {
            return new FlowerCustomerResponse(in);
        }

        @Override
        public FlowerCustomerResponse[] newArray(int size) {
            return new FlowerCustomerResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getFlowerCount);
        dest.writeString(rewardCount);
        dest.writeString(gratefulCount);
        dest.writeString(sendFlowerCount);
        dest.writeString(sendRewardCount);
        dest.writeString(sendGratefulCount);
        // writeList writes each item with writeValue, so the items must be of a type a Parcel can
        // write.
        dest.writeList(unReadList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Returns getFlowerCount, or "0" when it is null or empty: "" gives "0" and "12" gives "12".
     * The other count getters follow the same rule.
     */
    public String getfCount() {
        if (TextUtils.isEmpty(getFlowerCount)) {
            return "0";
        } else {
            return getFlowerCount;
        }
    }

    public String getRewardCount() {
        if (TextUtils.isEmpty(rewardCount)) {
            return "0";
        } else {
            return rewardCount;
        }
    }

    public String getGratefulCount() {
        if (TextUtils.isEmpty(gratefulCount)) {
            return "0";
        } else {
            return gratefulCount;
        }
    }

    public String getSendFlowerCount() {
        if (TextUtils.isEmpty(sendFlowerCount)) {
            return "0";
        } else {
            return sendFlowerCount;
        }
    }
    public String getSendGratefulCount() {
        if (TextUtils.isEmpty(sendGratefulCount)) {
            return "0";
        } else {
            return sendGratefulCount;
        }
    }
    public String getSendRewardCount() {
        if (TextUtils.isEmpty(sendRewardCount)) {
            return "0";
        } else {
            return sendRewardCount;
        }
    }


}
