/*
 * Declares the bank-card calls as RxJava Observables of ApiResponse, so each call yields the
 * server's reply once subscribed. The nested LocalSource is a separate contract for holding one
 * BankInfo on the device. Implementations choose where each call goes; the remote one forwards
 * every argument unchanged.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.BankInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for the bank-card calls; LocalSource keeps the card the app pays with.
 */
public interface BankDataSource {

    /** The logged-in customer's bound cards. */
    Observable<ApiResponse<List<BankInfo>>> findCustomerCardByCustomerId();

    /**
     * Answers with a raw ApiResponse, so any payload is read from it untyped; only
     * findCustomerCardByCustomerId carries a typed list.
     */
    Observable<ApiResponse> checkCardBin(String userId, String cardNo);

    /**
     * All sixteen parameters are Strings, including flags and dates, so callers must format them,
     * and two swapped arguments still compile.
     */
    Observable<ApiResponse> customerCardVrfyBund(String acctNo, String acctRealNm, String accttMobileNum,
                                                 String acctPayCertNo, String acctType, String bankBranChName,
                                                 String bankId, String bgVerifyUrl, String branchId,
                                                 String cardValidDate, String cvv2, String isBind, String mercsId,
                                                 String mrchUrlPara, String ttphNum, String userId);

    /**
     * orderAmount is passed as text, so any rounding to two decimals must happen before the call.
     */
    Observable<ApiResponse> createRepayOrder(String chargeAcctNm, String chargeAcctNo, String chargeCardId,
                                             String chargeCardNo, String chargeEntryId, String chargeFlag,
                                             String chargeName, String invoiceFlag, String loanMobile,
                                             String orderAmount, String productId, String productName,
                                             String productNum, String repaymentName);

    Observable<ApiResponse> payRepayOrder(String orderId, String orderType);

    /**
     * Kept apart from the remote calls, so a class can implement the network calls without local
     * storage.
     */
    interface LocalSource {
        void saveBank(BankInfo info);

        /**
         * Returns what saveBank last stored; what it gives before any save depends on the
         * implementation.
         */
        BankInfo getBankInfo();
    }
}
