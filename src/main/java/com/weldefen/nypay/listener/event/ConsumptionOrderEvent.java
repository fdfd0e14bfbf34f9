/*
 * Event object telling the order list whether to refresh; the flag is fixed at construction and
 * read only through isRefresh.
 */
package com.weldefen.nypay.listener.event;

/**
 * 优惠消费主页的订单列表刷新
 */
public class ConsumptionOrderEvent {

    private boolean isRefresh;

    public ConsumptionOrderEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
