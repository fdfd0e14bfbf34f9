/*
 * Declares transfer and welfare-trade requests: order detail, internal transfer, attorn, send
 * order, reserve, buy, rule checks, limits, fees and barrage. Every request returns void, and
 * results come back through View.fragmentResult as an int code plus an ApiResponse. Two methods
 * carry @Deprecated, but implementations must still provide them.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.framework.BaseAuthView;
import com.weldefen.nypay.framework.PresenterIn;

public interface TransContract {

    interface Presenter extends PresenterIn {

        void queryOrderDetail(String orderId, String actionType, int action);

        void postInternalTransOrder(String custId, String tradePassword, String mobile);

        void payInternalTransOrder(String custId, String orderId, String payType, String tradePwd);

        void cancelOrder(String custId);

        void postWelfareAttorn(String transOrderId, String paymentType, String tradePwd, String phone, String validateCode, String payMode);

        void postWelfareSendOrder(String goodsId, String paymentType, String remark, String exclOrder);

        @Deprecated
        void postPayWelfareAttorn(String paySource, String buyUserId, String payMandId, String buyOrderAmt, String payKind);

        void postWelFarePaySendOrder(String buyOrdeNo, String buyUserId);

        void queryExchangePro();

        /**
         * Also deprecated; it still has to be implemented.
         */
        @Deprecated
        void queryGoodsFeeRate(String goodsId, String paymentType, String acctType);

        void reserveWelfareOrder(String custId, String goodsId, String num, String paySource, String recieverAddr, String amt);

        void payWelfareBuy(String orderId, String ustomerId, String  buynumber, String hairmethod);//福利BUy 下单

        void queryTradeAmountLimit(String acctType, String orderType);

        /**
         * Has the same parameter list as checkOrderRule below, so only the method name separates
         * the sell check from the buy check.
         */
        void checkTransRule(String goodsType,String dealType, String cagoId);//卖出福利单 校验

        void checkOrderRule(String goodsType, String dealType, String cagoId);//购买福利单 校验

        void queryServiceFee(String amount, String payType, String type);

        void queryBarrage(String customerId);
    }

    interface View extends BaseAuthView {
        /**
         * The int tells the View which request the ApiResponse answers.
         */
        void fragmentResult(int what, ApiResponse response);
    }





}
