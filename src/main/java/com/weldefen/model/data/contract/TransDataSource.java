/*
 * Declares the asynchronous data contract for exchange, transfer, welfare purchase and rule
 * checks. Each method returns an RxJava Observable of ApiResponse. Several calls return a raw
 * response, so their body must be read without a declared type. Amounts and passwords pass as
 * strings.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.AccExchange;
import com.weldefen.model.vo.Fee;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.model.vo.QuickPay;

import io.reactivex.Observable;

import java.util.List;

public interface TransDataSource {

    Observable<ApiResponse<List<AccExchange>>> queryExchangePro();

    /**
     * Amount is a string; the result is a Fee payload.
     */
    Observable<ApiResponse<Fee>> queryServiceFee(String trancheId, String customerId, String amount);

    /**
     * This call and the two after it all yield OrderDetailEntity, each from a different set of
     * inputs.
     */
    Observable<ApiResponse<OrderDetailEntity>> postInternalTransOrder(String customerId, String mobile,
                                                                     String amount);

    Observable<ApiResponse<OrderDetailEntity>> postWelfareSendOrder(String couponId,
                                                                      String mobile, String goodId,String serialNumber);

    Observable<ApiResponse<OrderDetailEntity>> postPaySendOrder(String customerId, String mobile);

    /**
     * The fourth argument is badSrc, as it stands.
     */
    Observable<ApiResponse<String>> payInternalTransOrder(String orderNo,String payType, String amount,String badSrc);

    /**
     * Has the same four parameters as payWelfareBuy but yields QuickPay instead of a String.
     */
    Observable<ApiResponse<QuickPay>> payQuickWelfareBuy(String goodId,String amount, String mobile, String serialNumber);

    Observable<ApiResponse<String>> payWelfareBuy(String goodId,String amount, String mobile, String serialNumber);

    /**
     * Raw response; any rule outcome must be read from the untyped body.
     */
    Observable<ApiResponse> checkOrderRule(String goodId, String couponId, String amount);

    Observable<ApiResponse> queryBuyOrderWithQuickPay(String orderNo);

    /**
     * accGijn is used as it stands, and the password is passed as a plain string.
     */
    Observable<ApiResponse<String>> reserveWelfareOrder(String goodId,String accGijn,String discount, String mobile,
                                                        String payType,String password);

    /**
     * The password comes before the amount here and in checkTransRule.
     */
    Observable<ApiResponse> queryTradeAmountLimit(String tradePassword, String tradeAmount);

    Observable<ApiResponse> checkTransRule(String tradePassword,String tradeAmount,String payType);

    /**
     * Pages by int pageNo with the condition as a single string.
     */
    Observable<ApiResponse<OrderListConditionBean>> queryOrderDetail(String custId,String condition,int pageNo);

    Observable<ApiResponse> queryGoodsFeeRate(String goodId, String amount, String paytype);

    Observable<ApiResponse> postPayWelfareAttorn(String goodsId, String finalPrice,
                                                 String paymentMode, String channelId, String discountPrice);

    /**
     * Six string arguments; the method name says attorn, as it stands.
     */
    Observable<ApiResponse> postWelfareAttorn(String couponId, String mobile,String serialNumber,String amount,String paytype,String code);

}
