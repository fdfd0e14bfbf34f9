/*
 * Wraps six trade-password requests on UserRepository for one view. Each method makes a single
 * request, logs the server's success flag and forwards the whole response to responseSuccess
 * together with that flag and an integer tag. Failures reaching the error callback go to showError
 * and are logged. Only resetTradePwd changes local state, recording the pay-password status after
 * a successful response.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.PwdUpContract;
import com.weldefen.nypay.framework.BasePresenter;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class PwdUpPresenter extends BasePresenter<PwdUpContract.View>
        implements PwdUpContract.Presenter {

    private final UserRepository mRepository;
    /**
     * Set once from attachView in the constructor and used by every callback below.
     */
    private PwdUpContract.View mView;

    @Inject
    public PwdUpPresenter(PwdUpContract.View view, UserRepository dataRepository) {
        this.mRepository = dataRepository;
        this.mView = attachView(view);
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void resetTradePwdCheck(String certNo, String name) {
        Disposable subscription =
                mRepository
                        .resetTradePwdCheck(certNo, name)
                        .compose(RxSchedulerHepler.io_main())
                        .subscribe(
                                response -> {
                                    Timber.w("success: " + response.isSuccess());

                                    // Both accepted and rejected answers from the server arrive
                                    // here, so a rejected check reaches the view through the
                                    // boolean, not through showError. Tag 24 marks this request.
                                    mView.responseSuccess(
                                            response.isSuccess(), 24, response);

                                },
                                throwable -> {
                                    mView.showError(Error.adapt(throwable));
                                    Timber.e(throwable.getMessage());
                                });

        addRx(subscription);
    }

    @Override
    public void resetTradePwd(String key, String password) {
        Disposable subscription =
                mRepository
                        .resetTradePwd(key, password)
                        .compose(RxSchedulerHepler.io_main())
                        .subscribe(
                                response -> {
                                    Timber.w("success: " + response.isSuccess());
                                    // The local status is saved before the view is told, so it is
                                    // already in place when the view handles tag 25. An
                                    // unsuccessful response leaves it untouched.
                                    if (response.isSuccess())
                                    {
                                        mRepository.savePayPwdStatus(mContext,true);
                                    }
                                    mView.responseSuccess(
                                            response.isSuccess(), 25, response);
                                },
                                throwable -> {
                                    mView.showError(Error.adapt(throwable));
                                    Timber.e(throwable.getMessage());
                                });

        addRx(subscription);
    }

    @Override
    public void checkChangeMobileTradePwd(String newPwd) {
        Disposable subscription =
                mRepository
                        .checkChangeMobileTradePwd(newPwd)
                        .compose(RxSchedulerHepler.io_main())
                        .subscribe(
                                response -> {
                                    Timber.w("success: " + response.isSuccess());
                                    // Tag 26 is shared with checkTradePwd, so the two checks reach
                                    // the view under the same tag and differ only in their
                                    // payload.
                                    mView.responseSuccess(
                                            response.isSuccess(), 26, response);

                                },
                                throwable -> {
                                    mView.showError(Error.adapt(throwable));
                                    Timber.e(throwable.getMessage());
                                });

        addRx(subscription);
    }

    @Override
    public void modifyTradePwdCheck(String pwd) {
        // modifyTradePwdCheck (tag 27) and modifyTradePwd (tag 28) follow the same pattern;
        // neither writes local state, even on success.
        Disposable subscription =
                mRepository
                        .modifyTradePwdCheck(pwd)
                        .compose(RxSchedulerHepler.io_main())
                        .subscribe(
                                response -> {
                                    Timber.w("success: " + response.isSuccess());
                                    mView.responseSuccess(
                                            response.isSuccess(), 27, response);

                                },
                                throwable -> {
                                    mView.showError(Error.adapt(throwable));
                                    Timber.e(throwable.getMessage());
                                });

        addRx(subscription);
    }

    @Override
    public void modifyTradePwd(String oldPwd, String newPwd) {
        Disposable subscription =
                mRepository
                        .modifyTradePwd(oldPwd, newPwd)
                        .compose(RxSchedulerHepler.io_main())
                        .subscribe(
                                response -> {
                                    Timber.w("success: " + response.isSuccess());
                                    mView.responseSuccess(
                                            response.isSuccess(), 28, response);

                                },
                                throwable -> {
                                    mView.showError(Error.adapt(throwable));
                                    Timber.e(throwable.getMessage());
                                });

        addRx(subscription);
    }

    /**
     * Sends a single password and reports under tag 26, the same as checkChangeMobileTradePwd.
     */
    @Override
    public void checkTradePwd(String newPwd) {
        Disposable subscription =
                mRepository
                        .checkTradePwd(newPwd)
                        .compose(RxSchedulerHepler.io_main())
                        .subscribe(
                                response -> {
                                    Timber.w("success: " + response.isSuccess());
                                    mView.responseSuccess(
                                            response.isSuccess(), 26, response);
                                },
                                throwable -> {
                                    mView.showError(Error.adapt(throwable));
                                    Timber.e(throwable.getMessage());
                                });

        addRx(subscription);
    }


}
