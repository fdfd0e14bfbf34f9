/*
 * Gson target for a paged order reply: paging metadata plus the orders on that page.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.vo.Order;
import com.weldefen.model.vo.PageInfo;

import java.util.List;

/**
 * A page of welfare orders.
 */
public class OrderResp {
    @SerializedName(value = "pageInfo")
    private PageInfo pageInfo;
    /**
     * Parsed from orderList or, alternatively, rows; left null when the reply carries neither key.
     */
    @SerializedName(value = "orderList", alternate = "rows")
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
