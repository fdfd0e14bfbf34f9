/*
 * Remote transfer and exchange data source that forwards each TransDataSource call to the injected
 * ApiService and returns its Observable unchanged. The methods cover fee and limit queries, order
 * creation, payment requests and order detail queries. Most arguments are passed straight through
 * in the caller's order. postWelfareAttorn is the only method that adds its own values, two empty
 * strings. mContext is stored but read by no method here.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.contract.TransDataSource;
import com.weldefen.model.vo.AccExchange;
import com.weldefen.model.vo.Fee;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.model.vo.QuickPay;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class TransRemoteDataSource implements TransDataSource {
    /**
     * Request interface used by every method in this class; set once by the constructor.
     */
    private final ApiService mApiService;

    private Context mContext;

    /**
     * The injection framework supplies the Context and the ApiService.
     */
    @Inject
    public TransRemoteDataSource(Context context, ApiService apiService) {
        this.mContext = context;
        mApiService = apiService;
    }

    @Override
    public Observable<ApiResponse<Fee>> queryServiceFee(String orderAmt, String prodDate, String payFlag) {
        // The amount, date and pay flag stay Strings here, so their format is whatever the caller
        // built.
        return mApiService.queryServiceFee(orderAmt, prodDate, payFlag);
    }

    @Override
    public Observable<ApiResponse> postWelfareAttorn(String price, String minVolume, String volUnitMode, String volAttInt, String transUser, String prodDate) {
        // Two empty strings go between transUser and prodDate, so the endpoint gets eight values
        // from six inputs. Every argument is a String, so moving one compiles silently; match
        // ApiService.postWelfareAttorn's order when editing.
        return mApiService.postWelfareAttorn(price, minVolume, volUnitMode, volAttInt, transUser, "", "", prodDate);
    }

    @Override
    public Observable<ApiResponse> postPayWelfareAttorn(String minIntegralAmt, String maxIntegralAmt, String prodAmt, String cardNo, String sellerCard) {
        return mApiService.postPayWelfareAttorn(minIntegralAmt, maxIntegralAmt, prodAmt, cardNo, sellerCard);
    }

    @Override
    public Observable<ApiResponse> queryTradeAmountLimit(String customerNo, String cardNo) {
        // Returns a raw ApiResponse with no typed payload, so callers can read the response only
        // through its untyped fields.
        return mApiService.queryTradeAmountLimit(customerNo, cardNo);
    }

    @Override
    public Observable<ApiResponse<OrderDetailEntity>> postWelfareSendOrder(String orderAmt, String customerCard, String prodDate, String orderRemark) {
        return mApiService.postWelfareSendOrder(orderAmt, customerCard, prodDate, orderRemark);
    }

    @Override
    public Observable<ApiResponse<OrderDetailEntity>> postPaySendOrder(String orderAmt, String customerCard) {
        return mApiService.postPaySendOrder(orderAmt, customerCard);
    }

    @Override
    public Observable<ApiResponse<String>> reserveWelfareOrder(String payFlag, String cardNo, String smsVerification, String customerCardId, String products, String payAmt) {
        // All six values are Strings in a fixed order, including the SMS code and the amount, so
        // reordering them changes what the server receives without a compile error.
        return mApiService.reserveWelfareOrder(payFlag, cardNo, smsVerification, customerCardId, products, payAmt);
    }

    @Override
    public Observable<ApiResponse<String>> payWelfareBuy(String payChannelId, String cardNo, String guardOrder, String checkCode) {
        return mApiService.payWelfareBuy(payChannelId, cardNo, guardOrder, checkCode);
    }

    @Override
    public Observable<ApiResponse<OrderDetailEntity>> postInternalTransOrder(String price, String customerCardId, String cardNo) {
        return mApiService.postInternalTransOrder(price, customerCardId, cardNo);
    }

    @Override
    public Observable<ApiResponse<String>> payInternalTransOrder(String orderId, String payFlag, String cardId, String selledUser) {
        // The order id comes first, followed by the pay flag, card id and seller.
        return mApiService.payInternalTransOrder(orderId, payFlag, cardId, selledUser);
    }


    @Override
    public Observable<ApiResponse<List<AccExchange>>> queryExchangePro() {
        return mApiService.queryExchangePro();
    }

    @Override
    public Observable<ApiResponse> queryGoodsFeeRate(String orderAmt, String payFlag, String prodDate) {
        return mApiService.queryGoodsFeeRate(orderAmt, payFlag, prodDate);
    }


    @Override
    public Observable<ApiResponse<QuickPay>> payQuickWelfareBuy(String cardNo, String gateNo, String buyNumber, String payFlag) {
        // The response is typed as QuickPay, unlike the String results of the other pay methods
        // here.
        return mApiService.payQuickWelfareBuy(cardNo, gateNo, buyNumber, payFlag);
    }

    @Override
    public Observable<ApiResponse> checkTransRule(String orderAmt, String buyUser, String saleUser) {
        return mApiService.checkTransRule(orderAmt, buyUser, saleUser);
    }

    @Override
    public Observable<ApiResponse> queryBuyOrderWithQuickPay(String transNo) {
        return mApiService.queryBuyOrderWithQuickPay(transNo);
    }

    @Override
    public Observable<ApiResponse<OrderListConditionBean>> queryOrderDetail(String type, String customerNo, int page) {
        // Unlike most methods in this class, the page number is an int and is forwarded as given.
        return mApiService.queryOrderDetail(type, customerNo, page);
    }


    @Override
    public Observable<ApiResponse> checkOrderRule(String buyNo, String saleNo, String prtType) {
        return mApiService.checkOrderRule(buyNo, saleNo, prtType);
    }

}
