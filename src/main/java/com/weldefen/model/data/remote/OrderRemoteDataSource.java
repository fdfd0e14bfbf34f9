/*
 * Remote order data source that forwards each call to the injected ApiService and returns its
 * RxJava Observable of ApiResponse without transforming the result. Both fields are set once by
 * the injected constructor. mContext is read only by tradePay, to attach device details. Some
 * methods also pass fixed values that callers never supply.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.BalanceFlowResp;
import com.weldefen.model.api.response.OrderDetailResp;
import com.weldefen.model.api.response.OrderResp;
import com.weldefen.model.data.contract.OrderDataSource;
import com.weldefen.model.resultVo.BeanLogRes;
import com.weldefen.model.resultVo.OrderVo;
import com.weldefen.model.resultVo.ProductCheckVo;
import com.weldefen.model.util.AndroidUtil;
import com.weldefen.model.vo.TradeVo;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class OrderRemoteDataSource implements OrderDataSource {

    /**
     * Request interface that every method here delegates to; final, so it cannot be swapped after
     * construction.
     */
    private final ApiService mApiService;

    /**
     * Read only by tradePay, where AndroidUtil derives the device id and IP address from it.
     */
    private Context mContext;

    /**
     * Marked with javax.inject's Inject, so the dependency injection graph supplies both the
     * Context and the ApiService.
     */
    @Inject
    public OrderRemoteDataSource(Context context, ApiService apiService) {
        this.mContext = context;
        mApiService = apiService;
    }

    @Override
    public Observable<ApiResponse<OrderResp>> queryHighQualityOrderList() {
        // Always sends an empty string as the single argument, so callers cannot narrow this
        // query.
        return mApiService.queryHighQualityOrderList("");
    }

    @Override
    public Observable<ApiResponse<OrderResp>> queryWelTransOrderList(int type, int page, String keyword, String merId, String merName, String statusQuery, String paidQuery, String paymentsType) {
        return mApiService.queryWelTransOrderList(page, keyword, merId, merName, statusQuery, paidQuery, paymentsType);
    }

    @Override
    public Observable<ApiResponse<OrderDetailResp>> queryOrderList(String platOrderNo, int page, String merId, String merName, String payFlag) {
        return mApiService.queryOrderList(platOrderNo, page, merId, merName, payFlag);
    }

    @Override
    public Observable<ApiResponse<BalanceFlowResp>> queryBalanceFlowDetail(String customerNo, String merSeriNo, String endTime, String startTime, int type, String remark) {
        return mApiService.queryBalanceFlowDetail(customerNo, merSeriNo, endTime, startTime, type, remark);
    }

    @Override
    public Observable<ApiResponse> cancelOrder(String orderNo) {
        return mApiService.cancelOrder(orderNo);
    }

    @Override
    public Observable<ApiResponse<List<String>>> queryBarrage(String merId, String key) {
        return mApiService.queryBarrage(key);
    }


    @Override
    public Observable<ApiResponse<BeanLogRes>> beanLog(String token, int cpage, int psize) {
        // The page number and page size go through unchanged; any range check is left to the
        // server.
        return mApiService.beanLogList(token, cpage, psize);
    }

    @Override
    public Observable<ApiResponse<OrderVo>> createOrder(String token, String amount, String device, String producType, String form, String formSource, String isCert, String pro_name, String goodsNo, String exStoId, String goodsNm, String paymentsType) {
        // Inserts the literal "android" between goodsNm and paymentsType, so
        // ApiService.tradeCreate receives thirteen values while callers give twelve. Every
        // argument is a String, so a swapped position would still compile; keep this order aligned
        // with the tradeCreate signature.
        return mApiService.tradeCreate(token, amount, device, producType, form, formSource, isCert, pro_name, goodsNo, exStoId, goodsNm, "android",paymentsType);
    }

    @Override
    public Observable<ApiResponse<ProductCheckVo>> tradeCheckout(String token) {
        return mApiService.tradeCheckout(token);
    }


    @Override
    public Observable<ApiResponse<ProductCheckVo>> tradeCheckcoupon(String token) {
        return mApiService.tradeCheckcoupon(token);
    }

    @Override
    public Observable<ApiResponse<TradeVo>> tradeDetail(String orderNo) {
        return mApiService.tradeDetail(orderNo);
    }

    @Override
    public Observable<ApiResponse> tradePay(String token, String payMobile, String accountType, String paymentType, String merCheckCode, String smsCode) {
        // The Android id and IP address are read through AndroidUtil on each call, after the
        // caller's six values. A network change between two payments therefore sends different
        // addresses.
        return mApiService.orderPay(token, payMobile, accountType, paymentType, merCheckCode, smsCode, AndroidUtil.getAndroidId(mContext), AndroidUtil.getIpAddress(mContext));
    }

    @Override
    public Observable<ApiResponse> noahPay(String orderNo) {
        return mApiService.noahPay(orderNo);
    }

    @Override
    public Observable<ApiResponse<OrderVo>> integralExOrderCreate(String phone, String code, String amount, String source, String prdtType) {
        return mApiService.integralExOrderCreate(phone, code, amount, source, prdtType);
    }
}
