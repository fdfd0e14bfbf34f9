/*
 * Serializable page of buy orders: a list of BuyOrder records and a PageInfo, exposed through
 * getters and setters. Java serialization writes both fields, so PageInfo must also be
 * Serializable, or writing an instance fails with NotSerializableException.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.List;

public class BuyOrderMsg implements Serializable{
    private List<BuyOrder> orderList;
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<BuyOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<BuyOrder> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order row whose amounts, dates and states are raw strings, with orderStateText held
     * beside orderState.
     */
    public static class BuyOrder implements Serializable{
        public String orderNo;
        public String transAmt;
        public String transFlag;
        public String goodsAmt;
        public String dueAmount;
        public String expireDayLeft;
        public String orderState;
        public String orderStateText;
        public String expireDate;
        public String drawOrderNo;
        public String tranDate;
        public String sellDate;
        public String extOrderNo;
        public String payState;
        public String withdrawalAmt;
        public String feeAmt;
    }
}
