/*
 * Declares the Retrofit service whose implementation Retrofit generates; each method only
 * describes a request. Nothing is sent until an Observable is subscribed or a Call is executed or
 * enqueued, and every subscription sends a fresh request. GW and UPLOAD are relative paths, so
 * they resolve against the Retrofit base URL, e.g. a base of root + "gw/" gives root +
 * "gw/gateway". A query value passed as a null String is left out, while int and boolean
 * parameters are always sent as text, e.g. 2 as "2". Calls without an isNeedToken header go out
 * without one, and four methods take the method header from the caller.
 */
package com.weldefen.model.api;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.BalanceFlowResp;
import com.weldefen.model.api.response.CouponResp;
import com.weldefen.model.api.response.FareLoanResponse;
import com.weldefen.model.api.response.FlowerCustomerResponse;
import com.weldefen.model.api.response.HomeResponse;
import com.weldefen.model.api.response.LoginResponse;
import com.weldefen.model.api.response.OrderDetailResp;
import com.weldefen.model.api.response.OrderResp;
import com.weldefen.model.api.response.PageResponse;
import com.weldefen.model.api.response.ShopListResponse;
import com.weldefen.model.resultVo.BeanLogRes;
import com.weldefen.model.resultVo.ExchangeCoupon;
import com.weldefen.model.resultVo.ListResVo;
import com.weldefen.model.resultVo.OrderVo;
import com.weldefen.model.resultVo.ProductCheckVo;
import com.weldefen.model.vo.*;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The server API. Every call is a POST to one gateway path, its parameters in the query and the API
 * name in the "method" header ("nuoyifu.&lt;area&gt;.&lt;call&gt;", or passed by the caller).
 * IAppGwRequestBodyInterceptor (HttpConfigAppGw, the Dagger ApiService) folds query, method and,
 * with "isNeedToken: 1", the token into the encrypted JSON body; through HttpConfig
 * (IRequestBodyInterceptor) the query stays on the URL. Uploads are multipart and go out as built
 * ("isNeedHandle: 0").
 */
public interface ApiService {

    /**
     * Relative path shared by every non-upload call; changing it moves all of them at once, since
     * Retrofit resolves it against a base URL that ends with '/'.
     */
    String GW = "gateway";

    /**
     * Relative path for the three multipart methods at the end; it resolves against the same base
     * URL as GW.
     */
    String UPLOAD = "file/upload";

