/*
 * Menu category node for a multi-type list adapter and for Parcelable transfer. Menus nest through
 * childes, which the parcel carries recursively with the same CREATOR. getItemType reports
 * IMG_SIMPLE or IMG_MULTI, set by the two-argument constructor or by setItemType. A Category can
 * also be built from a Banner or from only an app url.
 */
package com.weldefen.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category implements Parcelable ,MultiItemEntity   {


    public static final int IMG_SIMPLE = 1;
    public static final int IMG_MULTI = 2;

    public final static int NODE_LEVE_ONE=1;
    public final static int NODE_LEVE_TWO=2;

    public String menuId;
    public String picUrl;
    @SerializedName(value = "menuName")
    public String name;

    @SerializedName(value = "menuType")
    public String type;
    public String menuState;
    public String target;
    public String cardType;
    public int spaceSize;
    public int totalSpace;

    @SerializedName(value = "menus")
    public ArrayList<Category> childes;
    public String parentName;

    public int nodeLevel;

    public NavigationTarget navigationTarget;


    public String appUrl;

    public boolean isExpand=false;

    /**
     * Mirrors writeToParcel field for field. spaceSize, totalSpace, navigationTarget, appUrl,
     * isExpand and itemType are not parcelled, so they come back as defaults, with itemType set to
     * IMG_MULTI.
     */
    protected Category(Parcel in) {
        menuId = in.readString();
        picUrl = in.readString();
        name = in.readString();
        type = in.readString();
        menuState = in.readString();
        target = in.readString();
        cardType = in.readString();
        childes = in.createTypedArrayList(Category.CREATOR);
        parentName = in.readString();
        nodeLevel = in.readInt();
    }

    public Category(){

    }

    /**
     * Stores itemType directly, replacing the IMG_MULTI default that the field initializer sets
     * before this body runs.
     */
    public Category(int itemType,int spaceSize){
        this.itemType=itemType;
        this.spaceSize=spaceSize;
    }

    /**
     * banner.navigationTarget must be non-null, since its type is read right away.
     */
    public Category(Banner banner){
        this.navigationTarget=banner.navigationTarget;
        this.type=navigationTarget.type;
        this.name=banner.supplierName;
    }
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuId);
        dest.writeString(picUrl);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(menuState);
        dest.writeString(target);
        dest.writeString(cardType);
        dest.writeTypedList(childes);
        dest.writeString(parentName);
        dest.writeInt(nodeLevel);
    }

    /**
     * Initialized before any constructor body runs, even though it is declared below the
     * constructors.
     */
    private int itemType=IMG_MULTI;

    /**
     * Builds a bare category holding only appUrl; itemType stays IMG_MULTI.
     */
    public static Category buildCategory(String appUrl){
        Category category=new Category();
        category.appUrl=appUrl;
        return category;
    }

    /**
     * Compares only its two arguments and never stores the itemType argument: equal values such as
     * 1 and 1 give IMG_SIMPLE, while 1 and 2 give IMG_MULTI.
     */
    public void setItemType(int itemType, int nodeLevel) {
        if(nodeLevel == itemType){
            this.itemType = IMG_SIMPLE;
        }else {
            this.itemType = IMG_MULTI;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
