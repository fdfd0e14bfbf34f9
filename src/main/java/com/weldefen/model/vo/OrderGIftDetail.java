/*
 * Gson maps the JSON key "detail" to the WelfareSender and "order" to a list of OrderDetailEntity.
 */
package com.weldefen.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderGIftDetail {

    @SerializedName(value = "detail")
    public WelfareSender sender;

    @SerializedName(value = "order")
    public List<OrderDetailEntity> orders;
}
