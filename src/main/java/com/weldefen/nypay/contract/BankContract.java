/*
 * Splits the bank card screens into a presenter that issues the requests and a view that receives
 * the results. Every presenter call takes plain strings exactly as the request needs them. There
 * is no result method per call: each success arrives through responseSuccess, so the view must
 * tell the calls apart by requestCode.
 */
package com.weldefen.nypay.contract;

import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

/**
 * Contract for the bank card screens: card list, card BIN check, binding, credit card repayment.
 */
public interface BankContract {

    interface Presenter extends PresenterIn {

        void findCustomerCardByCustomerId(); //查询绑定的银行卡 (18)

        void checkCardBin(String userId, String cardNo); //卡BIN查询 (19)

        void customerCardVrfyBund(String acctNo, String acctRealNm, String accttMobileNum, String acctPayCertNo, String acctType,
                                  String bankBranChName, String bankId, String bgVerifyUrl, String branchId,
                                  String cardValidDate, String cvv2, String isBind, String mercsId, String mrchUrlPara,
                                  String ttphNum, String userId); //绑卡 (30)

        void createRepayOrder(String chargeAcctNm, String chargeAcctNo, String chargeCardId, String chargeCardNo,
                              String chargeEntryId, String chargeFlag, String chargeName, String invoiceFlag,
                              String loanMobile, String orderAmount, String productId, String productName,
                              String productNum, String repaymentName); //创建还款订单 (36)

        void payRepayOrder(String orderId, String orderType); //支付还款订单 (37)
    }

    interface View extends CommonView {

        /**
         * response is untyped, so the view has to cast it to the type that belongs to the
         * requestCode it receives.
         */
        void responseSuccess(int requestCode, Object response);
    }
}
