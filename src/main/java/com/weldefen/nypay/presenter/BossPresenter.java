/*
 * Sends network requests through BossRepository, UserRepository, HomeRepository and ApiService and
 * reports each outcome to the attached BossContract.View. Nearly every method builds an
 * Observable, composes it with RxSchedulerHepler.io_main(), subscribes, and hands the returned
 * Disposable to addRx. On success it calls responseSuccess with an integer code fixed per method;
 * on failure it calls showError with Error.adapt(throwable) and logs the message with Timber.
 * publishTopic and queryAccountBalance also write the static Constant.mBalance, which other code
 * can read. The view is attached in the constructor, before any request can run, and onUnSubscribe
 * detaches it.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.ErrorException;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.BossRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BossContract;
import com.weldefen.nypay.framework.BasePresenter;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import timber.log.Timber;

public class BossPresenter extends BasePresenter<BossContract.View> implements BossContract.Presenter {

    private final BossRepository mRepository;
    private final UserRepository userRepository;
    /**
     * Holds whatever attachView returned, and every callback below reports through this reference
     * rather than through the constructor argument.
     */
    private BossContract.View mView;
    private ApiService apiService;
    private final HomeRepository mHomeRepository;

    @Inject
    public BossPresenter(BossContract.View view, BossRepository repository,
                         UserRepository userRepository,
                         ApiService apiService, HomeRepository mHomeRepository) {
        mRepository = repository;
        this.userRepository = userRepository;
        this.apiService = apiService;
        this.mHomeRepository = mHomeRepository;
        // Attaching here, in the constructor, means mView is set before any request method can
        // subscribe.
        mView = attachView(view);
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void queryBookList(String id, String no) {
        addRx(mRepository.queryBookList(id, no)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // The view tells results apart only by this integer code, so each method's
                    // code must stay distinct from those used elsewhere on the same view.
                    mView.responseSuccess(73, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void queryRewardList(String userType, int pageNo, String createStartDate, String createEndDate) {
        addRx(mRepository.queryRewardList(userType, pageNo, createStartDate, createEndDate)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(72, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void queryUnReadData() {
        addRx(mRepository.queryUnReadData()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(74, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void publishTopic(String title, String content, String address, String headId, String imgUrl) {
        // Keeps the publish response so the final callback can report it after flatMap has
        // replaced the stream's value with the balance response from beanGet.
        AtomicReference<ApiResponse> reference = new AtomicReference<>();
        addRx(mRepository.publishTopic(title, content, address, headId, imgUrl)
                .flatMap(apiResponse -> {
                    reference.set(apiResponse);
                    // A failed publish throws ErrorException, so beanGet is never called and
                    // control goes straight to the error handler, which adapts the exception for
                    // showError.
                    if (apiResponse.isSuccess()) {
                        return apiService.beanGet();
                    } else {
                        throw new ErrorException(apiResponse);
                    }
                })
                .compose(RxSchedulerHepler.io_main())
                .subscribe(beanResponse -> {
                    // The balance is updated only when beanGet succeeds with a non-null body, but
                    // code 75 is sent with the publish response either way. For example, a
                    // successful publish followed by a failed bean response still reports success
                    // and leaves mBalance unchanged.
                    if (beanResponse.isSuccess() && beanResponse.getT() != null) {
                        Constant.mBalance = beanResponse.getT().nums;
                    }
                    mView.responseSuccess(75, reference.get());
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void queryBonusAndThanksDetails(String id) {
        addRx(mRepository.queryBonusAndThanksDetails(id)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(76, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void addOrRemoveLikes(String idea, String updateLikes) {
        addRx(mRepository.addOrRemoveLikes(idea, updateLikes)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(77, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void queryAccountBalance(String acctType) {
        // With an empty or null token the method returns at once: nothing is requested, and the
        // view gets no callback and no error.
        String token = UserRepository.getToken(mContext);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        addRx(userRepository.queryAccountBalance(acctType)
                .flatMap(apiResponse -> {
                    if (apiResponse.isSuccess() && apiResponse.getT() != null) {
                        // Only this one account type is written to Constant.mBalance and persisted
                        // through saveBalance. Other types are still passed through to the view
                        // with code 29, but they are not stored.
                        if (TextUtils.equals(acctType, "100002")) {
                            Constant.mBalance = apiResponse.getT();
                            userRepository.saveBalance(mContext, Constant.mBalance);
                        }
                    }
                    // flatMap is used only for its side effect; the same response is re-emitted
                    // unchanged.
                    return Observable.just(apiResponse);
                })
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(29, apiResponse);
                }, throwable -> {
                    // Unlike most methods here, failures are only logged and showError is never
                    // called, so the view is not told that the request failed.
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void queryCustomerFlowerData() {
        addRx(mRepository.queryCustomerFlowerData()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(89, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void queryFunctionMenu(String phoneAppCode) {
        addRx(mHomeRepository.queryFunctionMenuNew(phoneAppCode)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // Passes only the response body, not the wrapper, so the view cannot check
                    // isSuccess for code 88, and a null body arrives as null. Errors are only
                    // logged.
                    mView.responseSuccess(88, apiResponse.getT());
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                })
        );
    }

    @Override
    public void addComments(String ideaId, String content) {
        addRx(mRepository.addComments(ideaId, content)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(78, apiResponse);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                })
        );
    }
}
