/*
 * Loads the signed-in customer's profile and bank card for a CustomInfoContract view, and reports
 * results through numbered responseSuccess codes: 5 for customer data and 18 for card data. Each
 * request is an Rx chain handed to addRx, and onUnSubscribe detaches the view. The two-argument
 * queryCustomerInfo chains into findCustomerCardByCustomerId, so the view receives code 5 before
 * code 18.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Customer;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.CustomInfoContract;
import com.weldefen.nypay.framework.BasePresenter;
import com.weldefen.nypay.utils.jpush.TagAliasOperatorHelper;

import javax.inject.Inject;

import timber.log.Timber;

public class CustomerInfoPresenter extends BasePresenter<CustomInfoContract.View> implements CustomInfoContract.Presenter {

    private final UserRepository mRepository;
    private final BankRepository mBankRepository;
    /**
     * Holds the view returned by attachView; every callback below reports to it.
     */
    private CustomInfoContract.View mView;


    @Inject
    public CustomerInfoPresenter(CustomInfoContract.View view, UserRepository repository, BankRepository bankRepository) {
        mRepository = repository;
        mView = attachView(view);
        mBankRepository = bankRepository;
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void queryCustomerInfo() {
        // With no stored token no request is made. The view clears its customer and gets
        // showError(null), and no code 5 callback follows.
        String token = UserRepository.getToken(mContext);
        if (TextUtils.isEmpty(token)) {
            mView.clearCustomer(mContext);
            mView.showError(null);
            return;
        }
        addRx(mRepository.queryCustomerInfo(null)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        Customer customer = apiResponse.getT();
                        // Non-empty Constant values replace the server's unitName and logoUrl
                        // before the customer is merged into the repository; empty ones leave the
                        // server values in place.
                        if (!TextUtils.isEmpty(Constant.mUnitName)) {
                            customer.unitName = Constant.mUnitName;
                        }
                        if (!TextUtils.isEmpty(Constant.mLogo)) {
                            customer.logoUrl = Constant.mLogo;
                        }
                        mRepository.mergeCustomer(customer);
                    } else {
                        // session no longer valid: drop push alias and cached login state
                        JPushInterface.deleteAlias(mContext, TagAliasOperatorHelper.sequence);
                        Constant.resetGlobalVariate();
                        UserRepository.clearCache(mContext);
                    }
                    // This runs on both branches, so the view receives code 5 even when isSuccess
                    // is false, carrying whatever getT returns.
                    mView.responseSuccess(5, apiResponse.getT());
                }, (throwable) -> {
                    mView.showError(null);
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryCustomerInfo(String recommendUser, String customerFlag) {
        addRx(mRepository.queryGiveCustomerInfo(recommendUser, customerFlag)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(customer -> {
                    mView.responseSuccess(5, customer);
                    // The card query starts only after the customer arrives; if this request
                    // fails, no card query is made.
                    findCustomerCardByCustomerId();
                }, (throwable -> {
                    mView.showError(Error.adapt(throwable));
                })));
    }

    @Override
    public void findCustomerCardByCustomerId() {
        addRx(mBankRepository.findCustomerCardByCustomerId()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mBankRepository.saveBankInfo(apiResponse.getT());
                    // This is read after saveBankInfo, so the flag is true only when the info just
                    // saved is non-null.
                    mRepository.saveBankFlag(mContext, mBankRepository.getBankInfo() != null);
                    mView.responseSuccess(18, apiResponse);
                }, (throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })));
    }
}
