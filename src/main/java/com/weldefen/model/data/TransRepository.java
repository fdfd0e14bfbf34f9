/*
 * Transfer and welfare order repository: every method hands its arguments, in the same order, to
 * the @Remote TransDataSource received in the constructor, and returns the Observable it produces
 * without change. The calls cover fee and limit queries, rule checks, order lookups, and creating,
 * reserving and paying welfare and internal transfer orders. No caching, threading, validation or
 * error mapping is added, so callers observe whatever the remote source emits.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.contract.TransDataSource;
import com.weldefen.model.di.Remote;
import com.weldefen.model.vo.AccExchange;
import com.weldefen.model.vo.Fee;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.model.vo.QuickPay;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 订单相关Repository 层
 */
public class TransRepository implements TransDataSource {

    private final Context mContext;
    private final TransDataSource mRds;

    @Inject
    public TransRepository(Context context, @Remote TransDataSource repository) {
        this.mContext = context;
        this.mRds = repository;
    }


    @Override
    public Observable<ApiResponse<Fee>> queryServiceFee(String userId, String serverType, String amount) {
        return mRds.queryServiceFee(userId, serverType, amount);
    }

    /**
     * Personal fields such as realName, idCardNo, phone and bankCard travel as plain Strings
     * straight to the remote source; this layer neither checks nor masks them.
     */
    @Override
    public Observable<ApiResponse> postWelfareAttorn(String userId, String realName, String idCardNo, String phone, String bankCard, String bankCode) {
        return mRds.postWelfareAttorn(userId, realName, idCardNo, phone, bankCard, bankCode);
    }

    /**
     * Amounts are Strings here, so amount and paymentAmount keep whatever format the caller gave,
     * with no parsing or rounding before the remote call.
     */
    @Override
    public Observable<ApiResponse> postPayWelfareAttorn(String userId, String amount, String isPass, String paymentAmount, String channelType) {
        return mRds.postPayWelfareAttorn(userId, amount, isPass, paymentAmount, channelType);
    }

    @Override
    public Observable<ApiResponse> queryTradeAmountLimit(String userId, String bool) {
        return mRds.queryTradeAmountLimit(userId, bool);
    }

    @Override
    public Observable<ApiResponse<OrderDetailEntity>> postWelfareSendOrder(String userId, String isPass, String isWeb, String fee) {
        return mRds.postWelfareSendOrder(userId, isPass, isWeb, fee);
    }

    @Override
    public Observable<ApiResponse<OrderDetailEntity>> postPaySendOrder(String userId, String paymentAmount) {
        return mRds.postPaySendOrder(userId, paymentAmount);
    }

    @Override
    public Observable<ApiResponse<String>> reserveWelfareOrder(String userId, String payChannel, String payType, String phone, String orderNo, String isPass) {
        return mRds.reserveWelfareOrder(userId, payChannel, payType, phone, orderNo, isPass);
    }

    /**
     * payWelfareBuy and payQuickWelfareBuy take the same four arguments in the same order but
     * return different payloads, a String here and QuickPay there. Calling one in place of the
     * other changes what the subscriber receives.
     */
    @Override
    public Observable<ApiResponse<String>> payWelfareBuy(String orderNo, String payChannel, String quickPaySig, String type) {
        return mRds.payWelfareBuy(orderNo, payChannel, quickPaySig, type);
    }

    @Override
    public Observable<ApiResponse<OrderDetailEntity>> postInternalTransOrder(String userId, String orderType, String amount) {
        return mRds.postInternalTransOrder(userId, orderType, amount);
    }

    @Override
    public Observable<ApiResponse<String>> payInternalTransOrder(String orderNo, String payChannel, String quickPaySig, String cardNo) {
        return mRds.payInternalTransOrder(orderNo, payChannel, quickPaySig, cardNo);
    }

    @Override
    public Observable<ApiResponse<List<AccExchange>>> queryExchangePro() {
        return mRds.queryExchangePro();
    }

    @Override
    public Observable<ApiResponse> queryGoodsFeeRate(String userId, String convertType, String amount) {
        return mRds.queryGoodsFeeRate(userId, convertType, amount);
    }

    @Override
    public Observable<ApiResponse<QuickPay>> payQuickWelfareBuy(String orderNo, String payChannel, String quickPaySig, String type) {
        return mRds.payQuickWelfareBuy(orderNo, payChannel, quickPaySig, type);
    }

    @Override
    public Observable<ApiResponse> checkTransRule(String userId, String transType, String transAmount) {
        return mRds.checkTransRule(userId, transType, transAmount);
    }

    @Override
    public Observable<ApiResponse> queryBuyOrderWithQuickPay(String number) {
        return mRds.queryBuyOrderWithQuickPay(number);
    }

    /**
     * remainingTime is the only int parameter in this class, while entryTime and outTime stay
     * Strings; all three pass through unchanged.
     */
    @Override
    public Observable<ApiResponse<OrderListConditionBean>> queryOrderDetail(String entryTime, String outTime, int remainingTime) {
        return mRds.queryOrderDetail(entryTime, outTime, remainingTime);
    }

    /**
     * checkOrderRule takes the same orderNo, payChannel and quickPaySig values as the pay methods,
     * but this class never chains it before a payment. Any check-then-pay sequence has to be
     * arranged by the caller.
     */
    @Override
    public Observable<ApiResponse> checkOrderRule(String orderNo, String payChannel, String quickPaySig) {
        return mRds.checkOrderRule(orderNo, payChannel, quickPaySig);
    }
}
