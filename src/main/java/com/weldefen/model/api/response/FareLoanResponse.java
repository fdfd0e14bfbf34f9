/*
 * A paged list reply with a total amount. Gson fills the list field T from merList or orderList,
 * while execCode and execMsg bind by their own field names.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.vo.PageInfo;

import java.util.List;

public class FareLoanResponse<T> {

    @SerializedName(value = "pageInfo")
    public PageInfo pageInfo;
    @SerializedName(value = "merList", alternate = "orderList")
    public List<T> T;
    @SerializedName(value = "totalAmt")
    public String totalAmt;
    public String execCode;
    public String execMsg;

}
