/*
 * Declares the asynchronous data contract for order lists, order creation, payment, point logs and
 * balance flow. Each method returns an RxJava Observable of ApiResponse. Most arguments are
 * strings. Paging is by int.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.BalanceFlowResp;
import com.weldefen.model.api.response.OrderDetailResp;
import com.weldefen.model.api.response.OrderResp;
import com.weldefen.model.resultVo.BeanLogRes;
import com.weldefen.model.resultVo.OrderVo;
import com.weldefen.model.resultVo.ProductCheckVo;
import com.weldefen.model.vo.TradeVo;

import io.reactivex.Observable;

import java.util.List;

public interface OrderDataSource {
    /**
     * Takes paging first, then six string filters: customer, time range, order number, goods id
     * and status.
     */
    Observable<ApiResponse<OrderResp>> queryWelTransOrderList(int pageNo, int pageSize, String customerId, String startTime, String endTime,
                                                              String transOrderNo, String goodsId, String status);

    Observable<ApiResponse<OrderResp>> queryHighQualityOrderList();

    /**
     * Here pageNo sits between string arguments rather than leading.
     */
    Observable<ApiResponse<OrderDetailResp>> queryOrderList(String custId,int pageNo,
                                                            String tradeStatus,String queryDate,String searchCondition);

    /**
     * Takes both custId and customerId as separate arguments.
     */
    Observable<ApiResponse<List<String>>> queryBarrage(String custId,String customerId);

    /**
     * Takes twelve strings, so the compiler cannot catch swapped arguments; the order shown is
     * binding.
     */
    Observable<ApiResponse<OrderVo>> createOrder(String goodId, String platform, String amount, String payType,
                            String mobile, String couponId, String num, String price, String password,
                            String remark, String addressId, String serialNumber);

    /**
     * Takes one string named params, whose format is agreed between caller and implementation.
     */
    Observable<ApiResponse> noahPay(String params);

    Observable<ApiResponse> cancelOrder(String params);

    /**
     * Takes the page size before the page number.
     */
    Observable<ApiResponse<BeanLogRes>> beanLog(String custId,int size,int pageNo);

    Observable<ApiResponse<TradeVo>> tradeDetail(String tradeId);

    /**
     * Returns no typed payload, so success must be read from the raw response.
     */
    Observable<ApiResponse> tradePay(String tradeId, String password, String payType, String couponId,
                            String amount, String remark);

    Observable<ApiResponse<OrderVo>> integralExOrderCreate(String goodsId, String goodsName,String integrals, String payType,String remark);

    Observable<ApiResponse<ProductCheckVo>> tradeCheckout(String tradeId);

    /**
     * Returns the same ProductCheckVo type as tradeCheckout, but is keyed by coupon rather than
     * trade.
     */
    Observable<ApiResponse<ProductCheckVo>> tradeCheckcoupon(String couponId);

    /**
     * Begin and end times are strings; pageNo is the only int.
     */
    Observable<ApiResponse<BalanceFlowResp>> queryBalanceFlowDetail(String customerId,String beginTime,
                                                      String endTime,String accountType,int pageNo,String source);
}
