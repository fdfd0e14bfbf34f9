/*
 * Holds one page of order-list results: a PageInfoBean with four int paging counters and a list of
 * OrderListBean rows, each row a flat set of String attributes plus a nested list of Goods. The
 * outer type and both nested types implement Serializable. Every accessor only stores or returns a
 * reference as given, so lists passed in are shared with the caller, not copied. Nothing here
 * computes, checks or defaults a value. Paging values held inside a row stay separate from the
 * page-level PageInfoBean.
 */
package com.weldefen.model.vo;

import java.io.Serializable;
import java.util.List;

public class OrderListConditionBean implements Serializable {

    /**
     * Paging data for this result. PageInfoBean implements Serializable, so this object also
     * serializes with a non-null pageInfo.
     */
    private PageInfoBean pageInfo;
    /**
     * Null until setOrderList is called, so code reading rows must handle a missing list as well
     * as an empty one.
     */
    private List<OrderListBean> orderList;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    /**
     * Replaces the reference outright; passing null makes getPageInfo return null, so callers
     * reading counts from it must guard for that case.
     */
    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Keeps the caller's list instance itself, so later additions or removals through either
     * reference show up in both places.
     */
    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * A new instance has all four counters at zero, so a page whose setters were never called
     * reads as page 0 with size 0 and no records.
     */
    public static class PageInfoBean implements Serializable {

        private int pageNum;
        /**
         * Each setter writes only its own field, and nothing derives totalPages from totalCount
         * and pageSize. The caller must set all four together to keep them consistent.
         */
        private int totalCount;
        private int pageSize;
        private int totalPages;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * Every scalar attribute is a String, including amounts, dates, states and paging values.
     * Parsing and numeric comparison are left to callers, so a malformed value is only noticed
     * where it is read.
     */
    public static class OrderListBean implements Serializable {

        private String payType;
        private String acctName;
        /**
         * Separate from orderColumn2 further down: the two names differ by one letter, and each
         * has its own accessor pair. Writing one leaves the other unchanged.
         */
        private String orderColum2;
        private String orderIndex;
        private String cardNum;
        private String goodsAmtTo;
        private String payState;
        private String transDiscount;
        private String transAmt;
        /**
         * Row-level String copies of paging values, not linked to the int pageNum and pageSize in
         * PageInfoBean; setting one never updates the other.
         */
        private String pageNum;
        private String tranTime;
        private String outSupplierOrderNo;
        private String transToSellTime;
        /**
         * Each From and To value, for transAmt, goodsAmt and tranDate, is an independent String,
         * and no ordering between the two ends is enforced here.
         */
        private String transAmtFrom;
        private String batchNo;
        private String res2;
        private String sort1;
        private String orderNo;
        private String sort2;
        private String tranDate;
        private String res1;
        private String orderType;
        private String tranDateFrom;
        private String queryInPage;
        private String tranJrnlNo;
        private String orderColum1;
        private String orderColumn2;
        private String res3;
        private String pageSize;
        private String goodsType;
        private String rechargeNo;
        private String interval;
        private String oilCardId;
        private String phoneNo;
        private String transAmtTo;
        private String goodsAmt;
        /**
         * Null unless setGoods is called; the list is held by reference as passed in.
         */
        private List<Goods> goods;
        private String feeAmt;
        private String orderState;
        private String deductAmt;
        private String failureDesc;
        private String goodsAmtFrom;
        private String  merchantID;
        private String returnCode;
        /**
         * The spelling is shared by the field, getExtraConditon and setExtraConditon; renaming one
         * without the others breaks the pairing that bean-style tools rely on.
         */
        private String extraConditon;
        private String seqNo;
        private String userId;
        private String userName;
        private String orderName;
        private String tranDateTo;
        private String oldSeqNo;
        private String accType;
        private String extOrderNo;
        private String orderStateText;
        private  String orderTransDesc;

        /**
         * Accessors do not follow field order. Each pair reads or writes exactly its named field
         * with no conversion, so any field never set comes back as null.
         */
        public String getFeeAmt() {
            return feeAmt;
        }

        public void setFeeAmt(String feeAmt) {
            this.feeAmt = feeAmt;
        }

        public String getTranDate() {
            return tranDate;
        }

