/*
 * Boss message with avatar, name, position, date and text, passed between components as a
 * Parcelable. The Parcel constructor and writeToParcel share one order: content, msgDate,
 * bossName, bossPosition, headAvatar.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class BossMsg implements Parcelable {
    public String headAvatar;
    public String bossName;
    public String bossPosition;
    public String msgDate;
    public String content;

    public BossMsg() {
    }

    /**
     * The read order differs from the declaration order but matches writeToParcel; reordering
     * either side alone would shift values into the wrong fields.
     */
    protected BossMsg(Parcel in) {
        content = in.readString();
        msgDate = in.readString();
        bossName = in.readString();
        bossPosition = in.readString();
        headAvatar = in.readString();
    }

    public static final Creator<BossMsg> CREATOR = new Creator<BossMsg>() {
        @Override
        public BossMsg createFromParcel(Parcel in) {
            return new BossMsg(in);
        }

        @Override
        public BossMsg[] newArray(int size) {
            return new BossMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(msgDate);
        dest.writeString(bossName);
        dest.writeString(bossPosition);
        dest.writeString(headAvatar);
    }
}
