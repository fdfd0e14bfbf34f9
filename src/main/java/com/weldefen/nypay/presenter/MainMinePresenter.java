/*
 * Serves a "mine" screen with two requests. The first fetches a function menu for the given type
 * and forwards it to the view unchanged. The second looks up the customer's bank card, runs only
 * when a token is stored, and saves the card along with a boolean bank flag. Both are registered
 * through addRx, and onUnSubscribe releases the view with detachView.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainMineContract;
import com.weldefen.nypay.framework.BasePresenter;

import javax.inject.Inject;

public class MainMinePresenter extends BasePresenter<MainMineContract.View> implements MainMineContract.Presenter {
    
    private final HomeRepository mRepository;
    private final BankRepository mBankRepository;
    private final UserRepository mUserRepository;
    private MainMineContract.View mView;

    @Inject
    public MainMinePresenter(MainMineContract.View view, HomeRepository repository,
                             BankRepository bankRepository, UserRepository userRepository) {
        mRepository = repository;
        mBankRepository = bankRepository;
        mUserRepository = userRepository;
        mView = attachView(view);
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void queryFunctionMenu(String type) {
        // Unlike the category presenter, this passes the raw list from the response on, even when
        // the response reports failure.
        addRx(mRepository.queryFunctionMenuNew(type)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    mView.displayMineMenu(model.getT(), type);
                }, error -> mView.showError(Error.adapt(error))));
    }

    @Override
    public void queryBankMessage() {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext)))
            return;
        addRx(mBankRepository.findCustomerCardByCustomerId()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    // The empty error handler swallows failures, so any bank info and flag saved
                    // earlier stay as they were.
                    mBankRepository.saveBankInfo(model.getT());
                    mUserRepository.saveBankFlag(mContext, mBankRepository.getBankInfo() != null);
                }, error -> {}));
    }

}