    // ---- Base info, addresses, regions, life payments ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryConfigList"})
    @POST(GW)
    Observable<ApiResponse<List<ConfigType>>> queryConfigList(@Query("memo") String memo);
    /**
     * Takes no parameters, so the request carries only the two static headers; the reply is a raw
     * ApiResponse whose payload type is left open, so callers must cast it.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.accountMaxLimit"})
    @POST(GW)
    Observable<ApiResponse> accountMaxLimit();
    /**
     * Five String query values; any passed as null is dropped from the query, so the server sees
     * the key missing rather than empty.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.buyWelfareOrder"})
    @POST(GW)
    Observable<ApiResponse> buyWelfareOrder(
            @Query("cityCode") String cityCode,
            @Query("goodsId") String goodsId,
            @Query("orderNo") String orderNo,
            @Query("payAmt") String payAmt,
            @Query("userAccountNo") String userAccountNo);
    /**
     * Sends the reserved order under the key payOrder, not orderNo as most payment calls do; a
     * null payType or password is left out.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.payReserveWelfareOrder"})
    @POST(GW)
    Observable<ApiResponse> payReserveWelfareOrder(
            @Query("payType") String payType,
            @Query("password") String password,
            @Query("payOrder") String payOrder);
    /**
     * No arguments; the payload decodes into a list of CityBean, the same shape getRegionData
     * returns when given a regionCode.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.getCityRegionData"})
    @POST(GW)
    Observable<ApiResponse<List<CityBean>>> getCityRegionData();
    /**
     * No arguments; the payload decodes to a List<CityWaterBean>, a different element type from
     * the two city region calls.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryCityArea"})
    @POST(GW)
    Observable<ApiResponse<List<CityWaterBean>>> queryCityArea();
    /**
     * The reply payload is decoded as a single String; retValCode goes alongside memo, and either
     * may be null to leave its key out.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.getOutWebSite"})
    @POST(GW)
    Observable<ApiResponse<String>> getOutWebSite(
            @Query("memo") String memo,
            @Query("retValCode") String retValCode);
    /**
     * The reply is a list of PayTypeBean, the same element type that paymentList wraps in a
     * ListResVo, so the two calls return it in different containers.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryGoodsPayTypeList"})
    @POST(GW)
    Observable<ApiResponse<List<PayTypeBean>>> queryGoodsPayTypeList(
            @Query("goodsId") String goodsId,
            @Query("cityCode") String cityCode,
            @Query("servType") String servType);
    /**
     * One query value, mobile; the raw ApiResponse leaves the payload untyped.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryMobileInfo"})
    @POST(GW)
    Observable<ApiResponse> queryMobileInfo(@Query("mobile") String mobile);
    /**
     * The date range and miniProgramId are plain strings with no format fixed here; the payload
     * shares its OrderListConditionBean type with queryOrderDetail.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryOrderListCondition"})
    @POST(GW)
    Observable<ApiResponse<OrderListConditionBean>> queryOrderListCondition(
            @Query("beginDate") String beginDate,
            @Query("endDate") String endDate,
            @Query("miniProgramId") String miniProgramId);
    /**
     * Sends the provinceCode, cityCode and serviceNode keys that queryLifePayBill also sends
     * first; the reply is a list of PayUnitBean.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryBaseLifeMsg"})
    @POST(GW)
    Observable<ApiResponse<List<PayUnitBean>>> queryBaseLifeMsg(
            @Query("provinceCode") String provinceCode,
            @Query("cityCode") String cityCode,
            @Query("serviceNode") String serviceNode);
    /**
     * The reply shares PayUnitBean with queryBaseLifeMsg; scond and econd go out under exactly
     * those keys.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryBaseLifePayModelType"})
    @POST(GW)
    Observable<ApiResponse<List<PayUnitBean>>> queryBaseLifePayModelType(
            @Query("payModel") String payModel,
            @Query("msisdn") String msisdn,
            @Query("scond") String scond,
            @Query("econd") String econd);
    /**
     * Seven optional keys; a null contractNum or meterNum is dropped entirely, so only the
     * identifiers that are filled in reach the server.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryLifePayBill"})
    @POST(GW)
    Observable<ApiResponse<WaterPayBillBean>> queryLifePayBill(
            @Query("provinceCode") String provinceCode,
            @Query("cityCode") String cityCode,
            @Query("serviceNode") String serviceNode,
            @Query("msisdn") String msisdn,
            @Query("contractNum") String contractNum,
            @Query("meterNum") String meterNum,
            @Query("payModel") String payModel);
    /**
     * The pay type and password travel as payType and payPwd here, whereas payReserveWelfareOrder
     * uses the key password.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.payMobileBillOrder"})
    @POST(GW)
    Observable<ApiResponse> payMobileBillOrder(
            @Query("orderNo") String orderNo,
            @Query("amount") String amount,
            @Query("payType") String payType,
            @Query("payPwd") String payPwd);
    /**
     * Sends mobile and phoneNo as separate keys; nothing in this call ties one value to the other.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.deductAccountAmount"})
    @POST(GW)
    Observable<ApiResponse> deductAccountAmount(
            @Query("mobile") String mobile,
            @Query("amount") String amount,
            @Query("phoneNo") String phoneNo);
    /**
     * The payload decodes to a CreateOrderFee; orderAmt is a String, so the amount's format is
     * whatever the caller writes.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.createOrderFee"})
    @POST(GW)
    Observable<ApiResponse<CreateOrderFee>> createOrderFee(
            @Query("goodsId") String goodsId,
            @Query("orderAmt") String orderAmt);
    /**
     * Like payMobileBillOrder but without a password key; the three strings go out as given.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.payBaseLifeOrder"})
    @POST(GW)
    Observable<ApiResponse> payBaseLifeOrder(
            @Query("orderNo") String orderNo,
            @Query("amount") String amount,
            @Query("payType") String payType);
    /**
     * The payload is untyped; orderNo and uuid are both optional at the Retrofit level, and a null
     * one is dropped.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.acqAuthCode"})
    @POST(GW)
    Observable<ApiResponse> acqAuthCode(@Query("orderNo") String orderNo, @Query("uuid") String uuid);
    /**
     * The payload decodes to an OffLineOrderEntity; amount is a String, so no rounding or scale is
     * applied on this side.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.acqOffLineTrans"})
    @POST(GW)
    Observable<ApiResponse<OffLineOrderEntity>> acqOffLineTrans(
            @Query("authCode") String authCode,
            @Query("amount") String amount);
    /**
     * Sends only source; the reply decodes to a list of InviteShareInfo.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryInviteShareInfo"})
    @POST(GW)
    Observable<ApiResponse<List<InviteShareInfo>>> queryInviteShareInfo(@Query("source") String source);
    /**
     * No arguments; the payload is a Map<String, Object>, so callers read values by key and cast
     * them.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryCustIsInvite"})
    @POST(GW)
    Observable<ApiResponse<Map<String, Object>>> queryCustIsInvite();
    /**
     * No arguments; the payload decodes to a single VolumeBusiness.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryVolumeBusiness"})
    @POST(GW)
    Observable<ApiResponse<VolumeBusiness>> queryVolumeBusiness();
    /**
     * Paging goes out as the ints pageNo and pageSize, which are always sent; e.g. 1 and 20 give
     * pageNo=1 and pageSize=20.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryCustInviteInfo"})
    @POST(GW)
    Observable<ApiResponse<WelfCustInviteInfo>> queryCustInviteInfo(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);
    /**
     * custId is the only key, so a null custId leaves the request with no query keys of its own.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryDeliveryAddrList"})
    @POST(GW)
    Observable<ApiResponse<List<DeliveryAddress>>> queryDeliveryAddrList(@Query("custId") String custId);
    /**
     * The reply payload is the DeliveryAddress, unlike editDeliveryAddr, whose raw reply carries
     * no typed address.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.addDeliveryAddr"})
    @POST(GW)
    Observable<ApiResponse<DeliveryAddress>> addDeliveryAddr(
            @Query("custId") String custId,
            @Query("recipientsName") String recipientsName,
            @Query("recipientsMobile") String recipientsMobile,
            @Query("recipientsProvince") String recipientsProvince,
            @Query("recipientsCity") String recipientsCity,
            @Query("recipientsCounty") String recipientsCounty,
            @Query("recipientsAddress") String recipientsAddress);
    /**
     * Takes the same seven values as addDeliveryAddr plus addrId first; a null field is dropped
     * from the query, not sent as empty.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.editDeliveryAddr"})
    @POST(GW)
    Observable<ApiResponse> editDeliveryAddr(
            @Query("addrId") String addrId,
            @Query("custId") String custId,
            @Query("recipientsName") String recipientsName,
            @Query("recipientsMobile") String recipientsMobile,
            @Query("recipientsProvince") String recipientsProvince,
            @Query("recipientsCity") String recipientsCity,
            @Query("recipientsCounty") String recipientsCounty,
            @Query("recipientsAddress") String recipientsAddress);
    /**
     * Only addrId is sent; the raw ApiResponse is all that comes back.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.deleteDeliveryAddr"})
    @POST(GW)
    Observable<ApiResponse> deleteDeliveryAddr(@Query("addrId") String addrId);
    /**
     * The payload decodes to an Act for the given repositoryCode.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.queryH5Activity"})
    @POST(GW)
    Observable<ApiResponse<Act>> queryH5Activity(@Query("repositoryCode") String repositoryCode);
    /**
     * The payload wraps PayTypeBean elements in a ListResVo rather than a plain List.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.paymentList"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<PayTypeBean>>> paymentList(@Query("orderNo") String orderNo);
    /**
     * page is an int and always sent; the payload is one AddressVo rather than a list.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.addrList"})
    @POST(GW)
    Observable<ApiResponse<AddressVo>> addrList(@Query("page") int page);
    /**
     * Returns a List<CityBean> like getCityRegionData but sends a regionCode key; a null
     * regionCode drops that key.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.base.getRegionData"})
    @POST(GW)
    Observable<ApiResponse<List<CityBean>>> getRegionData(@Query("regionCode") String regionCode);

    // ---- Rewards among colleagues ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.boss.queryBookList"})
    @POST(GW)
    Observable<ApiResponse<BookUserAndOrgVO>> queryBookList(
            @Query("phoneNo") String phoneNo,
            @Query("custName") String custName);
    /**
     * pageNo is an int and always present, while rewardAmottype and rewardAmotfg are dropped when
     * null.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.boss.queryRewardList"})
    @POST(GW)
    Observable<ApiResponse<RewardListVO>> queryRewardList(
            @Query("phoneNo") String phoneNo,
            @Query("pageNo") int pageNo,
            @Query("rewardAmottype") String rewardAmottype,
            @Query("rewardAmotfg") String rewardAmotfg);
    /**
     * No arguments; the payload decodes to WhetherReadInfoVO.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.boss.queryUnReadData"})
    @POST(GW)
    Observable<ApiResponse<WhetherReadInfoVO>> queryUnReadData();
    /**
     * Five String keys, including messReady and thinkShare; the raw reply carries no typed
     * payload.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.boss.publishTopic"})
    @POST(GW)
    Observable<ApiResponse> publishTopic(
            @Query("phoneNo") String phoneNo,
            @Query("topicTxt") String topicTxt,
            @Query("topicTyp") String topicTyp,
            @Query("messReady") String messReady,
            @Query("thinkShare") String thinkShare);
    /**
     * Keyed by messId, the same key that addOrRemoveLikes and addComments send.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.boss.queryBonusAndThanksDetails"})
    @POST(GW)
    Observable<ApiResponse<BonusAndThanksDetailsVO>> queryBonusAndThanksDetails(
            @Query("messId") String messId);
    /**
     * supportTyp is sent as given; nothing here checks its value.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.boss.addOrRemoveLikes"})
    @POST(GW)
    Observable<ApiResponse> addOrRemoveLikes(
            @Query("messId") String messId,
            @Query("supportTyp") String supportTyp);
    /**
     * commentTxt goes into the query unchanged apart from Retrofit's URL encoding, so spaces and
     * reserved characters arrive intact.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.boss.addComments"})
    @POST(GW)
    Observable<ApiResponse> addComments(
            @Query("messId") String messId,
            @Query("commentTxt") String commentTxt);
    /**
     * No arguments; the payload decodes to a FlowerCustomerResponse.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.boss.queryCustomerFlowerData"})
    @POST(GW)
    Observable<ApiResponse<FlowerCustomerResponse>> queryCustomerFlowerData();

    // ---- Coupons ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.queryCardCoupon"})
    @POST(GW)
    Observable<ApiResponse<List<CardCouponBean>>> queryCardCoupon(@Query("custId") String custId);
    /**
     * The payload decodes to an Order; transAmt is a String, so scale and format are left to the
     * caller.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.createOrder"})
    @POST(GW)
    Observable<ApiResponse<Order>> createOrder(
            @Query("goodsId") String goodsId,
            @Query("transAmt") String transAmt,
            @Query("accountNo") String accountNo);
    /**
     * Four optional strings; only the non-null ones become query keys.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.querySupplierInfo"})
    @POST(GW)
    Observable<ApiResponse<Supplier>> querySupplierInfo(
            @Query("cityCode") String cityCode,
            @Query("supplierCode") String supplierCode,
            @Query("businessCode") String businessCode,
            @Query("accessChannel") String accessChannel);
    /**
     * Returns a list of OrderDetailEntity, as payOuterExchangeOrder does, but identifies the order
     * by orderId rather than orderNo.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.payExchangeWelfareOrder"})
    @POST(GW)
    Observable<ApiResponse<List<OrderDetailEntity>>> payExchangeWelfareOrder(
            @Query("orderId") String orderId,
            @Query("payType") String payType,
            @Query("receiverMobile") String receiverMobile,
            @Query("logisticsName") String logisticsName);
    /**
     * The payload is a plain String, unlike payExchangeWelfareOrder's list, although both take
     * orderId and payType first.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.payExchangeFuelOrder"})
    @POST(GW)
    Observable<ApiResponse<String>> payExchangeFuelOrder(
            @Query("orderId") String orderId,
            @Query("payType") String payType,
            @Query("recipientsName") String recipientsName,
            @Query("recipientsMobile") String recipientsMobile);
    /**
     * The ints pageNo and pageSize always go out; cardNo, tel and status are omitted when null.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.queryCouponInfoList"})
    @POST(GW)
    Observable<ApiResponse<CouponResp>> queryCouponInfoList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("cardNo") String cardNo,
            @Query("tel") String tel,
            @Query("status") String status);
    /**
     * Identifies the order by orderNo and returns the same List<OrderDetailEntity> as
     * payExchangeWelfareOrder.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.payOuterExchangeOrder"})
    @POST(GW)
    Observable<ApiResponse<List<OrderDetailEntity>>> payOuterExchangeOrder(
            @Query("orderNo") String orderNo,
            @Query("payType") String payType,
            @Query("amount") String amount);
    /**
     * Shares the List<CardCouponBean> reply with queryCardCoupon but sends cardNo and cardType
     * instead of custId.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.queryOilCardCoupon"})
    @POST(GW)
    Observable<ApiResponse<List<CardCouponBean>>> queryOilCardCoupon(
            @Query("cardNo") String cardNo,
            @Query("cardType") String cardType);
    /**
     * Pages through pageNo and pageSize; the payload is a ListResVo of Coupon, the same container
     * that couponOnSailList and queryConsignList use.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.queryCoupons"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<Coupon>>> queryCoupons(
            @Query("phoneNo") String phoneNo,
            @Query("couponType") String couponType,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);
    /**
     * Paging here uses page and rows instead of pageNo and pageSize; startTime, endTime, version
     * and ext are optional strings.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.tradeList"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<TradeVo>>> tradeList(
            @Query("phoneNo") String phoneNo,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("version") String version,
            @Query("ext") String ext);
    /**
     * couponIds is one String, so several ids must already be joined by the caller; the payload is
     * a map from String keys to CouponFee.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.couponFee"})
    @POST(GW)
    Observable<ApiResponse<Map<String, CouponFee>>> couponFee(
            @Query("custId") String custId,
            @Query("couponIds") String couponIds);
    /**
     * One optional couponType; raw reply with an untyped payload.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.queryCouponDiscount"})
    @POST(GW)
    Observable<ApiResponse> queryCouponDiscount(@Query("couponType") String couponType);
    /**
     * Returns an OrderVo, as couponGive does; couponGive adds receivePhone to these same three
     * keys.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.couponPublish"})
    @POST(GW)
    Observable<ApiResponse<OrderVo>> couponPublish(
            @Query("phoneNo") String phoneNo,
            @Query("couponId") String couponId,
            @Query("version") String version);
    /**
     * Same keys as couponPublish plus receivePhone, in that order; the reply type is the same
     * OrderVo.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.couponGive"})
    @POST(GW)
    Observable<ApiResponse<OrderVo>> couponGive(
            @Query("phoneNo") String phoneNo,
            @Query("couponId") String couponId,
            @Query("version") String version,
            @Query("receivePhone") String receivePhone);
    /**
     * The payload is a ListResVo of ExchangeCoupon; the ints pageNo and pageSize are always
     * present.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.couponRuleList"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<ExchangeCoupon>>> couponRuleList(
            @Query("phoneNo") String phoneNo,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);
    /**
     * Has no static method header: the caller's method argument becomes the header, and Retrofit
     * leaves the header out when it is null, so the API name must always be passed.
     */
    @Headers({"isNeedToken: 1"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<Coupon>>> couponOnSailList(
            @Query("custId") String custId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("ycoupType") String ycoupType,
            @Query("couponType") String couponType,
            @Header("method") String method);
    /**
     * Takes its method header from the caller like couponOnSailList; the payload is a raw
     * ListResVo, so its element type is left open.
     */
    @Headers({"isNeedToken: 1"})
    @POST(GW)
    Observable<ApiResponse<ListResVo>> couponNotice(
            @Query("phoneNo") String phoneNo,
            @Header("method") String method);
    /**
     * Carries only the caller-given method header and the static isNeedToken; the payload is an
     * untyped Object.
     */
    @Headers({"isNeedToken: 1"})
    @POST(GW)
    Observable<ApiResponse<Object>> getCouponCount(@Header("method") String method);
    /**
     * flag is an int and always sent, e.g. 0 becomes flag=0; publishId may be null and then
     * disappears from the query.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.couponPublishCancel"})
    @POST(GW)
    Observable<ApiResponse<Object>> couponPublishCancel(
            @Query("publishId") String publishId,
            @Query("flag") int flag);
    /**
     * The paging keys here are page and pageSize; the payload reuses the ListResVo<Coupon> shape
     * of queryCoupons.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.queryConsignList"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<Coupon>>> queryConsignList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);
    /**
     * The payload is a single CouponBean container rather than a ListResVo; page and pageSize
     * always go out.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.tCouponList"})
    @POST(GW)
    Observable<ApiResponse<CouponBean>> tCouponList(
            @Query("couponType") String couponType,
            @Query("page") int page,
            @Query("pageSize") int pageSize);
    /**
     * The payload is untyped; cardNo is the only query key.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.getOilCardDiscount"})
    @POST(GW)
    Observable<ApiResponse<Object>> getOilCardDiscount(@Query("cardNo") String cardNo);
    /**
     * No arguments and an untyped Object payload.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.coupon.getOilCardList"})
    @POST(GW)
    Observable<ApiResponse<Object>> getOilCardList();

    // ---- Waybill freight ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryLogisticsList"})
    @POST(GW)
    Observable<ApiResponse<FareLoanResponse<CompanyFare>>> queryLogisticsList(@Query("custId") String custId);
    /**
     * FareLoanResponse is generic here over CompanyFare, while the next two calls use it over
     * FareOrder.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryLogisticsDrawList"})
    @POST(GW)
    Observable<ApiResponse<FareLoanResponse<FareOrder>>> queryLogisticsDrawList(
            @Query("custId") String custId,
            @Query("txState") String txState,
            @Query("orderNumber") String orderNumber);
    /**
     * Unlike queryLogisticsDrawList, txState and orderNumber are ints here, so they are always
     * sent and can never be omitted; 0 goes out as "0".
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryWayBillHistoryList"})
    @POST(GW)
    Observable<ApiResponse<FareLoanResponse<FareOrder>>> queryWayBillHistoryList(
            @Query("custId") String custId,
            @Query("txState") int txState,
            @Query("orderNumber") int orderNumber);
    /**
     * orderList is one String, so a list of orders must be serialised by the caller before the
     * call; the payload decodes to FareWithdrawResult.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.postFareWithDraw"})
    @POST(GW)
    Observable<ApiResponse<FareWithdrawResult>> postFareWithDraw(
            @Query("custId") String custId,
            @Query("orderList") String orderList,
            @Query("txTotal") String txTotal,
            @Query("password") String password);
    /**
     * Paging uses pageOffset, and the payload nests a List<FareOrder> inside PageResponse; balSign
     * is dropped when null.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryFareOrderList"})
    @POST(GW)
    Observable<ApiResponse<PageResponse<List<FareOrder>>>> queryFareOrderList(
            @Query("custId") String custId,
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("balSign") String balSign);
    /**
     * One custId; the payload is a ProtocolBean.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.querySignProtocol"})
    @POST(GW)
    Observable<ApiResponse<ProtocolBean>> querySignProtocol(@Query("custId") String custId);
    /**
     * The payload is a String; tmplCode is sent as given.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.postSignProtocol"})
    @POST(GW)
    Observable<ApiResponse<String>> postSignProtocol(
            @Query("custId") String custId,
            @Query("tmplCode") String tmplCode);
    /**
     * Shares FareWithdrawResult with postFareWithDraw; customerBinded goes out under exactly that
     * spelling.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.postExWithDraw"})
    @POST(GW)
    Observable<ApiResponse<FareWithdrawResult>> postExWithDraw(
            @Query("custId") String custId,
            @Query("txTotal") String txTotal,
            @Query("bankNumber") String bankNumber,
            @Query("password") String password,
            @Query("customerBinded") String customerBinded);
    /**
     * pageIndex is an int and always sent; the payload decodes to TransferOrderMsg.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryTransferOrderList"})
    @POST(GW)
    Observable<ApiResponse<TransferOrderMsg>> queryTransferOrderList(
            @Query("custId") String custId,
            @Query("pageIndex") int pageIndex);
    /**
     * Takes pageIndex before custId, the reverse of queryTransferOrderList; the wire keys come
     * from the annotations, so the order matters only to callers.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryDrawOrderList"})
    @POST(GW)
    Observable<ApiResponse<DrawOrderMsg>> queryDrawOrderList(
            @Query("pageIndex") int pageIndex,
            @Query("custId") String custId);
    /**
     * The same pageIndex and custId pair plus an optional status; the payload is BuyOrderMsg.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryMyBuyAndTransOrderList"})
    @POST(GW)
    Observable<ApiResponse<BuyOrderMsg>> queryMyBuyAndTransOrderList(
            @Query("pageIndex") int pageIndex,
            @Query("custId") String custId,
            @Query("status") String status);
    /**
     * The payload decodes to WalletInfo for the given custId.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryWalletInfo"})
    @POST(GW)
    Observable<ApiResponse<WalletInfo>> queryWalletInfo(@Query("custId") String custId);
    /**
     * Returns a list of DfpsProduct, while queryDfpsProductInfo returns a single one for a
     * fundCode.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryDfpsProducts"})
    @POST(GW)
    Observable<ApiResponse<List<DfpsProduct>>> queryDfpsProducts(@Query("custId") String custId);
    /**
     * The payload is a single DfpsProduct, the element type of queryDfpsProducts' list.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryDfpsProductInfo"})
    @POST(GW)
    Observable<ApiResponse<DfpsProduct>> queryDfpsProductInfo(
            @Query("fundCode") String fundCode,
            @Query("custId") String custId);
    /**
     * Five optional strings; the parameters and reply type match payDirectDrawerOrder exactly, and
     * only the method header differs.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.payDrawerOrder"})
    @POST(GW)
    Observable<ApiResponse<FareWithdrawResult>> payDrawerOrder(
            @Query("businessCode") String businessCode,
            @Query("orderNo") String orderNo,
            @Query("payModel") String payModel,
            @Query("txpwd") String txpwd,
            @Query("bankNumber") String bankNumber);
    /**
     * One orderNo; raw reply with an untyped payload.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.cancelDrawTransOrder"})
    @POST(GW)
    Observable<ApiResponse> cancelDrawTransOrder(@Query("orderNo") String orderNo);
    /**
     * The payload decodes to TransOrderInfo.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryTransOrderDetail"})
    @POST(GW)
    Observable<ApiResponse<TransOrderInfo>> queryTransOrderDetail(@Query("orderNo") String orderNo);
    /**
     * No arguments; the payload decodes to DrawInfo.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryDrawInfo"})
    @POST(GW)
    Observable<ApiResponse<DrawInfo>> queryDrawInfo();
    /**
     * The payload is a String; amt is passed through as text.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.createDrawTransBuy"})
    @POST(GW)
    Observable<ApiResponse<String>> createDrawTransBuy(@Query("amt") String amt);
    /**
     * Same three keys as payQueryDrawTransBuy; this call decodes the payload to
     * PayDrawTransResult, that one to QuickPay.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.payDrawTransBuy"})
    @POST(GW)
    Observable<ApiResponse<PayDrawTransResult>> payDrawTransBuy(
            @Query("orderNo") String orderNo,
            @Query("payModel") String payModel,
            @Query("txpwd") String txpwd);
    /**
     * Takes the same keys as payDrawTransBuy; the reply shares its QuickPay type with
     * payQuickWelfareBuy.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.payQueryDrawTransBuy"})
    @POST(GW)
    Observable<ApiResponse<QuickPay>> payQueryDrawTransBuy(
            @Query("orderNo") String orderNo,
            @Query("payModel") String payModel,
            @Query("txpwd") String txpwd);
    /**
     * Same parameter list and reply type as payDrawerOrder; only the API name in the header tells
     * them apart, so swapping the header swaps the server action.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.payDirectDrawerOrder"})
    @POST(GW)
    Observable<ApiResponse<FareWithdrawResult>> payDirectDrawerOrder(
            @Query("businessCode") String businessCode,
            @Query("orderNo") String orderNo,
            @Query("payModel") String payModel,
            @Query("txpwd") String txpwd,
            @Query("bankNumber") String bankNumber);
    /**
     * Six optional strings; extraParam is a single String, so any structured extra data must be
     * encoded by the caller.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.payWelTrans"})
    @POST(GW)
    Observable<ApiResponse<PayWelTransVo>> payWelTrans(
            @Query("businessCode") String businessCode,
            @Query("orderNo") String orderNo,
            @Query("extraParam") String extraParam,
            @Query("payModel") String payModel,
            @Query("txpwd") String txpwd,
            @Query("custId") String custId);
    /**
     * The payload decodes to InitDrawTransInfo; either key can be left out by passing null.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryInitDrawTrans"})
    @POST(GW)
    Observable<ApiResponse<InitDrawTransInfo>> queryInitDrawTrans(
            @Query("offerCode") String offerCode,
            @Query("txtype") String txtype);
    /**
     * The payload is a String for the given custId.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.fare.queryAvailTxTransOrder"})
    @POST(GW)
    Observable<ApiResponse<String>> queryAvailTxTransOrder(@Query("custId") String custId);

    // ---- Home page ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.home.queryHomePage"})
    @POST(GW)
    Observable<ApiResponse<HomeResponse>> queryHomePage(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);
    /**
     * The payload is a list of Category; queryMoreServiceList takes the same key and returns the
     * same type.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.home.queryFunctionMenuListNew"})
    @POST(GW)
    Observable<ApiResponse<List<Category>>> queryFunctionMenuListNew(
            @Query("serviceMartCode") String serviceMartCode);
    /**
     * Same serviceMartCode key and List<Category> reply as queryFunctionMenuListNew, under a
     * different API name.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.home.queryMoreServiceList"})
    @POST(GW)
    Observable<ApiResponse<List<Category>>> queryMoreServiceList(
            @Query("serviceMartCode") String serviceMartCode);
    /**
     * No paging, unlike queryHomePage, yet the same HomeResponse payload.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.home.queryHomePageNew"})
    @POST(GW)
    Observable<ApiResponse<HomeResponse>> queryHomePageNew();
    /**
     * No arguments; the payload decodes to a List<Notice>.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.home.queryMsgNotice"})
    @POST(GW)
    Observable<ApiResponse<List<Notice>>> queryMsgNotice();
    /**
     * The payload is left as Object; merId is the only key.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.home.getOutSideMallToken"})
    @POST(GW)
    Observable<ApiResponse<Object>> getOutSideMallToken(@Query("merId") String merId);

    // ---- Orders and cashier ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.queryHighQualityOrderList"})
    @POST(GW)
    Observable<ApiResponse<OrderResp>> queryHighQualityOrderList(@Query("keyword") String keyword);
    /**
     * Seven keys, with page the only int; null strings such as merName drop out of the query. The
     * reply shares OrderResp with queryHighQualityOrderList.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.queryWelTransOrderList"})
    @POST(GW)
    Observable<ApiResponse<OrderResp>> queryWelTransOrderList(
            @Query("page") int page,
            @Query("keyword") String keyword,
            @Query("merId") String merId,
            @Query("merName") String merName,
            @Query("statusQuery") String statusQuery,
            @Query("paidQuery") String paidQuery,
            @Query("paymentsType") String paymentsType);
    /**
     * The payload decodes to OrderDetailResp, not the OrderResp of the two calls above.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.queryOrderList"})
    @POST(GW)
    Observable<ApiResponse<OrderDetailResp>> queryOrderList(
            @Query("platOrderNo") String platOrderNo,
            @Query("page") int page,
            @Query("merId") String merId,
            @Query("merName") String merName,
            @Query("payFlag") String payFlag);
    /**
     * type is an int and always sent; endTime is declared before startTime, which matters to
     * positional callers but not to the wire keys.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.queryBalanceFlowDetail"})
    @POST(GW)
    Observable<ApiResponse<BalanceFlowResp>> queryBalanceFlowDetail(
            @Query("customerNo") String customerNo,
            @Query("merSeriNo") String merSeriNo,
            @Query("endTime") String endTime,
            @Query("startTime") String startTime,
            @Query("type") int type,
            @Query("remark") String remark);
    /**
     * One orderNo; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.cancelOrder"})
    @POST(GW)
    Observable<ApiResponse> cancelOrder(@Query("orderNo") String orderNo);
    /**
     * The payload is a list of plain strings for the given key.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.queryBarrage"})
    @POST(GW)
    Observable<ApiResponse<List<String>>> queryBarrage(@Query("key") String key);
    /**
     * The first argument goes out under opType, whatever its Java name; cpage and psize are the
     * paging ints.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.beanLogList"})
    @POST(GW)
    Observable<ApiResponse<BeanLogRes>> beanLogList(
            @Query("opType") String token,
            @Query("cpage") int cpage,
            @Query("psize") int psize);
    /**
     * Thirteen positional strings, the first sent as skuIds. Callers must keep the order, since
     * swapping two String arguments compiles but sends each value under the other's key.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.tradeCreate"})
    @POST(GW)
    Observable<ApiResponse<OrderVo>> tradeCreate(
            @Query("skuIds") String token,
            @Query("amount") String amount,
            @Query("device") String device,
            @Query("producType") String producType,
            @Query("form") String form,
            @Query("formSource") String formSource,
            @Query("isCert") String isCert,
            @Query("pro_name") String pro_name,
            @Query("goodsNo") String goodsNo,
            @Query("exStoId") String exStoId,
            @Query("goodsNm") String goodsNm,
            @Query("platform") String platform,
            @Query("paymentsType") String paymentsType);
    /**
     * The query key is literally token; the reply decodes to ProductCheckVo, the same type that
     * tradeCheckcoupon returns.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.tradeCheckout"})
    @POST(GW)
    Observable<ApiResponse<ProductCheckVo>> tradeCheckout(@Query("token") String token);
    /**
     * Like tradeCheckout, but its argument goes out as skuIds.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.tradeCheckcoupon"})
    @POST(GW)
    Observable<ApiResponse<ProductCheckVo>> tradeCheckcoupon(@Query("skuIds") String token);
    /**
     * The payload decodes to a TradeVo, the element type that tradeList wraps in a ListResVo.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.tradeDetail"})
    @POST(GW)
    Observable<ApiResponse<TradeVo>> tradeDetail(@Query("orderNo") String orderNo);
    /**
     * The first argument is sent as orderNo; there are eight strings in all, and any null ones are
     * left out of the query.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.orderPay"})
    @POST(GW)
    Observable<ApiResponse> orderPay(
            @Query("orderNo") String token,
            @Query("payMobile") String payMobile,
            @Query("accountType") String accountType,
            @Query("paymentType") String paymentType,
            @Query("merCheckCode") String merCheckCode,
            @Query("smsCode") String smsCode,
            @Query("androidId") String androidId,
            @Query("ipAddress") String ipAddress);
    /**
     * Only orderNo; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.noahPay"})
    @POST(GW)
    Observable<ApiResponse> noahPay(@Query("orderNo") String orderNo);
    /**
     * The payload is an OrderVo, as tradeCreate, couponPublish and couponGive return.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.order.integralExOrderCreate"})
    @POST(GW)
    Observable<ApiResponse<OrderVo>> integralExOrderCreate(
            @Query("phone") String phone,
            @Query("code") String code,
            @Query("amount") String amount,
            @Query("source") String source,
            @Query("prdtType") String prdtType);

    // ---- Welfare quota transfer ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.queryServiceFee"})
    @POST(GW)
    Observable<ApiResponse<Fee>> queryServiceFee(
            @Query("orderAmt") String orderAmt,
            @Query("prodDate") String prodDate,
            @Query("payFlag") String payFlag);
    /**
     * Eight optional strings, including ext1 and ext2 under those keys; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.postWelfareAttorn"})
    @POST(GW)
    Observable<ApiResponse> postWelfareAttorn(
            @Query("price") String price,
            @Query("minVolume") String minVolume,
            @Query("volUnitMode") String volUnitMode,
            @Query("volAttInt") String volAttInt,
            @Query("transUser") String transUser,
            @Query("ext1") String ext1,
            @Query("ext2") String ext2,
            @Query("prodDate") String prodDate);
    /**
     * Five strings, the integral amounts among them, sent as text without conversion.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.postPayWelfareAttorn"})
    @POST(GW)
    Observable<ApiResponse> postPayWelfareAttorn(
            @Query("minIntegralAmt") String minIntegralAmt,
            @Query("maxIntegralAmt") String maxIntegralAmt,
            @Query("prodAmt") String prodAmt,
            @Query("cardNo") String cardNo,
            @Query("sellerCard") String sellerCard);
    /**
     * Raw reply; customerNo and cardNo are both optional.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.queryTradeAmountLimit"})
    @POST(GW)
    Observable<ApiResponse> queryTradeAmountLimit(
            @Query("customerNo") String customerNo,
            @Query("cardNo") String cardNo);
    /**
     * The payload is one OrderDetailEntity, as postPaySendOrder returns; this call adds prodDate
     * and orderRemark.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.postWelfareSendOrder"})
    @POST(GW)
    Observable<ApiResponse<OrderDetailEntity>> postWelfareSendOrder(
            @Query("orderAmt") String orderAmt,
            @Query("customerCard") String customerCard,
            @Query("prodDate") String prodDate,
            @Query("orderRemark") String orderRemark);
    /**
     * Sends only two of postWelfareSendOrder's keys and gets the same OrderDetailEntity reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.postPaySendOrder"})
    @POST(GW)
    Observable<ApiResponse<OrderDetailEntity>> postPaySendOrder(
            @Query("orderAmt") String orderAmt,
            @Query("customerCard") String customerCard);
    /**
     * The payload is a String; products is one String, so several products must be encoded by the
     * caller.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.reserveWelfareOrder"})
    @POST(GW)
    Observable<ApiResponse<String>> reserveWelfareOrder(
            @Query("payFlag") String payFlag,
            @Query("cardNo") String cardNo,
            @Query("smsVerification") String smsVerification,
            @Query("customerCardId") String customerCardId,
            @Query("products") String products,
            @Query("payAmt") String payAmt);
    /**
     * The payload is a String; all four keys are optional at the Retrofit level.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.payWelfareBuy"})
    @POST(GW)
    Observable<ApiResponse<String>> payWelfareBuy(
            @Query("payChannelId") String payChannelId,
            @Query("cardNo") String cardNo,
            @Query("guardOrder") String guardOrder,
            @Query("checkCode") String checkCode);
    /**
     * The payload decodes to an OrderDetailEntity.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.postInternalTransOrder"})
    @POST(GW)
    Observable<ApiResponse<OrderDetailEntity>> postInternalTransOrder(
            @Query("price") String price,
            @Query("customerCardId") String customerCardId,
            @Query("cardNo") String cardNo);
    /**
     * The payload is a String; selledUser goes out under exactly that spelling.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.payInternalTransOrder"})
    @POST(GW)
    Observable<ApiResponse<String>> payInternalTransOrder(
            @Query("orderId") String orderId,
            @Query("payFlag") String payFlag,
            @Query("cardId") String cardId,
            @Query("selledUser") String selledUser);
    /**
     * No arguments; the payload is a List<AccExchange>.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.queryExchangePro"})
    @POST(GW)
    Observable<ApiResponse<List<AccExchange>>> queryExchangePro();
    /**
     * Same three keys as queryServiceFee in a different order, with an untyped reply instead of
     * Fee.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.queryGoodsFeeRate"})
    @POST(GW)
    Observable<ApiResponse> queryGoodsFeeRate(
            @Query("orderAmt") String orderAmt,
            @Query("payFlag") String payFlag,
            @Query("prodDate") String prodDate);
    /**
     * The payload decodes to QuickPay; buyNumber is sent as text.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.payQuickWelfareBuy"})
    @POST(GW)
    Observable<ApiResponse<QuickPay>> payQuickWelfareBuy(
            @Query("cardNo") String cardNo,
            @Query("gateNo") String gateNo,
            @Query("buyNumber") String buyNumber,
            @Query("payFlag") String payFlag);
    /**
     * Raw reply; buyUser and saleUser are plain strings.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.checkTransRule"})
    @POST(GW)
    Observable<ApiResponse> checkTransRule(
            @Query("orderAmt") String orderAmt,
            @Query("buyUser") String buyUser,
            @Query("saleUser") String saleUser);
    /**
     * One transNo; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.queryBuyOrderWithQuickPay"})
    @POST(GW)
    Observable<ApiResponse> queryBuyOrderWithQuickPay(@Query("transNo") String transNo);
    /**
     * page is an int and always sent; the payload reuses OrderListConditionBean from
     * queryOrderListCondition.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.queryOrderDetail"})
    @POST(GW)
    Observable<ApiResponse<OrderListConditionBean>> queryOrderDetail(
            @Query("type") String type,
            @Query("customerNo") String customerNo,
            @Query("page") int page);
    /**
     * Raw reply; the three strings are optional.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trans.checkOrderRule"})
    @POST(GW)
    Observable<ApiResponse> checkOrderRule(
            @Query("buyNo") String buyNo,
            @Query("saleNo") String saleNo,
            @Query("prtType") String prtType);

    // ---- Login, passwords, customer ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.queryTemplate"})
    @POST(GW)
    Observable<ApiResponse<MenuInfo>> queryTemplate(@Query("mchId") String mchId);
    /**
     * Overloads the one-argument queryTemplate with the same API name; passing a null type
     * produces the same query as that overload.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.queryTemplate"})
    @POST(GW)
    Observable<ApiResponse<MenuInfo>> queryTemplate(@Query("mchId") String mchId, @Query("type") String type);
    /**
     * The payload is a List<MerInfoBean>.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.findCustomerMerRela"})
    @POST(GW)
    Observable<ApiResponse<List<MerInfoBean>>> findCustomerMerRela(@Query("customerId") String customerId);
    /**
     * The payload decodes to Customer for the given phone.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.queryCustomerInfo"})
    @POST(GW)
    Observable<ApiResponse<Customer>> queryCustomerInfo(@Query("phone") String phone);
    /**
     * The payload is a String; mchId and serialNumber are both optional.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.queryGiveCustomerInfo"})
    @POST(GW)
    Observable<ApiResponse<String>> queryGiveCustomerInfo(
            @Query("mchId") String mchId,
            @Query("serialNumber") String serialNumber);
    /**
     * Carries no isNeedToken header, so it goes out without one; the payload decodes to
     * LoginResponse, which loginPhone, loginMark and register share.
     */
    @Headers({"method: nuoyifu.user.loginPwd"})
    @POST(GW)
    Observable<ApiResponse<LoginResponse>> loginPwd(
            @Query("customerNo") String customerNo,
            @Query("loginPwd") String loginPwd,
            @Query("loginType") String loginType);
    /**
     * Takes payPassword and transPassword together with imgCode; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.loginPwdSet"})
    @POST(GW)
    Observable<ApiResponse> loginPwdSet(
            @Query("payPassword") String payPassword,
            @Query("transPassword") String transPassword,
            @Query("imgCode") String imgCode);
    /**
     * No isNeedToken header; randomKey is sent beside validateCode, the same key that
     * sendValidImg, loginPwdForget and changeMobile send.
     */
    @Headers({"method: nuoyifu.user.loginPhone"})
    @POST(GW)
    Observable<ApiResponse<LoginResponse>> loginPhone(
            @Query("customerNo") String customerNo,
            @Query("validateCode") String validateCode,
            @Query("randomKey") String randomKey);
    /**
     * No isNeedToken header and only imgCode; the reply is a LoginResponse.
     */
    @Headers({"method: nuoyifu.user.loginMark"})
    @POST(GW)
    Observable<ApiResponse<LoginResponse>> loginMark(@Query("imgCode") String imgCode);
    /**
     * No isNeedToken header; returns a LoginResponse like the login calls, and a null recommendNo
     * drops that key.
     */
    @Headers({"method: nuoyifu.user.register"})
    @POST(GW)
    Observable<ApiResponse<LoginResponse>> register(
            @Query("loginPwd") String loginPwd,
            @Query("recommendNo") String recommendNo,
            @Query("customerNo") String customerNo,
            @Query("imgCode") String imgCode);
    /**
     * One tradePwd; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.checkChangeMobileTradePwd"})
    @POST(GW)
    Observable<ApiResponse> checkChangeMobileTradePwd(@Query("tradePwd") String tradePwd);
    /**
     * The gesture string goes out as given; gesturePwdCheck sends the same key.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.gesturePwdSet"})
    @POST(GW)
    Observable<ApiResponse> gesturePwdSet(@Query("gesture") String gesture);
    /**
     * Sends oldGesture and newGesture together; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.gesturePwdModify"})
    @POST(GW)
    Observable<ApiResponse> gesturePwdModify(
            @Query("oldGesture") String oldGesture,
            @Query("newGesture") String newGesture);
    /**
     * Same single gesture key as gesturePwdSet.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.gesturePwdCheck"})
    @POST(GW)
    Observable<ApiResponse> gesturePwdCheck(@Query("gesture") String gesture);
    /**
     * No arguments; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.gesturePwdDisable"})
    @POST(GW)
    Observable<ApiResponse> gesturePwdDisable();
    /**
     * No arguments; raw reply, unlike queryAccountBalance, which decodes a String.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.queryPayBalance"})
    @POST(GW)
    Observable<ApiResponse> queryPayBalance();
    /**
     * The payload is a String for the given merCode.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.queryAccountBalance"})
    @POST(GW)
    Observable<ApiResponse<String>> queryAccountBalance(@Query("merCode") String merCode);
    /**
     * cusPassword is the only key; changeMobile sends it under the same name.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.checkLoginPwd"})
    @POST(GW)
    Observable<ApiResponse> checkLoginPwd(@Query("cusPassword") String cusPassword);
    /**
     * Three optional strings; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.customerVerify"})
    @POST(GW)
    Observable<ApiResponse> customerVerify(
            @Query("realname") String realname,
            @Query("idno") String idno,
            @Query("verified") String verified);
    /**
     * Sends the token to destroy as a query value as well as carrying the isNeedToken header.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.destroyToken"})
    @POST(GW)
    Observable<ApiResponse> destroyToken(@Query("token") String token);
    /**
     * Four strings; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.changeMobile"})
    @POST(GW)
    Observable<ApiResponse> changeMobile(
            @Query("phone") String phone,
            @Query("cusPassword") String cusPassword,
            @Query("tradePwd") String tradePwd,
            @Query("randomKey") String randomKey);
    /**
     * No arguments; the payload is a List<Account>.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.queryAccountType"})
    @POST(GW)
    Observable<ApiResponse<List<Account>>> queryAccountType();
    /**
     * Same tradePwd key as checkChangeMobileTradePwd, under a different API name.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.checkTradePwd"})
    @POST(GW)
    Observable<ApiResponse> checkTradePwd(@Query("tradePwd") String tradePwd);
    /**
     * No isNeedToken header; takes the same three keys as loginPwdForget.
     */
    @Headers({"method: nuoyifu.user.sendValidImg"})
    @POST(GW)
    Observable<ApiResponse> sendValidImg(
            @Query("customerNo") String customerNo,
            @Query("checkType") String checkType,
            @Query("randomKey") String randomKey);
    /**
     * No isNeedToken header; its keys are identical to sendValidImg's, and only the API name
     * differs.
     */
    @Headers({"method: nuoyifu.user.loginPwdForget"})
    @POST(GW)
    Observable<ApiResponse> loginPwdForget(
            @Query("customerNo") String customerNo,
            @Query("checkType") String checkType,
            @Query("randomKey") String randomKey);
    /**
     * No arguments; the payload decodes to NuoDou.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.beanGet"})
    @POST(GW)
    Observable<ApiResponse<NuoDou>> beanGet();
    /**
     * No isNeedToken header; isNeedCheck is a query value here, not a header like isNeedToken.
     */
    @Headers({"method: nuoyifu.user.sendSms"})
    @POST(GW)
    Observable<ApiResponse> sendSms(
            @Query("customerNo") String customerNo,
            @Query("checkCode") String checkCode,
            @Query("checkType") String checkType,
            @Query("isNeedCheck") String isNeedCheck);
    /**
     * Raw reply; checkType and smsCode are both optional.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.resetTradePwdCheck"})
    @POST(GW)
    Observable<ApiResponse> resetTradePwdCheck(
            @Query("checkType") String checkType,
            @Query("smsCode") String smsCode);
    /**
     * Raw reply; sends checkToken and publicKey.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.resetTradePwd"})
    @POST(GW)
    Observable<ApiResponse> resetTradePwd(
            @Query("checkToken") String checkToken,
            @Query("publicKey") String publicKey);
    /**
     * One checkType; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.modifyTradePwdCheck"})
    @POST(GW)
    Observable<ApiResponse> modifyTradePwdCheck(@Query("checkType") String checkType);
    /**
     * Sends the old and new values under originTradePwd and newTradePwd; raw reply.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.user.modifyTradePwd"})
    @POST(GW)
    Observable<ApiResponse> modifyTradePwd(
            @Query("originTradePwd") String originTradePwd,
            @Query("newTradePwd") String newTradePwd);

    // ---- Bank cards ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.bank.findCustomerCardByCustomerId"})
    @POST(GW)
    Observable<ApiResponse<List<BankInfo>>> findCustomerCardByCustomerId();
    /**
     * Raw reply; userId and cardNo are both optional.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.bank.checkCardBin"})
    @POST(GW)
    Observable<ApiResponse> checkCardBin(@Query("userId") String userId, @Query("cardNo") String cardNo);
    /**
     * Sixteen positional String keys; because all are String, reordering the arguments compiles
     * and silently sends values under the wrong keys.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.bank.customerCardVrfyBund"})
    @POST(GW)
    Observable<ApiResponse> customerCardVrfyBund(
            @Query("acctNo") String acctNo,
            @Query("acctRealNm") String acctRealNm,
            @Query("accttMobileNum") String accttMobileNum,
            @Query("acctPayCertNo") String acctPayCertNo,
            @Query("acctType") String acctType,
            @Query("bankBranChName") String bankBranChName,
            @Query("bankId") String bankId,
            @Query("bgVerifyUrl") String bgVerifyUrl,
            @Query("branchId") String branchId,
            @Query("cardValidDate") String cardValidDate,
            @Query("cvv2") String cvv2,
            @Query("isBind") String isBind,
            @Query("mercsId") String mercsId,
            @Query("mrchUrlPara") String mrchUrlPara,
            @Query("ttphNum") String ttphNum,
            @Query("userId") String userId);
    /**
     * Fourteen positional strings whose keys run in alphabetical order; any null one is dropped.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.bank.createRepayOrder"})
    @POST(GW)
    Observable<ApiResponse> createRepayOrder(
            @Query("chargeAcctNm") String chargeAcctNm,
            @Query("chargeAcctNo") String chargeAcctNo,
            @Query("chargeCardId") String chargeCardId,
            @Query("chargeCardNo") String chargeCardNo,
            @Query("chargeEntryId") String chargeEntryId,
            @Query("chargeFlag") String chargeFlag,
            @Query("chargeName") String chargeName,
            @Query("invoiceFlag") String invoiceFlag,
            @Query("loanMobile") String loanMobile,
            @Query("orderAmount") String orderAmount,
            @Query("productId") String productId,
            @Query("productName") String productName,
            @Query("productNum") String productNum,
            @Query("repaymentName") String repaymentName);
    /**
     * Raw reply; orderId and orderType are optional.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.bank.payRepayOrder"})
    @POST(GW)
    Observable<ApiResponse> payRepayOrder(
            @Query("orderId") String orderId,
            @Query("orderType") String orderType);
    /**
     * The payload is an untyped Object; only cardNo is sent.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.bank.bankCardUnbund"})
    @POST(GW)
    Observable<ApiResponse<Object>> bankCardUnbund(@Query("cardNo") String cardNo);
    /**
     * Same cardNo key and Object payload as bankCardUnbund, under a different API name.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.bank.setDefaultCard"})
    @POST(GW)
    Observable<ApiResponse<Object>> setDefaultCard(@Query("cardNo") String cardNo);
    /**
     * No arguments; the payload is an untyped Object.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.bank.queryFlexibleBank"})
    @POST(GW)
    Observable<ApiResponse<Object>> queryFlexibleBank();

    // ---- Shopping cart ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.cart.addShopCart"})
    @POST(GW)
    Observable<ApiResponse<Object>> addShopCart(@Query("num") String num, @Query("skuId") String skuId);
    /**
     * skuIds is one String, so several ids must be joined by the caller.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.cart.delShopCart"})
    @POST(GW)
    Observable<ApiResponse<Object>> delShopCart(@Query("skuIds") String skuIds);
    /**
     * Both id and num are strings; num is not checked here.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.cart.updateShopCartNum"})
    @POST(GW)
    Observable<ApiResponse<Object>> updateShopCartNum(@Query("id") String id, @Query("num") String num);
    /**
     * No arguments; the payload decodes to ShopListResponse.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.cart.myShopCartList"})
    @POST(GW)
    Observable<ApiResponse<ShopListResponse>> myShopCartList();

    // ---- Mall goods ----
    @Headers({"isNeedToken: 1"})
    @POST(GW)
    Observable<ApiResponse<Product>> queryCatInfo(
            @Query("goodsId") String goodsId,
            @Header("method") String method);
    /**
     * The payload is a ListResVo of ProductItem, the same shape that homeTagItems returns.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.item.queryProductItem"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<ProductItem>>> queryProductItem(
            @Query("keyword") String keyword,
            @Query("channel") String channel);
    /**
     * No arguments; the payload is a list of plain strings.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.item.querySearchKeyWord"})
    @POST(GW)
    Observable<ApiResponse<List<String>>> querySearchKeyWord();
    /**
     * Takes its method header from the caller, like queryCatInfo and homeTags; the ints page and
     * pageSize are always sent, while null filters such as brandId are dropped.
     */
    @Headers({"isNeedToken: 1"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<ProductItem>>> homeTagItems(
            @Query("brandId") String brandId,
            @Query("catId") String catId,
            @Query("minPrice") String minPrice,
            @Query("maxPrice") String maxPrice,
            @Query("sort") String sort,
            @Query("keyword") String keyword,
            @Query("tagId") String tagId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("platforms") String platforms,
            @Header("method") String method);
    /**
     * Caller-supplied method header; the payload is a ListResVo of TagInfo.
     */
    @Headers({"isNeedToken: 1"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<TagInfo>>> homeTags(
            @Query("platform") String platform,
            @Header("method") String method);

    // ---- Trades ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.trade.tradeCancel"})
    @POST(GW)
    Observable<ApiResponse<Object>> tradeCancel(@Query("tid") String tid);
    /**
     * Same tid key and Object payload as tradeCancel, under a different API name.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trade.tradeOrderCancel"})
    @POST(GW)
    Observable<ApiResponse<Object>> tradeOrderCancel(@Query("tid") String tid);
    /**
     * Three optional strings; the payload is untyped.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trade.saveStatus"})
    @POST(GW)
    Observable<ApiResponse<Object>> saveStatus(
            @Query("tid") String tid,
            @Query("couponCode") String couponCode,
            @Query("addrId") String addrId);
    /**
     * page and pageSize are always sent; the payload is a ListResVo of MessageListItem.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trade.tradeMessageList"})
    @POST(GW)
    Observable<ApiResponse<ListResVo<MessageListItem>>> tradeMessageList(
            @Query("page") int page,
            @Query("pageSize") int pageSize);
    /**
     * The payload is untyped; tid, mchId and payType are optional.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trade.queryPayOrderInfo"})
    @POST(GW)
    Observable<ApiResponse<Object>> queryPayOrderInfo(
            @Query("tid") String tid,
            @Query("mchId") String mchId,
            @Query("payType") String payType);
    /**
     * One orderId; the payload is untyped.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.trade.updateStatus"})
    @POST(GW)
    Observable<ApiResponse<Object>> updateStatus(@Query("orderId") String orderId);

    // ---- Salary advance ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.salary.salaryAdvance"})
    @POST(GW)
    Observable<ApiResponse<SalaryAdvance>> salaryAdvance();
    /**
     * The payload is untyped; status and tid are optional.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.salary.salaryAdvanceCreate"})
    @POST(GW)
    Observable<ApiResponse<Object>> salaryAdvanceCreate(
            @Query("status") String status,
            @Query("tid") String tid);
    /**
     * status is optional, while the ints page and pageSize are always sent; the payload decodes to
     * AdvanceSalaryList.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.salary.salaryAdvanceList"})
    @POST(GW)
    Observable<ApiResponse<AdvanceSalaryList>> salaryAdvanceList(
            @Query("status") String status,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    // ---- Receiver addresses ----
    @Headers({"isNeedToken: 1", "method: nuoyifu.address.receiverAddsSave"})
    @POST(GW)
    Observable<ApiResponse<Object>> receiverAddsSave(
            @Query("addrId") String addrId,
            @Query("mobile") String mobile,
            @Query("name") String name,
            @Query("area") String area,
            @Query("detailAddr") String detailAddr,
            @Query("isDefault") boolean isDefault);
    /**
     * Only addrId; untyped payload.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.address.receiverAddsDel"})
    @POST(GW)
    Observable<ApiResponse<Object>> receiverAddsDel(@Query("addrId") String addrId);
    /**
     * The payload is a Map from String to String for the given parentCode.
     */
    @Headers({"isNeedToken: 1", "method: nuoyifu.address.getRegion"})
    @POST(GW)
    Observable<ApiResponse<Map<String, String>>> getRegion(@Query("parentCode") String parentCode);

    // ---- Uploads (multipart, sent as built) ----
    @Multipart
    @Headers({"isNeedHandle: 0", "method: nuoyifu.user.upLoadHead"})
    @POST(UPLOAD)
    Observable<ApiResponse> upLoadHead(@Part MultipartBody.Part file, @Part MultipartBody.Part description);
    /**
     * Overloads the Observable upLoadHead with a Call of raw ResponseBody. Nothing is parsed, so
     * the caller must execute or enqueue it and close the body; each list element becomes its own
     * part.
     */
    @Multipart
    @Headers({"isNeedHandle: 0", "method: nuoyifu.user.upLoadHead"})
    @POST(UPLOAD)
    Call<ResponseBody> upLoadHead(@Part MultipartBody.Part token, @Part List<MultipartBody.Part> files);
    /**
     * Returns a Call that must be executed or enqueued. Each map entry becomes a part named by its
     * key, and a null map, key or value makes Retrofit throw; each element of parts is added as a
     * further part.
     */
    @Multipart
    @Headers({"isNeedHandle: 0", "method: nuoyifu.user.feedBack"})
    @POST(UPLOAD)
    Call<ApiResponse> feedBack(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);
}
