/*
 * A generic page of results: paging info plus a payload of any type T, read from the orderList
 * key.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.vo.PageInfo;

public class PageResponse<T> {

    @SerializedName(value = "pageInfo")
    public PageInfo pageInfo;
    @SerializedName(value = "orderList")
    public T mT;
}
