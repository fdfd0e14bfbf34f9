/*
 * Carries one page of transfer orders: a PageInfo for paging plus a list of TransferOrder rows,
 * each reached only through getters and setters.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.List;

public class TransferOrderMsg implements Serializable {

    private PageInfo pageInfo;

    /**
     * Stored as passed to setOrderList and returned as is; null until set.
     */
    private List<TransferOrder> orderList;


    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<TransferOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<TransferOrder> orderList) {
        this.orderList = orderList;
    }

    /**
     * One transfer order row; every field is text, so amounts, rate and days left are neither
     * parsed nor checked here.
     */
    public static class TransferOrder implements Serializable {

        private String orderName;

        private String transAmt;

        private String expireDate;

        /**
         * Set independently of expireDate; nothing here derives one from the other.
         */
        private String expireDayLeft;

        private String ratePA;

        /**
         * Held as a string flag, so callers compare its text rather than a boolean.
         */
        private String isSelf;

        private String dueAmount;

        private String orderNo;

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getDueAmount() {
            return dueAmount;
        }

        public void setDueAmount(String dueAmount) {
            this.dueAmount = dueAmount;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getExpireDayLeft() {
            return expireDayLeft;
        }

        public void setExpireDayLeft(String expireDayLeft) {
            this.expireDayLeft = expireDayLeft;
        }

        public String getRatePA() {
            return ratePA;
        }

        public void setRatePA(String ratePA) {
            this.ratePA = ratePA;
        }

        public String getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(String isSelf) {
            this.isSelf = isSelf;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getTransAmt() {
            return transAmt;
        }

        public void setTransAmt(String transAmt) {
            this.transAmt = transAmt;
        }
    }

}
