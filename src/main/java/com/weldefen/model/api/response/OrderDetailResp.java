/*
 * Gson target for a paged order-detail reply, holding the paging metadata and the entries of that
 * page.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.PageInfo;

import java.util.List;

/**
 * A page of order details.
 */
public class OrderDetailResp {
    @SerializedName(value = "pageInfo")
    private PageInfo pageInfo;
    /**
     * Filled from an orderList key or, failing that, from rows; if neither key exists the getter
     * returns null, not an empty list.
     */
    @SerializedName(value = "orderList", alternate = "rows")
    private List<OrderDetailEntity> orders;

    public List<OrderDetailEntity> getOrders() {
        return orders;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
