/*
 * Order repository: each method forwards its arguments, in the same order, to the @Remote
 * OrderDataSource given to the constructor, and returns that source's Observable untouched. It
 * covers order lists, order and balance flow details, barrage text, bean logs, order creation,
 * checkout, payment and cancellation, but none of that logic lives here. No caching, threading or
 * error mapping is added, so callers see exactly what the remote source emits.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.BalanceFlowResp;
import com.weldefen.model.api.response.OrderDetailResp;
import com.weldefen.model.api.response.OrderResp;
import com.weldefen.model.data.contract.OrderDataSource;
import com.weldefen.model.di.Remote;
import com.weldefen.model.resultVo.BeanLogRes;
import com.weldefen.model.resultVo.OrderVo;
import com.weldefen.model.resultVo.ProductCheckVo;
import com.weldefen.model.vo.TradeVo;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 订单相关Repository 层
 */
public class OrderRepository implements OrderDataSource {

    private final Context mContext;
    private final OrderDataSource mRds;

    @Inject
    public OrderRepository(Context context, @Remote OrderDataSource repository) {
        this.mContext = context;
        this.mRds = repository;
    }

    @Override
    public Observable<ApiResponse<OrderResp>> queryHighQualityOrderList() {
        return mRds.queryHighQualityOrderList();
    }

    /**
     * Eight positional arguments, six of them Strings, go straight through; the compiler cannot
     * catch two swapped String arguments, so keep the order identical to the OrderDataSource
     * declaration.
     */
    @Override
    public Observable<ApiResponse<OrderResp>> queryWelTransOrderList(int version, int userType, String startTimeStr, String endTimeStr, String transType, String orderStatus, String findUserId, String orderNum) {
        return mRds.queryWelTransOrderList(version, userType, startTimeStr, endTimeStr, transType, orderStatus, findUserId, orderNum);
    }

    @Override
    public Observable<ApiResponse<OrderDetailResp>> queryOrderList(String phone, int version, String beginTime, String endTime, String deadline) {
        return mRds.queryOrderList(phone, version, beginTime, endTime, deadline);
    }

    @Override
    public Observable<ApiResponse<BalanceFlowResp>> queryBalanceFlowDetail(String userId, String fundChannel, String type, String frozen, int version, String beginTime) {
        return mRds.queryBalanceFlowDetail(userId, fundChannel, type, frozen, version, beginTime);
    }

    @Override
    public Observable<ApiResponse> cancelOrder(String orderNo) {
        return mRds.cancelOrder(orderNo);
    }

    @Override
    public Observable<ApiResponse<List<String>>> queryBarrage(String digest, String text) {
        return mRds.queryBarrage(digest, text);
    }

    /**
     * The paging values limit and page are not checked here, so how zero or negative values behave
     * is left to the remote source.
     */
    @Override
    public Observable<ApiResponse<BeanLogRes>> beanLog(String time, int limit, int page) {
        return mRds.beanLog(time, limit, page);
    }

    /**
     * All twelve parameters are Strings, including amounts such as trustAmount, feeAmt and
     * paymentAmount. No number formatting or validation happens here, and the values reach the
     * remote source in this order, exactly as the caller built them.
     */
    @Override
    public Observable<ApiResponse<OrderVo>> createOrder(String userId, String trustType, String trustAmount, String feeAmt, String payType, String payChannel, String orderFrom, String paymentAmount, String quickPaySig, String trustAmtStart, String trustTimeAmtEnd, String bankCode) {
        return mRds.createOrder(userId, trustType, trustAmount, feeAmt, payType, payChannel, orderFrom, paymentAmount, quickPaySig, trustAmtStart, trustTimeAmtEnd, bankCode);
    }

    @Override
    public Observable<ApiResponse<ProductCheckVo>> tradeCheckout(String orderNo) {
        return mRds.tradeCheckout(orderNo);
    }

    @Override
    public Observable<ApiResponse<ProductCheckVo>> tradeCheckcoupon(String orderNo) {
        return mRds.tradeCheckcoupon(orderNo);
    }

    @Override
    public Observable<ApiResponse<TradeVo>> tradeDetail(String orderNo) {
        return mRds.tradeDetail(orderNo);
    }

    @Override
    public Observable<ApiResponse> tradePay(String orderNo, String orderSource, String paymentAmount, String orderId, String payChannel, String isTa) {
        return mRds.tradePay(orderNo, orderSource, paymentAmount, orderId, payChannel, isTa);
    }

    @Override
    public Observable<ApiResponse> noahPay(String uid) {
        return mRds.noahPay(uid);
    }

    @Override
    public Observable<ApiResponse<OrderVo>> integralExOrderCreate(String goodsId, String makeLabelId, String orderPayAmount, String couponId, String orderSource) {
        return mRds.integralExOrderCreate(goodsId, makeLabelId, orderPayAmount, couponId, orderSource);
    }
}
