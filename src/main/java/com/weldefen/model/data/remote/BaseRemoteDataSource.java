/*
 * Serves the shared base-service calls (config lists, city and region data, life and phone bill
 * payments, invite info, delivery addresses, activities) by forwarding each one to the injected
 * ApiService. Every method passes its arguments through in the same order and returns the
 * ApiService Observable unchanged. No caching, threading, mapping or error handling is added here,
 * so subscribers must supply those. No state is shared between calls besides the ApiService
 * reference.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.contract.BaseDataSource;
import com.weldefen.model.resultVo.ListResVo;
import com.weldefen.model.vo.Act;
import com.weldefen.model.vo.AddressVo;
import com.weldefen.model.vo.CityBean;
import com.weldefen.model.vo.CityWaterBean;
import com.weldefen.model.vo.ConfigType;
import com.weldefen.model.vo.CreateOrderFee;
import com.weldefen.model.vo.DeliveryAddress;
import com.weldefen.model.vo.InviteShareInfo;
import com.weldefen.model.vo.OffLineOrderEntity;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.model.vo.PayTypeBean;
import com.weldefen.model.vo.PayUnitBean;
import com.weldefen.model.vo.VolumeBusiness;
import com.weldefen.model.vo.WaterPayBillBean;
import com.weldefen.model.vo.WelfCustInviteInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BaseRemoteDataSource implements BaseDataSource {

    /**
     * Set once in the constructor; every method below delegates to it.
     */
    private final ApiService mApiService;

    private Context mContext;

    /**
     * Built by the dependency injector, which must be able to supply both a Context and an
     * ApiService.
     */
    @Inject
    public BaseRemoteDataSource(Context context, ApiService apiService) {
        mContext = context;
        mApiService = apiService;
    }

    @Override
    public Observable<ApiResponse<List<ConfigType>>> queryConfigList(String memo) {
        return mApiService.queryConfigList(memo);
    }

    @Override
    public Observable<ApiResponse> accountMaxLimit() {
        return mApiService.accountMaxLimit();
    }

    @Override
    public Observable<ApiResponse> buyWelfareOrder(String cityCode, String goodsId, String orderNo, String payAmt, String userAccountNo) {
        // Five strings go through by position, and swapping two same-typed arguments would still
        // compile, so the order must match the ApiService signature.
        return mApiService.buyWelfareOrder(cityCode, goodsId, orderNo, payAmt,userAccountNo);
    }

    @Override
    public Observable<ApiResponse> payReserveWelfareOrder(String payType, String password, String payOrder) {
        // The password is forwarded as given, with no hashing or encoding in this layer.
        return mApiService.payReserveWelfareOrder(payType, password, payOrder);
    }

    @Override
    public Observable<ApiResponse<List<CityBean>>> getCityRegionData() {
        return mApiService.getCityRegionData();
    }

    @Override
    public Observable<ApiResponse<List<CityWaterBean>>>  queryCityArea() {
        return mApiService.queryCityArea();
    }

    @Override
    public Observable<ApiResponse<String>> getOutsideWebSite(String memo,String retValCode){
        // The ApiService method is named getOutWebSite, not getOutsideWebSite, and the response
        // body is a single String.
        return mApiService.getOutWebSite(memo,retValCode);
    }



    @Override
    public Observable<ApiResponse<List<PayTypeBean>>> queryGoodsPayTypeList(String goodsId, String cityCode, String servType) {
        return mApiService.queryGoodsPayTypeList(goodsId,cityCode,servType);
    }

    @Override
    public Observable<ApiResponse> queryMobileInfo(String mobile) {
        return mApiService.queryMobileInfo(mobile);
    }

    @Override
    public Observable<ApiResponse<OrderListConditionBean>> queryOrderListCondition(String beginDate, String endDate, String miniProgramId) {
        // Dates are passed as strings without parsing or range checks, so their format is whatever
        // the caller supplies.
        return mApiService.queryOrderListCondition(beginDate,endDate,miniProgramId);
    }

    @Override
    public Observable<ApiResponse<List<PayUnitBean>>> queryBaseLifeMsg(String provinceCode, String cityCode, String serviceNode) {
        return mApiService.queryBaseLifeMsg(provinceCode,cityCode,serviceNode);
    }

    @Override
    public Observable<ApiResponse<List<PayUnitBean>>> queryBaseLifePayModelType(String payModel, String msisdn, String scond, String econd) {
        return mApiService.queryBaseLifePayModelType(payModel,msisdn,scond,econd);
    }

    @Override
    public Observable<ApiResponse<WaterPayBillBean>> queryLifePayBill(String provinceCode, String cityCode, String serviceNode, String msisdn, String contractNum, String meterNum, String payModel) {
        // Seven strings are passed by position; for example contractNum comes fifth and meterNum
        // sixth, matching the ApiService parameter order.
        return mApiService.queryLifePayBill(provinceCode,cityCode,serviceNode,msisdn,contractNum,meterNum,payModel);
    }

    @Override
    public Observable<ApiResponse> payMobileBillOrder(String orderNo, String amount, String payType, String payPwd) {
        return mApiService.payMobileBillOrder(orderNo,amount,payType,payPwd);
    }

    @Override
    public Observable<ApiResponse> deductAccountAmount(String mobile, String amount, String phoneNo) {
        // mobile and phoneNo are distinct arguments of the same type; keep them in this order when
        // changing the call.
        return mApiService.deductAccountAmount(mobile,amount,phoneNo);
    }

    @Override
    public Observable<ApiResponse<CreateOrderFee>> createOrderFee(String goodsId, String orderAmt) {
        return mApiService.createOrderFee(goodsId,orderAmt);
    }

    @Override
    public Observable<ApiResponse> payBaseLifeOrder(String orderNo, String amount, String payType) {
        return mApiService.payBaseLifeOrder(orderNo,amount,payType);
    }

    @Override
    public Observable<ApiResponse> acqAuthCode(String orderNo, String uuid) {
        return mApiService.acqAuthCode(orderNo,uuid);
    }

    @Override
    public Observable<ApiResponse<OffLineOrderEntity>> acqOffLineTrans(String authCode, String amount) {
        // amount is a String, so no numeric conversion or rounding happens before the request.
        return mApiService.acqOffLineTrans(authCode,amount);
    }

    @Override
    public Observable<ApiResponse<List<InviteShareInfo>>> queryInviteShareInfo(String source) {
        return mApiService.queryInviteShareInfo(source);
    }

    @Override
    public Observable<ApiResponse<Map<String, Object>>> queryCustIsInvite() {
        // The response is a generic Map of String to Object, so callers must cast the values
        // themselves.
        return mApiService.queryCustIsInvite();
    }

    @Override
    public Observable<ApiResponse<VolumeBusiness>> queryVolumeBusiness() {
        return mApiService.queryVolumeBusiness();
    }

    @Override
    public Observable<ApiResponse<WelfCustInviteInfo>> queryCustInviteInfo(int pageNo, int pageSize) {
        // Page number and size are ints forwarded without bounds checks; zero or negative values
        // reach the request as they are.
        return mApiService.queryCustInviteInfo(pageNo,pageSize);
    }

    @Override
    public Observable<ApiResponse<List<DeliveryAddress>>> queryDeliveryAddrList(String custId) {
        return mApiService.queryDeliveryAddrList(custId);
    }

    @Override
    public Observable<ApiResponse<DeliveryAddress>> addDeliveryAddr(String custId, String recipientsName, String recipientsMobile,
                                                                    String recipientsProvince, String recipientsCity, String recipientsCounty, String recipientsAddress) {

        // All seven address fields are forwarded in order: customer id, name, mobile, province,
        // city, county, then the street address.
        return mApiService.addDeliveryAddr(custId,recipientsName,recipientsMobile,recipientsProvince,recipientsCity,recipientsCounty,recipientsAddress);
    }

    @Override
    public Observable<ApiResponse> editDeliveryAddr(String addrId,String custId, String recipientsName, String recipientsMobile,
                                                    String recipientsProvince, String recipientsCity, String recipientsCounty, String recipientsAddress) {

        // Uses the same field order as addDeliveryAddr, with addrId placed first to select the
        // record being edited.
        return mApiService.editDeliveryAddr(addrId,custId,recipientsName,recipientsMobile,recipientsProvince,recipientsCity,recipientsCounty,recipientsAddress);
    }

    @Override
    public Observable<ApiResponse> deleteDeliveryAddr(String addrId) {
        return mApiService.deleteDeliveryAddr(addrId);
    }

    @Override
    public Observable<ApiResponse<Act>> queryH5Activity(String repositoryCode) {
        return mApiService.queryH5Activity(repositoryCode);
    }

    @Override
    public Observable<ApiResponse<ListResVo<PayTypeBean>>> paymentList(String orderNo) {
        // Unlike queryGoodsPayTypeList, the pay types here come wrapped in a ListResVo rather than
        // a bare List.
        return mApiService.paymentList(orderNo);
    }

    @Override
    public Observable<ApiResponse<AddressVo>> addrList(int page) {
        return mApiService.addrList(page);
    }

    @Override
    public Observable<ApiResponse<List<CityBean>>> getRegionData(String regionCode) {
        // Takes a regionCode, whereas getCityRegionData sends no argument; both yield a list of
        // CityBean.
        return mApiService.getRegionData(regionCode);
    }
}
