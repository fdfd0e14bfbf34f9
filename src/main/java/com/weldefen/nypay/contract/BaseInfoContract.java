/*
 * Declares the requests and the reply channel for base-info screens: configs, regions, delivery
 * addresses, life payments, welfare orders and invite data. Every Presenter method returns void,
 * so a call yields nothing directly. A result can only reach the screen through
 * View.responseSuccess, which carries an int and an untyped Object. An implementing View therefore
 * has to branch on the int before it casts the Object.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.vo.Category;
import com.weldefen.nypay.framework.BaseAuthView;
import com.weldefen.nypay.framework.PresenterIn;

import java.util.List;

/**
 * Holds no fields or methods of its own and only groups the two nested interfaces, so nothing here
 * needs an instance of it.
 */
public class BaseInfoContract {

    /**
     * Extends PresenterIn, so an implementation must also provide whatever PresenterIn declares.
     */
    public interface Presenter extends PresenterIn {
        /*
          开启系统管理员通知
         */
        void queryMaintenanceInfo();

        void downVersionXml();

        void queryConfigList(String cofigType);

        void getCityRegionData();

        void queryCityArea();


        //查询支付方式
        void paymentList();

        //派币之定额充值界面
        void queryOrderListCondition(String status, String startTime, String endTime);

        /**
         * Amounts and account codes are all passed as String, so parsing and range checks fall to
         * the implementation.
         */
        void queryBaseLifePayModelType(String accountType, String code, String account, String amount);

        void queryBaseLifeMsg(String accountType, String code, String account);

        void payBaseLifeOrder(String custId, String amt, String pwd);


        void queryVolumeBusiness();

        /*
         流量充值记录
         */
        void queryLifePayBill(String accountType, String code, String account, String startTime, String endTime, String limmitSta, String limmitEnd);


        //添加地址
        void addDeliveryAddr(String name,
                             String mobile,
                             String provinceCode,
                             String cityCode,
                             String areaCode,
                             String addrDetail,
                             String customerId);

        //删除地址
        void deleteDeliveryAddr(String addrId);

        //地址列表
        void addrList(int pageNo);

        //查询收货地址列表
        void queryDeliveryAddrList(String customerId);

        //修改地址
        void editDeliveryAddr(String addrId,
                              String name,
                              String mobile,
                              String provinceCode,
                              String cityCode,
                              String areaCode,
                              String addrDetail,
                              String customerId);


        //查询区域
        void getRegionData(String code, String level);

        /**
         * The order id, amount and key pass through unchanged; nothing in the interface ties them
         * to an earlier call.
         */
        void deductAccountAmount(String orderId, String amount, String key);//扣款下单

        void buyWelfareOrder(String goodsId, String number, String signOn, String amount, String address);//下单

        void payReserveWelfareOrder(String orderId, String orderAmt, String signOn);//支付

        void queryInviteShareInfo(String customerId);

        void createOrderFee(String orderId, String amount);


        void queryGoodsPayTypeList(String goodsId, String number, String signon);//查询支付渠道
        /**
         * Paging here uses int pageNo and pageSize, while most other methods in this contract take
         * only String arguments.
         */
        void queryCustInviteInfo(int pageNo, int pageSize);//查询

        //出行下单
        void payMobileBillOrder(String goodsId, String payAmt, String signon, String orderId);


        //获取最高可使用金额
        void accountMaxLimit();

        //    查询用户账户模式
        void queryCustIsInvite(List<Category> mList);

        //    获取接入机构授权码
        void acqAuthCode(String atcId, String token);

        //  离线发送交易
        void acqOffLineTrans(String oriMoney, String orderId);
        // 通过手机号查询当前归属地信息

        void queryMobileInfo(String mobile);
    }


    public interface View extends BaseAuthView {

        /**
         * The int is the only thing that tells the View which request the Object answers, so the
         * presenter and the view must agree on its values.
         */
        void responseSuccess(int what, Object object);

    }





}