        public void setTranDate(String tranDate) {
            this.tranDate = tranDate;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        /**
         * Returns the row's String pageNum, not the int pageNum kept in PageInfoBean.
         */
        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryInPage() {
            return queryInPage;
        }

        public void setQueryInPage(String queryInPage) {
            this.queryInPage = queryInPage;
        }

        public String getAcctName() {
            return acctName;
        }

        public void setAcctName(String acctName) {
            this.acctName = acctName;
        }

        public String getOrderTransDesc() {
            return orderTransDesc;
        }

        public void setOrderTransDesc(String orderTransDesc) {
            this.orderTransDesc = orderTransDesc;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOilCardId() {
            return oilCardId;
        }

        public void setOilCardId(String oilCardId) {
            this.oilCardId = oilCardId;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getTransDiscount() {
            return transDiscount;
        }

        public void setTransDiscount(String transDiscount) {
            this.transDiscount = transDiscount;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getTranDateFrom() {
            return tranDateFrom;
        }

        public void setTranDateFrom(String tranDateFrom) {
            this.tranDateFrom = tranDateFrom;
        }

        /**
         * Returns the row's String pageSize, independent of PageInfoBean's int pageSize.
         */
        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getOldSeqNo() {
            return oldSeqNo;
        }

        public void setOldSeqNo(String oldSeqNo) {
            this.oldSeqNo = oldSeqNo;
        }

        public String getGoodsAmtTo() {
            return goodsAmtTo;
        }

        public void setGoodsAmtTo(String goodsAmtTo) {
            this.goodsAmtTo = goodsAmtTo;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getExtraConditon() {
            return extraConditon;
        }

        public void setExtraConditon(String extraConditon) {
            this.extraConditon = extraConditon;
        }

        public String getTransAmtTo() {
            return transAmtTo;
        }

        public void setTransAmtTo(String transAmtTo) {
            this.transAmtTo = transAmtTo;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getDeductAmt() {
            return deductAmt;
        }

        public void setDeductAmt(String deductAmt) {
            this.deductAmt = deductAmt;
        }

        public String getFailureDesc() {
            return failureDesc;
        }

        public void setFailureDesc(String failureDesc) {
            this.failureDesc = failureDesc;
        }

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public String getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(String orderIndex) {
            this.orderIndex = orderIndex;
        }

        public String getGoodsAmtFrom() {
            return goodsAmtFrom;
        }

        public void setGoodsAmtFrom(String goodsAmtFrom) {
            this.goodsAmtFrom = goodsAmtFrom;
        }

        public String getExtOrderNo() {
            return extOrderNo;
        }

        public void setExtOrderNo(String extOrderNo) {
            this.extOrderNo = extOrderNo;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public String getTransAmtFrom() {
            return transAmtFrom;
        }

        public void setTransAmtFrom(String transAmtFrom) {
            this.transAmtFrom = transAmtFrom;
        }

        public String getTranDateTo() {
            return tranDateTo;
        }

        public void setTranDateTo(String tranDateTo) {
            this.tranDateTo = tranDateTo;
        }

        public String getTranJrnlNo() {
            return tranJrnlNo;
        }

        public void setTranJrnlNo(String tranJrnlNo) {
            this.tranJrnlNo = tranJrnlNo;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        /**
         * Reaches orderColumn2 only; orderColum2 is read and written through getOrderColum2 and
         * setOrderColum2 further down.
         */
        public String getOrderColumn2() {
            return orderColumn2;
        }

        public void setOrderColumn2(String orderColumn2) {
            this.orderColumn2 = orderColumn2;
        }

        public String getTranTime() {
            return tranTime;
        }

        public void setTranTime(String tranTime) {
            this.tranTime = tranTime;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public String getOutSupplierOrderNo() {
            return outSupplierOrderNo;
        }

        public void setOutSupplierOrderNo(String outSupplierOrderNo) {
            this.outSupplierOrderNo = outSupplierOrderNo;
        }

        public String getMerchantID() {
            return merchantID;
        }

        public void setMerchantID(String merchantID) {
            this.merchantID = merchantID;
        }

        public String getGoodsAmt() {
            return goodsAmt;
        }

        public void setGoodsAmt(String goodsAmt) {
            this.goodsAmt = goodsAmt;
        }

        public String getTransAmt() {
            return transAmt;
        }

        public void setTransAmt(String transAmt) {
            this.transAmt = transAmt;
        }

        public String getAccType() {
            return accType;
        }

        public void setAccType(String accType) {
            this.accType = accType;
        }

        public String getSort2() {
            return sort2;
        }

        public void setSort2(String sort2) {
            this.sort2 = sort2;
        }

        /**
         * Only the spelling orderColum1 exists for this field; there is no orderColumn1
         * counterpart, unlike the pair kept for the second column.
         */
        public String getOrderColum1() {
            return orderColum1;
        }

        public void setOrderColum1(String orderColum1) {
            this.orderColum1 = orderColum1;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getSort1() {
            return sort1;
        }

        public void setSort1(String sort1) {
            this.sort1 = sort1;
        }

        public String getRes3() {
            return res3;
        }

        public void setRes3(String res3) {
            this.res3 = res3;
        }

        public String getRechargeNo() {
            return rechargeNo;
        }

        public void setRechargeNo(String rechargeNo) {
            this.rechargeNo = rechargeNo;
        }

        public String getRes2() {
            return res2;
        }

        public void setRes2(String res2) {
            this.res2 = res2;
        }

        public String getTransToSellTime() {
            return transToSellTime;
        }

        public void setTransToSellTime(String transToSellTime) {
            this.transToSellTime = transToSellTime;
        }

        public String getRes1() {
            return res1;
        }

        public void setRes1(String res1) {
            this.res1 = res1;
        }

        public String getOrderColum2() {
            return orderColum2;
        }

        public void setOrderColum2(String orderColum2) {
            this.orderColum2 = orderColum2;
        }

        /**
         * Returns the stored list itself, so edits made through it change this row's goods
         * directly.
         */
        public List<Goods> getGoods() {
            return goods;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public String getOrderStateText() {
            return orderStateText;
        }

        public void setOrderStateText(String orderStateText) {
            this.orderStateText = orderStateText;
        }
    }

}
