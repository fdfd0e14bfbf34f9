/*
 * Declares the asynchronous data contract for coupon listing, transfer, exchange and payment. Each
 * method returns an RxJava Observable of ApiResponse. Two names are overloaded: queryCoupons and
 * queryCardCoupon. The compiler picks the version from the argument types and count, so the order
 * of the arguments decides which call is made.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.CouponResp;
import com.weldefen.model.resultVo.ExchangeCoupon;
import com.weldefen.model.resultVo.ListResVo;
import com.weldefen.model.resultVo.OrderVo;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.Coupon;
import com.weldefen.model.vo.CouponFee;
import com.weldefen.model.vo.Order;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.Supplier;
import com.weldefen.model.vo.TradeVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CouponDataSource {

    /**
     * This overload starts with two ints and yields CouponResp. The one below starts with two
     * strings and yields ListResVo<Coupon>.
     */
    Observable<ApiResponse<CouponResp>> queryCoupons(int pageNo, int pageSize, String state,
                       String couponType, String filterCondition);

    Observable<ApiResponse> queryCouponDiscount(String couponDefineId);

    Observable<ApiResponse<ListResVo<Coupon>>> queryCoupons(String merchantId, String customerId, int pageNo, int pageSize);

    /**
     * Paging ints sit in the middle of the list, and the keyword comes last.
     */
    Observable<ApiResponse<ListResVo<TradeVo>>> tradeList(String merchantId,
                             String type, String status, int pageNo, int pageSize,
                             String keyword);

    Observable<ApiResponse<ListResVo<Coupon>>> couponOnSailList(String customerId, int pageNo, int pageSize,
                            String merchantId, String couponId);

    /**
     * Counts are passed as the string num; giving and publishing both yield an OrderVo.
     */
    Observable<ApiResponse<OrderVo>> couponGive(String targetCustomerId,
                                 String merchantId ,String couponId, String num);

    Observable<ApiResponse<OrderVo>> couponPublish(String merchantId ,
                                    String couponId, String num);

    /**
     * Returns a raw ListResVo with no element type, so the caller must cast its items.
     */
    Observable<ApiResponse<ListResVo>> couponNotice(String customerId);

    Observable<ApiResponse<ListResVo<ExchangeCoupon>>> couponRuleList(String couponId,int pageNo,
                             int pageSize);

    /**
     * Takes only a coupon, an amount and a count. It is unrelated to OrderDataSource.createOrder,
     * which has a different signature.
     */
    Observable<ApiResponse<Order>> createOrder(String couponId, String amount, String num);

    Observable<ApiResponse<List<CardCouponBean>>> queryCardCoupon(String cardNo);

    /**
     * Adds a status filter to the single-argument overload above; both return CardCouponBean
     * lists.
     */
    Observable<ApiResponse<List<CardCouponBean>>> queryCardCoupon(String cardNo,String status);

    Observable<ApiResponse<List<OrderDetailEntity>>> payOuterExchangeOrder(String orderNo,
                                                             String outerOrderNo,String payType);

    /**
     * The password travels as a plain string argument; the result is a list of OrderDetailEntity.
     */
    Observable<ApiResponse<List<OrderDetailEntity>>> payExchangeWelfareOrder(String orderNo, String couponId, String payType, String password);

    Observable<ApiResponse<String>> payExchangeFuelOrder(String mobile,String discountPrice,String finalPrice,String payType);

    /**
     * Coordinates and distance are strings, so their units and precision are agreed outside this
     * contract.
     */
    Observable<ApiResponse<Supplier>> querySupplierInfo(String supplierId,String longitude,String latitude,String distance);

    /**
     * Several coupon ids go in one string, and the result maps string keys to CouponFee.
     */
    Observable<ApiResponse<Map<String, CouponFee>>> couponFee(String accountType, String couponIds);
}
