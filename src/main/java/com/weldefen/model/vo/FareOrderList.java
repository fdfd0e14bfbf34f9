/*
 * Generic wrapper whose list Gson fills from the JSON key orderInfo.
 */
package com.weldefen.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FareOrderList<T> {

    @SerializedName("orderInfo")
    public List<T> orderInfos;
}
