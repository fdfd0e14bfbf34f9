/*
 * A repository for coupons, card coupons and related exchange orders that forwards every
 * CouponDataSource call to the @Remote data source with the same arguments in the same order. It
 * has no logic of its own, so every result, error and retry behavior comes from the remote
 * Observable. Several operations are overloaded, and Java picks each overload from the argument
 * types at the call site.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.CouponResp;
import com.weldefen.model.data.contract.CouponDataSource;
import com.weldefen.model.di.Remote;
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

import javax.inject.Inject;

public class CouponRepository implements CouponDataSource {

    private final Context mContext;
    private final CouponDataSource mRds;
    @Inject
    public CouponRepository(Context mContext, @Remote CouponDataSource mRds) {
        this.mContext = mContext;
        this.mRds = mRds;
    }

    /**
     * This one-argument overload sends only customerId. The two-argument overload further down
     * adds a type filter.
     */
    @Override
    public Observable<ApiResponse<List<CardCouponBean>>> queryCardCoupon(String customerId) {
        return mRds.queryCardCoupon(customerId);
    }

    @Override
    public Observable<ApiResponse<Order>> createOrder(String typeCode, String cardNo, String amount) {
        return mRds.createOrder(typeCode,cardNo,amount);
    }

    @Override
    public Observable<ApiResponse<Supplier>> querySupplierInfo(String cityCode, String version, String goodsId, String payMode) {
        return mRds.querySupplierInfo(cityCode,version,goodsId,payMode);
    }

    /**
     * couponId comes last, after payMode. The result is a list of order details, not a single
     * order.
     */
    @Override
    public Observable<ApiResponse<List<OrderDetailEntity>>> payExchangeWelfareOrder(String customerId, String goodsId, String payMode, String couponId) {
        return mRds.payExchangeWelfareOrder(customerId,goodsId,payMode,couponId);
    }

    @Override
    public Observable<ApiResponse<String>> payExchangeFuelOrder(String customerId, String orderAmountTotal, String goodsId, String payType) {
        return mRds.payExchangeFuelOrder(customerId, orderAmountTotal, goodsId, payType);
    }

    /**
     * This overload mixes two leading ints, pageIndex and couponType, with three Strings. The
     * other queryCoupons takes a String first and two trailing ints, so the argument types alone
     * pick the overload.
     */
    @Override
    public Observable<ApiResponse<CouponResp>> queryCoupons(int pageIndex, int couponType,
            String customerId, String payPwd, String orderAmount) {
        return mRds.queryCoupons(pageIndex, couponType, customerId, payPwd, orderAmount);
    }

    @Override
    public Observable<ApiResponse<List<OrderDetailEntity>>> payOuterExchangeOrder(String customerId,String orderAmountTotal,String payType){
        return mRds.payOuterExchangeOrder(customerId,orderAmountTotal,payType);
    }

    @Override
    public Observable<ApiResponse<List<CardCouponBean>>> queryCardCoupon(String customerId, String type) {
        return mRds.queryCardCoupon(customerId,type);
    }

    /**
     * This overload is selected when the call starts with two Strings and ends with pageIndex and
     * pageSize. Its result is a paged ListResVo of Coupon.
     */
    @Override
    public Observable<ApiResponse<ListResVo<Coupon>>> queryCoupons(String custId, String canExchange, int pageIndex, int pageSize) {
        return mRds.queryCoupons(custId,canExchange,pageIndex,pageSize);
    }

    /**
     * pageNo and pageSize sit between payType and couponId. couponId is the last argument and is
     * forwarded even when null.
     */
    @Override
    public Observable<ApiResponse<ListResVo<TradeVo>>> tradeList(String customerId, String orderAmountTotal, String payType, int pageNo, int pageSize, String couponId) {
        return mRds.tradeList(customerId,orderAmountTotal,payType,pageNo,pageSize,couponId);
    }

    /**
     * The fees come back keyed by String. Looking up a key that is not present is the caller's
     * job.
     */
    @Override
    public Observable<ApiResponse<Map<String,CouponFee>>> couponFee(String customerId,String couponType){
        return mRds.couponFee(customerId, couponType);
    }

    @Override
    public Observable<ApiResponse> queryCouponDiscount(String goodsId) {
        return mRds.queryCouponDiscount(goodsId);
    }

    @Override
    public Observable<ApiResponse<OrderVo>> couponPublish(String customerId,String couponId,String remark) {
        return mRds.couponPublish(customerId, couponId, remark);
    }

    @Override
    public Observable<ApiResponse<OrderVo>> couponGive(String customerId,String couponId,String giveMsg,String amounts) {
        // amounts is a String, so no numeric parsing or limit check happens before forwarding.
        return mRds.couponGive(customerId, couponId, giveMsg, amounts);
    }

    @Override
    public Observable<ApiResponse<ListResVo<ExchangeCoupon>>> couponRuleList(String custId, int page, int limit) {
        return mRds.couponRuleList(custId, page, limit);
    }

    /**
     * Only pageSize is sent for paging, together with startDate. The status is an int and is
     * passed second.
     */
    @Override
    public Observable<ApiResponse<ListResVo<Coupon>>> couponOnSailList(String custId,int status, int pageSize, String startDate, String publishType) {
        return mRds.couponOnSailList(custId,status,pageSize,startDate,publishType);
    }

    @Override
    public Observable<ApiResponse<ListResVo>> couponNotice(String custId) {
        return mRds.couponNotice(custId);
    }
}
