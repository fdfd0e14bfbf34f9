/*
 * Implements BankDataSource by handing every interface call unchanged to the source injected as
 * @Remote and returning its Observable. Separately, saveBankInfo picks one card from a list and
 * stores it through LocalSource, and getBankInfo reads it back. The stored card changes only when
 * saveBankInfo is called.
 */
package com.weldefen.model.data;

import android.content.Context;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.contract.BankDataSource;
import com.weldefen.model.di.Remote;
import com.weldefen.model.vo.BankInfo;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Bank-card calls go to the remote source; the card used for payments is kept by the local one.
 */
public class BankRepository implements BankDataSource {

    /** cardFlag of the default card. */
    private static final String DEFAULT_CARD = "00";

    private final Context mContext;
    private final BankDataSource mBds;
    private final LocalSource mLocalSource;

    @Inject
    public BankRepository(Context context, @Remote BankDataSource bds, LocalSource localSource) {
        this.mContext = context;
        this.mBds = bds;
        this.mLocalSource = localSource;
    }

    @Override
    public Observable<ApiResponse<List<BankInfo>>> findCustomerCardByCustomerId() {
        return mBds.findCustomerCardByCustomerId();
    }

    @Override
    public Observable<ApiResponse> checkCardBin(String userId, String cardNo) {
        return mBds.checkCardBin(userId, cardNo);
    }

    @Override
    public Observable<ApiResponse> customerCardVrfyBund(String acctNo, String acctRealNm, String accttMobileNum,
                                                        String acctPayCertNo, String acctType, String bankBranChName,
                                                        String bankId, String bgVerifyUrl, String branchId,
                                                        String cardValidDate, String cvv2, String isBind,
                                                        String mercsId, String mrchUrlPara, String ttphNum,
                                                        String userId) {
        // All sixteen arguments are strings, so the compiler cannot catch a swapped pair. The
        // order must match the interface declaration exactly.
        return mBds.customerCardVrfyBund(acctNo, acctRealNm, accttMobileNum, acctPayCertNo, acctType,
                bankBranChName, bankId, bgVerifyUrl, branchId, cardValidDate, cvv2, isBind, mercsId, mrchUrlPara,
                ttphNum, userId);
    }

    @Override
    public Observable<ApiResponse> createRepayOrder(String chargeAcctNm, String chargeAcctNo, String chargeCardId,
                                                    String chargeCardNo, String chargeEntryId, String chargeFlag,
                                                    String chargeName, String invoiceFlag, String loanMobile,
                                                    String orderAmount, String productId, String productName,
                                                    String productNum, String repaymentName) {
        // The same positional rule applies to these fourteen string parameters.
        return mBds.createRepayOrder(chargeAcctNm, chargeAcctNo, chargeCardId, chargeCardNo, chargeEntryId,
                chargeFlag, chargeName, invoiceFlag, loanMobile, orderAmount, productId, productName, productNum,
                repaymentName);
    }

    @Override
    public Observable<ApiResponse> payRepayOrder(String orderId, String orderType) {
        return mBds.payRepayOrder(orderId, orderType);
    }

    /**
     * Keeps the default card (cardFlag "00"), else the first one. An empty or null list keeps the
     * card stored before, as LocalSource ignores null.
     */
    public void saveBankInfo(List<BankInfo> cards) {
        BankInfo chosen = null;
        if (cards != null) {
            // Cards flagged 01, 00, 00 stop the loop at the second card. With flags 01 and 02
            // nothing matches, so the first card is taken after the loop.
            for (BankInfo card : cards) {
                // The constant is the receiver, so a card with a null cardFlag simply does not
                // match instead of throwing.
                if (DEFAULT_CARD.equals(card.cardFlag)) {
                    chosen = card;
                    break;
                }
            }
            // The isEmpty check keeps get(0) from throwing IndexOutOfBoundsException on an empty
            // list.
            if (chosen == null && !cards.isEmpty()) {
                chosen = cards.get(0);
            }
        }
        mLocalSource.saveBank(chosen);
    }

    /**
     * Returns whatever LocalSource holds, which may predate the latest card fetch if saveBankInfo
     * has not been called since.
     */
    public BankInfo getBankInfo() {
        return mLocalSource.getBankInfo();
    }
}
