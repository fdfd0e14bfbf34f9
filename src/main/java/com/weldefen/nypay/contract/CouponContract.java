/*
 * Declares coupon requests such as listing, publishing, fees, rules, exchange payments, trade
 * lists and giving, together with their View. Paged results can arrive through two routes:
 * responseSuccess carries the data with an int code, and setPageInfo carries a PageInfo
 * separately. A View that shows lists may need to handle both.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

/**
 * As an interface used only for grouping, its nested Presenter and View are implicitly public and
 * static.
 */
public interface CouponContract {

    interface Presenter extends PresenterIn {
        /*
        个人优惠券
         */
        void queryCoupons(int pageNo, int pageSize, String queryType, String startTime, String endTime);

        /**
         * Overloads the five-argument queryCoupons. Java picks the version from the argument types
         * at compile time, so the two can be told apart even with the same argument count.
         */
        void queryCoupons(String customerId, String queryType, int pageNo, int pageSize);
        /*
        发行优惠券
         */
        void createOrder(String orderNo, String orderType, String acctType);

        void couponFee(String couponId, String amount);

        void couponNotice(String customerId);

        void couponOnSailList(String customerId, int pageNo, int pageSize, String startTime, String endTime);

        void couponPublish(String couponId, String amount, String number);

        void couponRule(String couponId, int pageNo, int pageSize);

        void payExchangeFuelOrder(String orderId, String amount, String payType, String payPwd);

        void payExchangeWelfareOrder(String orderId, String amount, String payType, String payPwd);

        void payOuterExchangeOrder(String orderId, String amount, String payPwd);

        void queryCardCoupon(String custId);

        /**
         * Overload that adds a type filter to the single-argument queryCardCoupon.
         */
        void queryCardCoupon(String custId, String type);

        void queryCouponDiscount(String cardId);

        void querySupplierInfo(String supplierId, String customerId, String type, String status);

        void tradeList(String customerId, String startTime, String endTime, int pageNo, int pageSize, String type);

        void couponGive(String promotionId, String inCrmCustomerId, String couponName, String couponDesc);



        }


    interface View extends CommonView {

        void responseSuccess(int what, Object object);

        /**
         * Paging details arrive here apart from the data, so the order of this call and
         * responseSuccess is left to the implementation.
         */
        void setPageInfo(PageInfo pageInfo);
    }
}
