/*
 * Declares the asynchronous data contract for a broad set of general app calls. Each method
 * returns an RxJava Observable that emits an ApiResponse. Where the payload type is known it is
 * given, and where it is not the response is raw, so callers must inspect or cast the body
 * themselves. Amounts, codes, ids and flags all pass as strings, which leaves parsing and
 * formatting to callers and implementations. Only the paging arguments are ints.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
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

public interface BaseDataSource {

    /**
     * Takes the amount and the pay type as strings and yields a CreateOrderFee payload.
     */
    Observable<ApiResponse<CreateOrderFee>> createOrderFee(String amount, String payType);

    /**生活服务*/
    Observable<ApiResponse<WaterPayBillBean>> queryLifePayBill(String cityCode,String type,String areaCode,
                                                                              String account,String accountName,String billType,String tradeAmount);

    /**
     * Returns PayUnitBean elements for a city, area and type code; the call below takes the same
     * three codes plus a unitId and returns the same element type.
     */
    Observable<ApiResponse<List<PayUnitBean>>> queryBaseLifeMsg(String cityCode,String areaCode,
                                                             String typeCode);

    Observable<ApiResponse<List<PayUnitBean>>> queryBaseLifePayModelType(String cityCode,String areaCode,
                                                                       String typeCode,String unitId);

    /**
     * Takes a parent id and returns CityBean elements; getCityRegionData returns the same element
     * type with no argument.
     */
    Observable<ApiResponse<List<CityBean>>> getRegionData(String parentId);

    /**
     * Takes no arguments, and its element type is CityWaterBean rather than CityBean.
     */
    Observable<ApiResponse<List<CityWaterBean>>> queryCityArea();

    //新的手机充值

    Observable<ApiResponse> buyWelfareOrder(String amount,String goodPrice, String goodId,String mobile, String payType);

    /**
     * Raw ApiResponse: the payload has no declared type, so the caller must read and cast it.
     */
    Observable<ApiResponse> queryMobileInfo(String mobile);

    /**
     * Differs from payBaseLifeOrder only by the extra couponId, placed between the order number
     * and the pay type.
     */
    Observable<ApiResponse> payMobileBillOrder(String orderNo,String couponId,String payType, String finalPrice);

    Observable<ApiResponse> payBaseLifeOrder(String orderNo,String payType, String finalPrice);

    //新的加油

    Observable<ApiResponse> payReserveWelfareOrder(String orderNo,String payType, String finalPrice);

    /**
     * Keyed by custId; the result is a list, so an empty list is a possible outcome the caller
     * must handle.
     */
    Observable<ApiResponse<List<DeliveryAddress>>> queryDeliveryAddrList(String custId);

    Observable<ApiResponse<List<CityBean>>> getCityRegionData();

    /**
     * The seven address fields appear in the same order as in editDeliveryAddr, and isDefault is a
     * string, not a boolean. Adding returns the stored DeliveryAddress, while editing returns a
     * raw response.
     */
    Observable<ApiResponse<DeliveryAddress>> addDeliveryAddr(String cityCode, String consignee, String detailAddr,
                                                                    String phone, String postcode, String zoneCode, String isDefault);

    /**
     * Takes only the address id; the result carries no typed payload.
     */
    Observable<ApiResponse> deleteDeliveryAddr(String id);

    Observable<ApiResponse> editDeliveryAddr(String id,String cityCode, String consignee, String detailAddr,
                                                          String phone, String postcode, String zoneCode, String isDefault);

    Observable<ApiResponse<List<InviteShareInfo>>> queryInviteShareInfo(String custId);

    /**
     * Paged with int pageNo and pageSize, unlike addrList, which takes only a page number.
     */
    Observable<ApiResponse<WelfCustInviteInfo>> queryCustInviteInfo(int pageNo, int pageSize);

    /**
     * The payload is an untyped Map<String, Object>, so its keys and value types are not fixed by
     * this contract.
     */
    Observable<ApiResponse<Map<String, Object>>> queryCustIsInvite();

    /**
     * Wraps PayTypeBean in ListResVo, whereas queryGoodsPayTypeList returns a plain List of the
     * same type.
     */
    Observable<ApiResponse<ListResVo<PayTypeBean>>> paymentList(String scene);

    Observable<ApiResponse<List<PayTypeBean>>> queryGoodsPayTypeList(String goodId, String amount, String scene);

    /**
     * The second parameter is spelled searchCondiction; the name has no effect on callers, who
     * pass arguments by position.
     */
    Observable<ApiResponse<OrderListConditionBean>> queryOrderListCondition(String custId, String searchCondiction, String queryDate);

    //微信分享路径

    Observable<ApiResponse<String>> getOutsideWebSite(String pageName, String siteName);

    /**
     * Takes a page number only; the page size is left to the implementation.
     */
    Observable<ApiResponse<AddressVo>> addrList(int pageNo);

    Observable<ApiResponse<List<ConfigType>>> queryConfigList(String configType);

    Observable<ApiResponse> acqAuthCode(String mobile,String scene);

    /**
     * The password is passed as a plain string alongside the pay type and amount.
     */
    Observable<ApiResponse> deductAccountAmount(String payType,String amount, String password);

    Observable<ApiResponse> accountMaxLimit();

    Observable<ApiResponse<VolumeBusiness>> queryVolumeBusiness();

    Observable<ApiResponse<Act>> queryH5Activity(String actId);

    /**
     * The trade date and amount are strings, so their format is agreed between caller and
     * implementation.
     */
    Observable<ApiResponse<OffLineOrderEntity>> acqOffLineTrans(String tradeDate,String amount);
}
