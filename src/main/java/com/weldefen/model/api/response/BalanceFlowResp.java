/*
 * Gson target for a paged balance-flow reply: paging metadata plus the list of flow entries.
 */
package com.weldefen.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldefen.model.vo.BalanceFlow;
import com.weldefen.model.vo.PageInfo;

import java.util.List;

/**
 * A page of balance flows.
 */
public class BalanceFlowResp {
    @SerializedName(value = "pageInfo")
    private PageInfo pageInfo;
    /**
     * Accepts either an orderList or a rows key, so both reply shapes parse; null when neither key
     * is present.
     */
    @SerializedName(value = "orderList", alternate = "rows")
    private List<BalanceFlow> flows;

    public List<BalanceFlow> getFlows() {
        return flows;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
