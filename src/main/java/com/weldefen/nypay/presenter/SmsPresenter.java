/*
 * Sends an SMS code request through UserRepository and reports the result to an SmsContract.View.
 * The constructor attaches the view and keeps what attachView returns. sendSmsCode composes the
 * repository call with RxSchedulerHepler.io_main(), subscribes, and registers the subscription
 * with addRx. onUnSubscribe detaches the view when the screen is finished with the presenter.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.SmsContract;
import com.weldefen.nypay.framework.BasePresenter;

import javax.inject.Inject;

import timber.log.Timber;

public class SmsPresenter extends BasePresenter<SmsContract.View> implements SmsContract.Presenter {

    private final UserRepository mRepository;
    private SmsContract.View mView;

    @Inject
    public SmsPresenter(SmsContract.View view, UserRepository repository) {
        this.mRepository = repository;
        mView = attachView(view);
    }

    @Override
    public void sendSmsCode(String mobile, String send, String token, String idCard) {
        addRx(mRepository.sendSms(mobile, send, token, idCard)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(responseContent -> {
                            Timber.w("success: " + responseContent.isSuccess());
                            // The middle argument is always an empty string, and the success flag
                            // and message come straight from the response body.
                            mView.smsResult(responseContent.isSuccess(), "", responseContent.getMsg());
                        },
                        throwable -> {
                            // Unlike the success path, the raw throwable is first converted by
                            // Error.adapt before the view sees it.
                            mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                            Timber.e(throwable.getMessage());
                        }));
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }
}
