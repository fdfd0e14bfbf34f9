/*
 * A repository for fare, logistics, withdrawal and transfer orders that forwards each
 * FareDataSource call, with the same arguments in the same order, to the data source injected
 * under the @Remote qualifier. It keeps no state beyond the two constructor values and does no
 * mapping. Paging arguments differ by call, as String in some and int in others, and the order of
 * pageNo and pageSize also varies, so each call must match its own signature.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.FareLoanResponse;
import com.weldefen.model.api.response.PageResponse;
import com.weldefen.model.data.contract.FareDataSource;
import com.weldefen.model.di.Remote;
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

import javax.inject.Inject;

public class FareRepository implements FareDataSource {
    private final Context mContext;
    private final FareDataSource mRds;

    @Inject
    public FareRepository(Context mContext, @Remote FareDataSource mRds) {
        this.mContext = mContext;
        this.mRds = mRds;
    }

    @Override
    public Observable<ApiResponse<FareLoanResponse<CompanyFare>>> queryLogisticsList(String pageNum) {
        return mRds.queryLogisticsList(pageNum);
    }

    @Override
    public Observable<ApiResponse<FareLoanResponse<FareOrder>>> queryLogisticsDrawList(String orderStatus, String listNum, String pageNum) {
        return mRds.queryLogisticsDrawList(orderStatus,listNum,pageNum);
    }

    /**
     * reqStatus is an int in this call but a String in queryFareOrderList. Only pageSize is sent,
     * with no page number.
     */
    @Override
    public Observable<ApiResponse<FareLoanResponse<FareOrder>>> queryWayBillHistoryList(String phoneNo, int reqStatus, int pageSize) {
        return mRds.queryWayBillHistoryList(phoneNo, reqStatus, pageSize);
    }

    @Override
    public Observable<ApiResponse<PageResponse<List<FareOrder>>>> queryFareOrderList(String reqStatus, int pageSize, int pageNo, String payType) {
        return mRds.queryFareOrderList(reqStatus,pageSize,pageNo,payType);
    }

    @Override
    public Observable<ApiResponse<ProtocolBean>> querySignProtocol(String customerId) {
        return mRds.querySignProtocol(customerId);
    }

    @Override
    public Observable<ApiResponse<String>> postSignProtocol(String customerId, String reserve) {
        return mRds.postSignProtocol(customerId,reserve);
    }

    @Override
    public Observable<ApiResponse<FareWithdrawResult>> postExWithDraw(String custId, String days, String hours, String code, String name) {
        return mRds.postExWithDraw(custId, days, hours, code, name);
    }

    @Override
    public Observable<ApiResponse<TransferOrderMsg>> queryTransferOrderList(String type, int pageNo) {
        return mRds.queryTransferOrderList(type, pageNo);
    }

    @Override
    public Observable<ApiResponse<DrawOrderMsg>> queryDrawOrderList(int pageNo, String orderId) {
        return mRds.queryDrawOrderList(pageNo,orderId);
    }

    @Override
    public Observable<ApiResponse<BuyOrderMsg>> queryMyBuyAndTransOrderList(int pageNo, String orderId, String orderCode) {
        return mRds.queryMyBuyAndTransOrderList(pageNo,orderId,orderCode);
    }

    @Override
    public Observable<ApiResponse<WalletInfo>> queryWalletInfo(String customerId) {
        return mRds.queryWalletInfo(customerId);
    }

    @Override
    public Observable<ApiResponse<List<DfpsProduct>>> queryDfpsProducts(String customerId) {
        return mRds.queryDfpsProducts(customerId);
    }

    @Override
    public Observable<ApiResponse<DfpsProduct>> queryDfpsProductInfo(String productId, String intentAmount) {
        return mRds.queryDfpsProductInfo(productId,intentAmount);
    }

    @Override
    public Observable<ApiResponse<FareWithdrawResult>> payDrawerOrder(String customerId, String payPwd, String orderAmountTotal, String cardNo, String remark) {
        return mRds.payDrawerOrder(customerId,payPwd,orderAmountTotal,cardNo,remark);
    }

    @Override
    public Observable<ApiResponse> cancelDrawTransOrder(String payObjId) {
        return mRds.cancelDrawTransOrder(payObjId);
    }

    @Override
    public Observable<ApiResponse<TransOrderInfo>> queryTransOrderDetail(String orderNum) {
        return mRds.queryTransOrderDetail(orderNum);
    }

    @Override
    public Observable<ApiResponse<DrawInfo>> queryDrawInfo() {
        return mRds.queryDrawInfo();
    }

    @Override
    public Observable<ApiResponse<String>> createDrawTransBuy(String orderNum) {
        return mRds.createDrawTransBuy(orderNum);
    }

    @Override
    public Observable<ApiResponse<PayDrawTransResult>> payDrawTransBuy(String customerId, String remark, String cardNo) {
        return mRds.payDrawTransBuy(customerId,remark,cardNo);
    }

    @Override
    public Observable<ApiResponse<QuickPay>> payQueryDrawTransBuy(String phoneNo, String clientCode, String payObjId) {
        return mRds.payQueryDrawTransBuy(phoneNo,clientCode,payObjId);
    }

    @Override
    public Observable<ApiResponse<FareWithdrawResult>> payDirectDrawerOrder(String phoneNo, String serviceName, String beneficiaryId, String remark, String payOrderId) {
        return mRds.payDirectDrawerOrder(phoneNo, serviceName, beneficiaryId, remark, payOrderId);
    }

    @Override
    public Observable<ApiResponse<PayWelTransVo>> payWelTrans(String customerId, String payPwd, String paymentType, String cardNo, String payOrderId, String amount) {
        return mRds.payWelTrans(customerId,payPwd,paymentType,cardNo,payOrderId,amount);
    }

    @Override
    public Observable<ApiResponse<InitDrawTransInfo>> queryInitDrawTrans(String customerId, String payType) {
        return mRds.queryInitDrawTrans(customerId,payType);
    }

    @Override
    public Observable<ApiResponse<String>> queryAvailTxTransOrder(String customerIdcardNo) {
        return mRds.queryAvailTxTransOrder(customerIdcardNo);
    }

    @Override
    public Observable<ApiResponse<FareWithdrawResult>> postFareWithDraw(String custId, List orders, String password, String card) {
        return mRds.postFareWithDraw(custId, orders, password, card);
    }


}
