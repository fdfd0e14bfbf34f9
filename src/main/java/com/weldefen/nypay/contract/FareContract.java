/*
 * Declares freight, logistics, withdrawal, draw, loan-transfer, wallet and service-fee requests
 * for one screen family. Every request is void. Answers return only through View.responseSuccess,
 * so the View has to switch on the int and cast the Object for each request type. Paging is passed
 * as int pageNo, with pageSize on some methods only.
 */
package com.weldefen.nypay.contract;

import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

import java.util.List;
import java.util.Map;

public class FareContract {



    public interface Presenter extends PresenterIn {

        void queryFareOrderList(String status, int pageNo, int pageSize, String keyWord); //查询订单列表

        void queryLogisticsList(String orderId); //查询物流列表

        /**
         * postType is a list of string maps. Its keys and values are not fixed by this signature,
         * so the caller and the implementation must agree on them.
         */
        void postFareWithDraw(List<Map<String,String>> postType, String selltOrderNo, String withdrawAmount, String payPassword);

        void postSignProtocol(String orderid,String pwd);//协议

        /**
         * Shares its name and signature with BaseInfoContract.queryConfigList, apart from the
         * parameter name, so one presenter class could implement both contracts with a single
         * method.
         */
        void queryConfigList(String configType);//协议

        void querySignProtocol(String signOn);//协议签订查询

        void queryDfpsProducts(String mobile); //查询运费通产品

        void queryDfpsProductInfo(String productIdS, String mobile);

        void queryLogisticsDrawList(String status, String qryStartTime, String qryEndTime);


        /*
        奖励发放查询
         */
        void queryDrawOrderList(int pageNo, String busId);

        void queryWalletInfo(String customerId);

        void queryAccountBalance(String custId);
        /*
        查询自己发布的订单(买卖)
         */
        void queryMyBuyAndTransOrderList(int pageNo, String status, String custId);
        /*
        提前返款借款交易记录
         */
        void queryTransferOrderList(String borrowId, int pageNo);
        /*
        查询订单详情
         */
        void queryTransOrderDetail(String tradeOrderId);

         /**
          * The create, cancel and pay methods for a draw-transfer order each take that order's id
          * as a String.
          */
         void  createDrawTransBuy(String orderId);//新建提款借款单

        void  cancelDrawTransOrder(String orderId);//取消提款借款单

        void  payDrawTransBuy(String orderId, String payMoneyType, String payPassword);//支付提款借款单

         void queryInitDrawTrans(String transType, String action);//提前返款借款VFC 交易查询

          void  queryAvailTxTransOrder(String customerId);//有效vfc 交易查询

        /**
         * Mixes a String page marker, an int query count and an int page number, so the argument
         * order matters when calling.
         */
        void queryWayBillHistoryList(String fromPage, int QryTimes, int pageNo);//运费通历史订单查询

        void postFareExWithDraw(String busyId, String orderId, String selltOrderNo, String withdrawAmount);//预提取下单


        void queryDrawInfo();//熟人提款下单


        void payDrawerOrder(String orderId, String dawerType, String authSign, String amt, String customerId);//熟人提款支付


        void queryBankMessage();

        /**
         * The amount is a String, so any numeric checks happen in the implementation.
         */
        void queryServiceFee(String withdrawAmount,String billType,String serviceType);//获取手续费规则


        //平台卖币直接下单
        void payDirectDrawerOrder(String sellId, String sellType, String signOn, String payPwd, String customerId);

        void payWelTrans(String custId, String cardType, String cardNo, String mobile, String custName, String billKey);


    }


    public interface View extends CommonView {

        /**
         * The single success callback for every request above.
         */
        void responseSuccess(int what, Object object);
    }





}
