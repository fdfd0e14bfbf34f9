/*
 * Forwards the fare, withdrawal, transfer-order, wallet and fund-product calls to the injected
 * ApiService and hands back each Observable unchanged. All but one method pass their arguments
 * straight through in order; postFareWithDraw first turns its list of order maps into a JSON
 * string with Gson. Passwords and amounts travel as plain strings with no checks in this layer, so
 * validation sits with callers.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.FareLoanResponse;
import com.weldefen.model.api.response.PageResponse;
import com.weldefen.model.data.contract.FareDataSource;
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

import javax.inject.Inject;

public class FareRemoteDataSource implements FareDataSource {
    /**
     * Assigned once in the constructor; every method delegates to it.
     */
    private final ApiService mApiService;

    private Context mContext;

    @Inject
    public FareRemoteDataSource(Context context, ApiService apiService) {
        mContext = context;
        mApiService = apiService;
    }

    @Override
    public Observable<ApiResponse<FareLoanResponse<CompanyFare>>> queryLogisticsList(String custId) {
        return mApiService.queryLogisticsList(custId);
    }

    @Override
    public Observable<ApiResponse<FareLoanResponse<FareOrder>>> queryLogisticsDrawList(String custId, String txState,
                                                                            String orderNumber) {
        // txState and orderNumber are Strings here, but ints in queryWayBillHistoryList.
        return mApiService.queryLogisticsDrawList(custId,txState,orderNumber);
    }

    @Override
    public Observable<ApiResponse<FareLoanResponse<FareOrder>>> queryWayBillHistoryList(String custId, int txState, int  orderNumber) {
        // Both filters are ints here and are forwarded without conversion.
        return mApiService.queryWayBillHistoryList(custId,txState,orderNumber);
    }

    @Override
    public Observable<ApiResponse<FareWithdrawResult>> postFareWithDraw(String custId, List<Map<String,String>> orderObj,
                                                                        String txTotal, String password) {
        // Gson turns the list into JSON array text before sending; for example, one map
        // {orderNo=A1} becomes [{"orderNo":"A1"}], and a null list becomes the text null.
        return mApiService.postFareWithDraw(custId,new Gson().toJson(orderObj),txTotal,password);
    }

    @Override
    public Observable<ApiResponse<PageResponse<List<FareOrder>>>> queryFareOrderList(String custId, int pageOffset, int pageSize, String balSign) {
        // pageOffset and pageSize are ints passed without bounds checks; balSign is forwarded as
        // given.
        return mApiService.queryFareOrderList(custId,pageOffset,pageSize,balSign);
    }

    @Override
    public Observable<ApiResponse<ProtocolBean>> querySignProtocol(String custId) {
        return mApiService.querySignProtocol(custId);
    }

    @Override
    public Observable<ApiResponse<String>> postSignProtocol(String custId, String tmplCode) {
        return mApiService.postSignProtocol(custId,tmplCode);
    }

    @Override
    public Observable<ApiResponse<FareWithdrawResult>> postExWithDraw(String custId, String txTotal, String bankNumber, String password,
                                                                      String customerBinded) {
        // Five strings go in a fixed order, with customerBinded last, after the password.
        return mApiService.postExWithDraw(custId,txTotal,bankNumber,password,customerBinded);
    }

    @Override
    public Observable<ApiResponse<TransferOrderMsg>> queryTransferOrderList(String custId, int pageIndex) {
        return mApiService.queryTransferOrderList(custId,pageIndex);
    }

    @Override
    public Observable<ApiResponse<DrawOrderMsg>> queryDrawOrderList(int pageIndex, String custId) {
        // The page comes first, then custId, the reverse of queryTransferOrderList; swapping them
        // would not compile because the types differ.
        return mApiService.queryDrawOrderList(pageIndex,custId);
    }

    @Override
    public Observable<ApiResponse<BuyOrderMsg>> queryMyBuyAndTransOrderList(int pageIndex, String custId, String status) {
        // status is appended after the page and custId, unchanged.
        return mApiService.queryMyBuyAndTransOrderList(pageIndex,custId,status);
    }

    @Override
    public Observable<ApiResponse<WalletInfo>> queryWalletInfo(String custId) {
        return mApiService.queryWalletInfo(custId);
    }

    @Override
    public Observable<ApiResponse<List<DfpsProduct>>> queryDfpsProducts(String custId) {
        return mApiService.queryDfpsProducts(custId);
    }

    @Override
    public Observable<ApiResponse<DfpsProduct>> queryDfpsProductInfo(String fundCode, String custId) {
        return mApiService.queryDfpsProductInfo(fundCode,custId);
    }

    @Override
    public Observable<ApiResponse<FareWithdrawResult>> payDrawerOrder(String businessCode, String orderNo, String payModel,
                                                                 String txpwd, String bankNumber) {
        // Takes the same five arguments as payDirectDrawerOrder but is routed to a different
        // ApiService method, so pick the one matching the endpoint needed.
        return mApiService.payDrawerOrder(businessCode,orderNo,payModel,txpwd,bankNumber);
    }

    @Override
    public Observable<ApiResponse> cancelDrawTransOrder(String orderNo) {
        // Only the order number is sent, and the response has no typed body.
        return mApiService.cancelDrawTransOrder(orderNo);
    }

    @Override
    public Observable<ApiResponse<TransOrderInfo>> queryTransOrderDetail(String orderNo) {
        return mApiService.queryTransOrderDetail(orderNo);
    }

    @Override
    public Observable<ApiResponse<DrawInfo>> queryDrawInfo() {
        return mApiService.queryDrawInfo();
    }

    @Override
    public Observable<ApiResponse<String>> createDrawTransBuy(String amt) {
        // amt is sent as text with no numeric parsing, and the result body is a single String.
        return mApiService.createDrawTransBuy(amt);
    }

    @Override
    public Observable<ApiResponse<PayDrawTransResult>> payDrawTransBuy(String orderNo, String payModel, String txpwd) {
        // Takes the same three strings as payQueryDrawTransBuy but yields a PayDrawTransResult
        // instead of a QuickPay.
        return mApiService.payDrawTransBuy(orderNo,payModel,txpwd);
    }

    @Override
    public Observable<ApiResponse<QuickPay>> payQueryDrawTransBuy(String orderNo, String payModel, String txpwd) {
        // Same inputs as payDrawTransBuy; the response type here is QuickPay.
        return mApiService.payQueryDrawTransBuy(orderNo,payModel,txpwd);
    }

    @Override
    public Observable<ApiResponse<FareWithdrawResult>> payDirectDrawerOrder(String businessCode, String orderNo, String payModel, String txpwd,
                                                                            String bankNumber) {
        return mApiService.payDirectDrawerOrder(businessCode,orderNo,payModel,txpwd,bankNumber);
    }

    @Override
    public Observable<ApiResponse<PayWelTransVo>> payWelTrans(String businessCode, String orderNo, String extraParam, String payModel,
                                                              String txpwd, String custId) {
        // Six strings go in order: businessCode, orderNo, extraParam, payModel, txpwd, custId;
        // extraParam is forwarded untouched.
        return mApiService.payWelTrans(businessCode,orderNo,extraParam,payModel,txpwd,custId);
    }



    @Override
    public Observable<ApiResponse<InitDrawTransInfo>> queryInitDrawTrans(String offerCode, String txtype) {
        // offerCode and txtype go through unchanged.
        return mApiService.queryInitDrawTrans(offerCode,txtype);
    }

    @Override
    public Observable<ApiResponse<String>> queryAvailTxTransOrder(String custId) {
        // The result body is a single String for the given custId.
        return mApiService.queryAvailTxTransOrder(custId);
    }
}
