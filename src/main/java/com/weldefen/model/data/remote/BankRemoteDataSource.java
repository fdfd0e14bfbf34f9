/*
 * Answers each BankDataSource call by returning the Observable that ApiService gives for the same
 * call, untouched. No scheduler, retry, mapping or error handling is added here, so the subscriber
 * picks threads and handles failures. The @Inject constructor lets the injector supply the Context
 * and the ApiService. Only the network calls are implemented; LocalSource is not.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.contract.BankDataSource;
import com.weldefen.model.vo.BankInfo;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Pass-through data source. Each method delegates directly to ApiService with the same arguments.
 */
public class BankRemoteDataSource implements BankDataSource {

    /**
     * Final and set once in the constructor, so every call goes through the one ApiService given
     * at injection.
     */
    private final ApiService mApiService;

    private Context mContext;

    @Inject
    public BankRemoteDataSource(Context context, ApiService apiService) {
        mContext = context;
        mApiService = apiService;
    }

    @Override
    public Observable<ApiResponse<List<BankInfo>>> findCustomerCardByCustomerId() {
        // The only call with a typed payload: the bound cards arrive as a List of BankInfo inside
        // ApiResponse.
        return mApiService.findCustomerCardByCustomerId();
    }

    @Override
    public Observable<ApiResponse> checkCardBin(String userId, String cardNo) {
        return mApiService.checkCardBin(userId, cardNo);
    }

    @Override
    public Observable<ApiResponse> customerCardVrfyBund(String acctNo, String acctRealNm, String accttMobileNum,
                                                        String acctPayCertNo, String acctType, String bankBranChName,
                                                        String bankId, String bgVerifyUrl, String branchId,
                                                        String cardValidDate, String cvv2, String isBind,
                                                        String mercsId, String mrchUrlPara, String ttphNum,
                                                        String userId) {
        // Arguments are forwarded in the declared order, which must match ApiService's parameter
        // order; since all are Strings, a mismatch only shows up on the server.
        return mApiService.customerCardVrfyBund(acctNo, acctRealNm, accttMobileNum, acctPayCertNo, acctType,
                bankBranChName, bankId, bgVerifyUrl, branchId, cardValidDate, cvv2, isBind, mercsId, mrchUrlPara,
                ttphNum, userId);
    }

    @Override
    public Observable<ApiResponse> createRepayOrder(String chargeAcctNm, String chargeAcctNo, String chargeCardId,
                                                    String chargeCardNo, String chargeEntryId, String chargeFlag,
                                                    String chargeName, String invoiceFlag, String loanMobile,
                                                    String orderAmount, String productId, String productName,
                                                    String productNum, String repaymentName) {
        // The fourteen values go on in the same order they arrive; reordering either signature
        // needs the other changed too.
        return mApiService.createRepayOrder(chargeAcctNm, chargeAcctNo, chargeCardId, chargeCardNo, chargeEntryId,
                chargeFlag, chargeName, invoiceFlag, loanMobile, orderAmount, productId, productName, productNum,
                repaymentName);
    }

    @Override
    public Observable<ApiResponse> payRepayOrder(String orderId, String orderType) {
        // Like the other calls, nothing happens until the returned Observable is subscribed.
        return mApiService.payRepayOrder(orderId, orderType);
    }
}
