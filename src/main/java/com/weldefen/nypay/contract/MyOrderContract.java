/*
 * Declares order requests for listing, cancelling, checking, paying, checking out, flow balance
 * and creating orders, along with their View. Answers come through responseSuccess as an int code
 * and an Object, with paging through displayPageInfo and loading state through displayLoading.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.framework.BaseAuthView;
import com.weldefen.nypay.framework.PresenterIn;

/**
 * 我的订单相关
 *
 */

public interface MyOrderContract {

    interface Presenter extends PresenterIn {

        /* 订单查询*/
        void queryOrderList(String[] orderStatus, int pageNo, String startTime, String endTime, String orderId);


        void cancelOrder(String orderId);

        void tradeChecked(String orderId);

        /**
         * All six arguments are Strings, including the payment password and the validation code,
         * so the compiler cannot catch them being swapped.
         */
        void tradePay(String goodsId,
                      String paymentType,
                      String paymentPwd,
                      String phone,
                      String validateCode,
                      String payMode);

        void tradeCheckout(String goodsId);

        /**
         * The page number is a String while startNum and limitNum are ints, so this call pages by
         * offset and count as well as by page.
         */
        void benLogList(String pageNo,int startNum,int limitNum);

        void noahPay(String paymentPwd);

        /**
         * Pages with int startNum and limitNum like benLogList, instead of a page number.
         */
        void queryFlowBalance(String accountType, String dealType, String acctStatus, int startNum, int limitNum, String merNo);

        /**
         * Takes the same first five arguments as the createOrder below but none of the address
         * fields.
         */
        void createIntegralOrder(String custId, String goodsId, String num, String paySource, String amt);
        /*下单*/
        void createOrder(String custId, String goodsId, String num, String paySource, String goodAttrValueId, String recieverAddr, String recieverName, String recieverMobile, String provinceCode, String cityCode, String areaCode, String addrDetail);
    }

    interface View extends BaseAuthView {

        void displayLoading(boolean isLoading);

        /**
         * Paging details come separately from responseSuccess.
         */
        void displayPageInfo(PageInfo pageInfo);

        void responseSuccess(int what, Object object);

    }





}
