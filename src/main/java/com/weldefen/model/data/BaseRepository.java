/*
 * A repository for general app data that forwards each BaseDataSource call, with the same
 * arguments in the same order, to the data source injected under the @Remote qualifier. No method
 * adds caching, mapping, validation or retries. The Observable each method returns is exactly the
 * one from the remote source, so its errors, threading and laziness are decided there. Config,
 * cities, payment types, orders, invites, delivery addresses and activities all take this single
 * path.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.contract.BaseDataSource;
import com.weldefen.model.di.Remote;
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

public class BaseRepository implements BaseDataSource {
    private final Context mContext;
    private final BaseDataSource mRds;

    @Inject
    public BaseRepository(Context mContext,@Remote BaseDataSource mRds) {
        this.mContext = mContext;
        this.mRds = mRds;
    }


    /**
     * The version string goes through untouched. Any comparison against cached config happens
     * remotely, not here.
     */
    @Override
    public Observable<ApiResponse<List<ConfigType>>> queryConfigList(String version) {
        return mRds.queryConfigList(version);
    }

    @Override
    public Observable<ApiResponse> accountMaxLimit() {
        return mRds.accountMaxLimit();
    }

    /**
     * All five values are Strings, quantity included, so no number parsing or range check happens
     * before the request. The argument order must stay the same as in the call below.
     */
    @Override
    public Observable<ApiResponse> buyWelfareOrder(String memberId, String goodsId, String quantity, String payForm, String deliveryAddrId) {
        return mRds.buyWelfareOrder(memberId,goodsId,quantity,payForm,deliveryAddrId);
    }

    @Override
    public Observable<ApiResponse> payReserveWelfareOrder(String orderId, String payType, String payPwd) {
        // payPwd is forwarded as received. This layer neither hashes it nor checks whether it is
        // empty.
        return mRds.payReserveWelfareOrder(orderId,payType,payPwd);
    }

    @Override
    public Observable<ApiResponse<List<CityBean>>> getCityRegionData() {
        return mRds.getCityRegionData();
    }

    @Override
    public Observable<ApiResponse<List<CityWaterBean>>> queryCityArea() {
        return mRds.queryCityArea();
    }

    @Override
    public Observable<ApiResponse<String>> getOutsideWebSite(String appId, String type) {
        return mRds.getOutsideWebSite(appId,type);
    }


    @Override
    public Observable<ApiResponse<List<PayTypeBean>>> queryGoodsPayTypeList(String goodsId, String payType, String customerId) {
        return mRds.queryGoodsPayTypeList(goodsId,payType,customerId);
    }


    @Override
    public Observable<ApiResponse> queryMobileInfo(String mobileNo) {
        return mRds.queryMobileInfo(mobileNo);
    }

    /**
     * The three filter strings pass through in the order payType, orderType, isexchange. A null
     * value reaches the remote source as null.
     */
    @Override
    public Observable<ApiResponse<OrderListConditionBean>> queryOrderListCondition(String payType,String orderType,String isexchange) {
        return mRds.queryOrderListCondition(payType,orderType,isexchange);
    }

    @Override
    public Observable<ApiResponse<List<PayUnitBean>>> queryBaseLifeMsg(String goodsId,String provinceId,String cityId) {
        return mRds.queryBaseLifeMsg(goodsId,provinceId,cityId);
    }

    /**
     * The parameter organazition keeps its spelling here. It is passed first, ahead of billType,
     * type and cityId.
     */
    @Override
    public Observable<ApiResponse<List<PayUnitBean>>> queryBaseLifePayModelType(String organazition, String billType, String type,String cityId) {
        return mRds.queryBaseLifePayModelType(organazition,billType,type,cityId);
    }

    /**
     * The positional order must match the remote signature exactly, because every argument is a
     * String and a swap would still compile.
     */
    @Override
    public Observable<ApiResponse<WaterPayBillBean>> queryLifePayBill(String account,String provinceId,String cityId,String payUnitId,String payUnitName,String type,String payModeId) {
        return mRds.queryLifePayBill(account,provinceId,cityId,payUnitId,payUnitName,type,payModeId);
    }

    @Override
    public Observable<ApiResponse> payMobileBillOrder(String memberId, String goodsid, String orderAmountTotal, String payType) {
        return mRds.payMobileBillOrder(memberId,goodsid,orderAmountTotal,payType);
    }

    @Override
    public Observable<ApiResponse> deductAccountAmount(String memberId, String goodsId, String batchNo) {
        return mRds.deductAccountAmount(memberId,goodsId,batchNo);
    }

    @Override
    public Observable<ApiResponse<CreateOrderFee>> createOrderFee(String goodsid, String batchPrice) {
        return mRds.createOrderFee(goodsid,batchPrice);
    }

    @Override
    public Observable<ApiResponse> payBaseLifeOrder(String payType, String customerId, String goodsId) {
        return mRds.payBaseLifeOrder(payType,customerId,goodsId);
    }

    @Override
    public Observable<ApiResponse> acqAuthCode(String nbid, String material) {
        return mRds.acqAuthCode(nbid,material);
    }

    @Override
    public Observable<ApiResponse<OffLineOrderEntity>> acqOffLineTrans(String nbid, String code) {
        return mRds.acqOffLineTrans(nbid,code);
    }

    @Override
    public Observable<ApiResponse<List<InviteShareInfo>>> queryInviteShareInfo(String invitercode) {
        return mRds.queryInviteShareInfo(invitercode);
    }

    /**
     * The payload is an untyped Map<String, Object>, so callers must cast each value themselves.
     */
    @Override
    public Observable<ApiResponse<Map<String, Object>>> queryCustIsInvite() {
        return mRds.queryCustIsInvite();
    }

    @Override
    public Observable<ApiResponse<VolumeBusiness>> queryVolumeBusiness() {
        return mRds.queryVolumeBusiness();
    }

    /**
     * pageNo and pageSize are not range-checked. Zero or negative values reach the remote source
     * as they are.
     */
    @Override
    public Observable<ApiResponse<WelfCustInviteInfo>> queryCustInviteInfo(int pageNo, int pageSize) {
        return mRds.queryCustInviteInfo(pageNo,pageSize);
    }

    @Override
    public Observable<ApiResponse<List<DeliveryAddress>>> queryDeliveryAddrList(String customerId) {
        return mRds.queryDeliveryAddrList(customerId);
    }

    /**
     * The seven address fields go in the order receiver, phone, province, city, area, address,
     * after customerId. The created address comes back as a typed DeliveryAddress.
     */
    @Override
    public Observable<ApiResponse<DeliveryAddress>> addDeliveryAddr(String customerId, String receiver, String phone, String province, String city, String area, String address) {
        return mRds.addDeliveryAddr(customerId,receiver,phone,province,city,area,address);
    }

    /**
     * deliveryAddrId comes first, then the same field order as in addDeliveryAddr. Unlike the add
     * call, the response is an untyped ApiResponse.
     */
    @Override
    public Observable<ApiResponse> editDeliveryAddr(String deliveryAddrId, String customerId,String receiver, String phone, String province, String city, String area, String address) {
        return mRds.editDeliveryAddr(deliveryAddrId,customerId,receiver,phone,province,city,area,address);
    }

    @Override
    public Observable<ApiResponse> deleteDeliveryAddr(String deliveryAddrId) {
        return mRds.deleteDeliveryAddr(deliveryAddrId);
    }

    @Override
    public Observable<ApiResponse<Act>> queryH5Activity(String code) {
        return mRds.queryH5Activity(code);
    }

    @Override
    public Observable<ApiResponse<ListResVo<PayTypeBean>>> paymentList(String customerId) {
        return mRds.paymentList(customerId);
    }

    /**
     * Only a page number is sent. The page size is decided beyond this layer.
     */
    @Override
    public Observable<ApiResponse<AddressVo>> addrList(int pageNum) {
        return mRds.addrList(pageNum);
    }

    @Override
    public Observable<ApiResponse<List<CityBean>>> getRegionData(String code) {
        return mRds.getRegionData(code);
    }


}
