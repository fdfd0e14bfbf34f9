/*
 * Holds the fields of an order, or of a search over orders, as plain strings, with one getter and
 * setter per field and no logic, checks or conversion. One instance can carry single values such
 * as transAmt, tranDate and orderNo. It can also carry the From/To bounds and paging fields that
 * the comments describe as query terms. Every setter stores its argument as is, so null and empty
 * strings pass through unchanged, and callers must format amounts and dates themselves.
 */
package com.weldefen.model.vo;

public class CreateOrderFee {
    /**
     * Amounts here and below are text, so any sum, rounding or comparison is left to the caller.
     */
    private String transAmt; // 交易金额
    private String goods; // 商品
    private String transDiscount; // 折扣
    private String oldSeqNo; // 原交易唯一标识
    private String goodsType; // 商品类型
    /**
     * goodsAmtFrom and goodsAmtTo, declared further down, bound a price range. Nothing here checks
     * that From is not above To.
     */
    private String goodsAmtFrom; // 商品价格从
    private String goodsAmt; // 商品价格
    private String orderNo; // 订单编号
    private String tranJrnlNo; // 交易流水号
    private String userId; // 用户编号
    /**
     * queryInPage, pageSize and pageNum are strings, so paging values reach whoever reads them
     * exactly as set, with no numeric check.
     */
    private String queryInPage; // 分页查询
    private String merchantID; // 商户编号
    /**
     * res1, res2 and res3 are generic slots that, per their comments, hold the order's created,
     * paid and recharged times.
     */
    private String res1; // 订单创建时间
    private String extOrderNo; // 外部订单编号
    private String goodsAmtTo; // 商品价格到
    /**
     * transAmtFrom/transAmtTo and tranDateFrom/tranDateTo form two more range pairs alongside the
     * price range.
     */
    private String transAmtFrom; // 交易金额从
    private String orderColum1; // 名称
    private String res2; // 订单支付时间
    private String transToSellTime; // 转卖用时
    private String payState; // 支付状态
    private String phoneNo; // 手机号
    private String orderState; // 订单状态
    private String payType; // 支付方式
    /**
     * orderColumn2 and orderColum2 are separate fields with separate accessors. Setting one leaves
     * the other unchanged.
     */
    private String orderColumn2;
    private String cardNum; // 卡号
    private String deductAmt; // 抵扣金额
    private String returnCode; // 错误代码
    private String tranTime; // 交易时间
    private String transAmtTo; // 交易金额到
    private String orderName; // 订单名称
    private String failureDesc; // 失败描述
    private String tranDateFrom; // 交易日期从
    private String accType; // 账户类型
    private String interval; // 时间间隔
    private String outSupplierOrderNo; // 上游供应商订单号
    private String oilCardId; // 油卡Id
    /**
     * seqNo is this system's own serial number, while oldSeqNo identifies an earlier trade. Keep
     * them apart when linking a new order to an old one.
     */
    private String seqNo; // 自身系统的流水号
    private String pageSize; // 分页大小
    private String res3; // 订单充值时间
    private String rechargeNo; // 充值单号
    private String feeAmt; // 实际转卖费用
    private String tranDateTo; // 交易日期到
    /**
     * sort1 and sort2 are two independent sort slots, each with its own accessor pair.
     */
    private String sort1; // 排序域1
    private String sort2; // 排序域2
    /**
     * batchNo may hold several batch numbers joined by commas in one string. Splitting them is up
     * to the caller.
     */
    private String batchNo; // 多个用逗号隔开
    private String orderType; // 订单类型
    private String orderColum2;
    private String tranDate; // 交易日期
    private String pageNum; // 页码
    private String acctName; // 卡号名称
    private String orderTransDesc; // 状态描述
    private String orderIndex;
    private String extraConditon;

    /**
     * Every field starts null, so each getter returns null until its matching setter has run.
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

    /**
     * The userName accessors refer to a field declared below them, which Java allows anywhere in
     * the class body.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * userName sits outside the main field block but behaves like every other field here: null by
     * default and stored as given.
     */
    private String userName;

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

    /**
     * tranDateFrom pairs with tranDateTo further down. Set both to bound a date range, since
     * neither setter touches the other.
     */
    public String getTranDateFrom() {
        return tranDateFrom;
    }

    public void setTranDateFrom(String tranDateFrom) {
        this.tranDateFrom = tranDateFrom;
    }

    /**
     * pageSize and pageNum are independent strings. Nothing derives one from the other or checks
     * that they are positive.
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

    /**
     * The accessor names keep the spelling extraConditon, so callers must use that exact spelling.
     */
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

    /**
     * deductAmt is the offset amount and feeAmt the actual resale fee. They are distinct fields
     * with no link kept between them.
     */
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

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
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

    /**
     * The setter stores the comma-joined string whole. Duplicates or empty parts between commas
     * are kept as given.
     */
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
     * getOrderColumn2 reads orderColumn2 only. getOrderColum2 at the end of the class reads the
     * other field.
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

    /**
     * res3 holds the recharge time as a string, in whatever format the setter received.
     */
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

    /**
     * res1 holds the creation time. res2 above holds the payment time, and it is not checked that
     * one precedes the other.
     */
    public String getRes1() {
        return res1;
    }

    public void setRes1(String res1) {
        this.res1 = res1;
    }

    /**
     * Reads orderColum2, the field without the extra n, which is independent of orderColumn2.
     */
    public String getOrderColum2() {
        return orderColum2;
    }

    public void setOrderColum2(String orderColum2) {
        this.orderColum2 = orderColum2;
    }
}
