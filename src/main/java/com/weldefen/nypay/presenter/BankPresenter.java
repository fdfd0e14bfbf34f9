/*
 * Connects the bank-card screens to BankRepository. Each request method starts one repository
 * call, applies RxSchedulerHepler.io_main(), hands the subscription to addRx, and reports back
 * through the attached view. Success goes to responseSuccess with a fixed numeric code for that
 * method. Failure is converted by Error.adapt for showError and its message is logged through
 * Timber. The card lookup also writes state back: it saves the returned bank info in
 * BankRepository and records a bank flag in UserRepository.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.framework.BasePresenter;

import javax.inject.Inject;

import timber.log.Timber;

public class BankPresenter extends BasePresenter<BankContract.View> implements BankContract.Presenter {

    private final BankRepository mRepository;
    private BankContract.View mView;

    /**
     * Written to only by findCustomerCardByCustomerId, which stores the bank flag here after each
     * successful card lookup.
     */
    private UserRepository mUserRepository;

    @Inject
    public BankPresenter(BankContract.View view, BankRepository repository, UserRepository userRepository) {
        this.mRepository = repository;
        // Every callback below goes through the view that attachView returns, not through the
        // constructor argument.
        mView = attachView(view);
        this.mUserRepository = userRepository;
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void findCustomerCardByCustomerId() {
        addRx(mRepository.findCustomerCardByCustomerId()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    // The card data is saved before the flag is computed, so the flag reflects the
                    // repository after the save. It is true when getBankInfo() then returns
                    // non-null and false otherwise. mContext is inherited from BasePresenter.
                    mRepository.saveBankInfo(res.getT());
                    mUserRepository.saveBankFlag(mContext, mRepository.getBankInfo() != null);
                    // The view receives the whole response under code 18, and only after both
                    // writes above.
                    mView.responseSuccess(18, res);
                }, throwable -> {
                    // This failure path is repeated in every request method: the view gets the
                    // adapted Error, and the log gets the raw message.
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void checkCardBin(String userId,String cardNo) {
        addRx(mRepository.checkCardBin(userId,cardNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    // The card-bin check writes nothing locally; the response goes straight to the
                    // view under code 19.
                    mView.responseSuccess(19, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void customerCardVrfyBund(String acctNo, String acctRealNm, String accttMobileNum, String acctPayCertNo, String acctType,
                                     String bankBranChName, String bankId, String bgVerifyUrl, String branchId,
                                     String cardValidDate, String cvv2, String isBind, String mercsId, String mrchUrlPara,
                                     String ttphNum, String userId) {
        // All sixteen arguments are Strings passed positionally, so their order must match the
        // repository signature exactly; a swap still compiles. The result arrives under code 30.
        addRx(mRepository.customerCardVrfyBund(acctNo, acctRealNm, accttMobileNum, acctPayCertNo, acctType, bankBranChName,
                bankId, bgVerifyUrl, branchId, cardValidDate, cvv2, isBind, mercsId, mrchUrlPara, ttphNum, userId)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(30, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void createRepayOrder(String chargeAcctNm, String chargeAcctNo, String chargeCardId, String chargeCardNo,
                                 String chargeEntryId, String chargeFlag, String chargeName, String invoiceFlag,
                                 String loanMobile, String orderAmount, String productId, String productName,
                                 String productNum, String repaymentName) {
        // The fourteen order fields, including the amount as a String, go to the repository in
        // this exact positional order; the result arrives under code 36.
        addRx(mRepository.createRepayOrder(chargeAcctNm, chargeAcctNo, chargeCardId, chargeCardNo, chargeEntryId,
                chargeFlag, chargeName, invoiceFlag, loanMobile, orderAmount, productId, productName, productNum,
                repaymentName)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(36, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void payRepayOrder(String orderId, String orderType) {
        // Pays an order identified by orderId and orderType, typically one created by
        // createRepayOrder, and reports under code 37.
        addRx(mRepository.payRepayOrder(orderId, orderType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(res -> {
                    mView.responseSuccess(37, res);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }


}
