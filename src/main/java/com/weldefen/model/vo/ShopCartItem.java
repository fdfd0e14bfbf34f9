/*
 * Represents one shopping-cart line passed between Android components as a Parcelable, with text
 * fields for the item and int fields for quantity and ids. writeToParcel and the Parcel
 * constructor must list fields in the same order. The public no-argument constructor leaves every
 * field at its Java default.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车实体类
 */
public class ShopCartItem implements Parcelable{
    /**
     * Not written to or read from the Parcel, so it is null in any copy built through CREATOR.
     */
    public String create_time;
    public String title;//商品标题
    public String image_default_id;//商品图片路径
    public String spec_info;//规格描述
    public String price;//价格
    public String relUid;//关联UID
    public String item_id;//商品ID

    public String couponcate;//支持的商品
    public boolean selected;
    public int nums;//数量
    public int id;
    public int sku_id;


    protected ShopCartItem(Parcel in) {
        title = in.readString();
        image_default_id = in.readString();
        spec_info = in.readString();
        price = in.readString();
        relUid = in.readString();
        item_id = in.readString();

        couponcate = in.readString();
        // read order must match writeToParcel
        selected = in.readBoolean();
        nums = in.readInt();
        id = in.readInt();
        sku_id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(image_default_id);
        dest.writeString(spec_info);
        dest.writeString(price);
        dest.writeString(relUid);
        dest.writeString(item_id);
        dest.writeString(couponcate);
        // Parcel.writeBoolean and readBoolean exist only from Android API level 29, so parcelling
        // this class needs that level at run time.
        dest.writeBoolean(selected);
        dest.writeInt(nums);
        dest.writeInt(id);
        dest.writeInt(sku_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopCartItem> CREATOR = new Creator<ShopCartItem>() {
        @Override
        public ShopCartItem createFromParcel(Parcel in) {
            return new ShopCartItem(in);
        }

        @Override
        public ShopCartItem[] newArray(int size) {
            return new ShopCartItem[size];
        }
    };

    public ShopCartItem() {
    }
}
