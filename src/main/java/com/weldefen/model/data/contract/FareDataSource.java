/*
 * Declares the asynchronous data contract for wallet, fare, withdrawal and transfer-order calls.
 * Each method returns an RxJava Observable of ApiResponse. Paged results come in two wrapper
 * shapes, FareLoanResponse<T> and PageResponse<List<T>>, so callers must unwrap them differently.
 * Money amounts are strings throughout.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.FareLoanResponse;
import com.weldefen.model.api.response.PageResponse;
import com.weldefen.model.vo.BuyOrderMsg;
import com.weldefen.model.vo.CompanyFare;
import com.weldefen.model.vo.DfpsProduct;
import com.weldefen.model.vo.DrawInfo;
import com.weldefen.model.vo.DrawOrderMsg;
import com.weldefen.model.vo.FareOrder;
import com.weldefen.model.vo.FareWithdrawResult;
import com.weldefen.model.vo.InitDrawTransInfo;
import com.weldefen.model.vo.PayDrawTransResult;
import com.weldefen.model.vo.PayWelTransVo;
import com.weldefen.model.vo.ProtocolBean;
import com.weldefen.model.vo.QuickPay;
import com.weldefen.model.vo.TransOrderInfo;
import com.weldefen.model.vo.TransferOrderMsg;
import com.weldefen.model.vo.WalletInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface FareDataSource {


    Observable<ApiResponse<WalletInfo>> queryWalletInfo(String customerId);

    /**
     * FareLoanResponse wraps FareOrder here, and queryLogisticsList uses the same wrapper with
     * CompanyFare.
     */
    Observable<ApiResponse<FareLoanResponse<FareOrder>>> queryLogisticsDrawList(String orderNo, String goodName, String customerId);

    Observable<ApiResponse<FareLoanResponse<CompanyFare>>> queryLogisticsList(String customerId);

    Observable<ApiResponse<ProtocolBean>> querySignProtocol(String customerId);

    /**
     * Uses PageResponse around a List, while queryWayBillHistoryList pages the same FareOrder type
     * through FareLoanResponse.
     */
    Observable<ApiResponse<PageResponse<List<FareOrder>>>> queryFareOrderList(String customerId, int pageNo, int pageSize, String orderType);

    Observable<ApiResponse<FareLoanResponse<FareOrder>>> queryWayBillHistoryList(String customerId, int pageNo, int pageSize);

    /**
     * Withdrawal items are a list of string-to-string maps. The mobile number and SMS code travel
     * in the same request.
     */
    Observable<ApiResponse<FareWithdrawResult>> postFareWithDraw(String customerId, List<Map<String,String>> list,
                                                                 String mobile, String smsCode);

    Observable<ApiResponse<String>> postSignProtocol(String customerId, String protocolId);

    /**
     * Takes only the order id and returns no typed payload.
     */
    Observable<ApiResponse> cancelDrawTransOrder(String orderId);

    Observable<ApiResponse<String>> queryAvailTxTransOrder(String customerId);

    Observable<ApiResponse<DrawInfo>> queryDrawInfo();

    /**
     * Paged by page number alone, with pageNo coming before customerId.
     */
    Observable<ApiResponse<DrawOrderMsg>> queryDrawOrderList(int pageNo, String customerId);

    Observable<ApiResponse<BuyOrderMsg>> queryMyBuyAndTransOrderList(int pageNo, String customerId, String type);

    Observable<ApiResponse<TransferOrderMsg>> queryTransferOrderList(String orderId,int pageNo);

    /**
     * Here pageNo is a String, not an int as in the other paged calls.
     */
    Observable<ApiResponse<FareWithdrawResult>> postExWithDraw(String cardno,String fee,
                                                               String pageNo,String usage,String exAppends);

    // 查询代发产品列表
    Observable<ApiResponse<List<DfpsProduct>>> queryDfpsProducts(String productCategoryId);

    // 查询代发产品详情
    Observable<ApiResponse<DfpsProduct>> queryDfpsProductInfo(String importOrderId, String productId);

    /**
     * Six string arguments of one type, so their order must match exactly; a swap compiles
     * silently.
     */
    Observable<ApiResponse<PayWelTransVo>> payWelTrans(String totFee,String goodsCount,String money,
                                                       String buyIp,String customerCardNo,String payType);

    Observable<ApiResponse<InitDrawTransInfo>> queryInitDrawTrans(String trancheId, String customerId);

    /**
     * The amount is a string; the result type is PayDrawTransResult.
     */
    Observable<ApiResponse<PayDrawTransResult>> payDrawTransBuy(String productId,
                                                                String paymentAmount,String payType);

    Observable<ApiResponse<String>> createDrawTransBuy(String customerId);

    /**
     * Takes the order id, pay type and an SMS number; the result is a QuickPay payload.
     */
    Observable<ApiResponse<QuickPay>> payQueryDrawTransBuy(String orderId,String payType,String smsNo);

    /**
     * Keyed by txApplySn, as it stands.
     */
    Observable<ApiResponse<TransOrderInfo>> queryTransOrderDetail(String txApplySn);

    /**
     * Has exactly the same parameters and result type as payDirectDrawerOrder. Only the method
     * name tells the two apart, so the call site must choose deliberately.
     */
    Observable<ApiResponse<FareWithdrawResult>> payDrawerOrder(String cardNo, String totFee, String customerId,
                                                               String remark, String channelId);

    Observable<ApiResponse<FareWithdrawResult>> payDirectDrawerOrder(String cardNo, String totFee, String customerId,
                                                               String remark, String channelId);
}
