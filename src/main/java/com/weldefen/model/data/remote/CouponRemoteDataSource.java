/*
 * Forwards coupon, card-coupon, order payment and trade-list calls to ApiService and returns each
 * Observable unchanged. Most methods pass their arguments straight through. A few rename the
 * endpoint, and tradeList, couponOnSailList and couponNotice add a fixed trailing argument the
 * caller cannot set. No results are cached or transformed here.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.CouponResp;
import com.weldefen.model.data.contract.CouponDataSource;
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

public class CouponRemoteDataSource implements CouponDataSource {
    private final ApiService mApiService;
    /**
     * Receives the same ApiService instance as mApiService in the constructor; the methods below
     * call only mApiService.
     */
    private final ApiService mApiServiceNewGw;

    private Context mContext;

    @Inject
    public CouponRemoteDataSource(Context context, ApiService apiService) {
        mContext = context;
        mApiService = apiService;
        // Both fields end up holding one object, so calls through either one reach the same
        // service.
        mApiServiceNewGw = apiService;
    }

    @Override
    public Observable<ApiResponse<List<CardCouponBean>>> queryCardCoupon(String custId) {
        return mApiService.queryCardCoupon(custId);
    }

    @Override
    public Observable<ApiResponse<Order>> createOrder(String goodsId, String transAmt, String accountNo) {
        return mApiService.createOrder(goodsId,transAmt,accountNo);
    }

    @Override
    public Observable<ApiResponse<Supplier>> querySupplierInfo(String cityCode, String supplierCode, String businessCode, String accessChannel) {
        return  mApiService.querySupplierInfo(cityCode,supplierCode,businessCode,accessChannel);
    }

    @Override
    public Observable<ApiResponse<List<OrderDetailEntity>>> payExchangeWelfareOrder(String orderId, String payType, String receiverMobile,
                                                                                    String logisticsName) {
        return mApiService.payExchangeWelfareOrder(orderId,payType,receiverMobile,logisticsName);
    }

    @Override
    public Observable<ApiResponse<String>> payExchangeFuelOrder(String orderId, String payType, String recipientsName,
                                                                String recipientsMobile) {
        return mApiService.payExchangeFuelOrder(orderId,payType,recipientsName,recipientsMobile);
    }

    @Override
    public Observable<ApiResponse<CouponResp>> queryCoupons(int pageNo, int pageSize, String cardNo, String tel, String status) {
        // Routes to queryCouponInfoList with page number, page size, card number, phone and
        // status, in that order.
        return mApiService.queryCouponInfoList(pageNo,pageSize,cardNo,tel,status);
    }


    @Override
    public Observable<ApiResponse<List<OrderDetailEntity>>> payOuterExchangeOrder(String orderNo, String payType, String amount) {
        return mApiService.payOuterExchangeOrder(orderNo,payType,amount);
    }

    @Override
    public Observable<ApiResponse<List<CardCouponBean>>> queryCardCoupon(String cardNo, String cardType) {
        // This overload, chosen by its (cardNo, cardType) signature, calls queryOilCardCoupon
        // rather than the custId query above.
        return mApiService.queryOilCardCoupon(cardNo,cardType);
    }


    @Override
    public Observable<ApiResponse<ListResVo<Coupon>>> queryCoupons(String phoneNo, String couponType, int pageNo, int pageSize) {
        // This overload of queryCoupons is picked by argument types: here the strings come first,
        // while the CouponResp version takes the ints first.
        return mApiService.queryCoupons(phoneNo,couponType,pageNo,pageSize);
    }

    @Override
    public Observable<ApiResponse<ListResVo<TradeVo>>> tradeList(String phoneNo, String startTime, String endTime, int page, int rows,
                                                                 String version) {
        // The seventh ApiService argument is always null on this path, so callers of tradeList
        // cannot set it.
        return mApiService.tradeList(phoneNo,startTime,endTime,page,rows,version,null);
    }

    @Override
    public Observable<ApiResponse<Map<String, CouponFee>>> couponFee(String custId, String couponIds) {
        // couponIds is one string, so any list of ids must already be joined by the caller;
        // results come back in a map keyed by String.
        return mApiService.couponFee(custId,couponIds);
    }


    @Override
    public Observable<ApiResponse>  queryCouponDiscount(String couponType) {
        return mApiService.queryCouponDiscount(couponType);
    }


    @Override
    public Observable<ApiResponse<OrderVo>> couponPublish(String phoneNo, String couponId, String version) {
        return mApiService.couponPublish(phoneNo,couponId,version);
    }

    @Override
    public Observable<ApiResponse<OrderVo>> couponGive(String phoneNo, String couponId, String version, String receivePhone) {
        // receivePhone is appended after phoneNo, couponId and version.
        return mApiService.couponGive(phoneNo,couponId,version,receivePhone);
    }

    @Override
    public Observable<ApiResponse<ListResVo<ExchangeCoupon>>> couponRuleList(String phoneNo, int pageNo, int pageSize) {
        return mApiService.couponRuleList(phoneNo, pageNo,pageSize);
    }


    @Override
    public Observable<ApiResponse<ListResVo<Coupon>>> couponOnSailList(String custId, int pageNo, int pageSize,
                                                                       String ycoupType,String couponType) {
        // A fixed string literal is appended as the sixth argument; ycoupType and couponType keep
        // their order before it.
        return mApiService.couponOnSailList(custId,pageNo,pageSize,ycoupType,couponType,"nuoyifu.coupon.onsaleList");
    }

    @Override
    public Observable<ApiResponse<ListResVo>> couponNotice(String phoneNo) {
        // Likewise sends a fixed string literal after phoneNo, and the response's ListResVo is a
        // raw type, so its items are untyped.
        return mApiService.couponNotice(phoneNo,"nuoyifu.trade.orderselect");
    }
}
