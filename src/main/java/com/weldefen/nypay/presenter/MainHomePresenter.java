/*
 * Drives the home screen. It loads the banners, menu, notices and services, account balances,
 * function menus, external and H5 activity links, unread messages, and a boolean that tells the
 * view whether to show a dialog based on account types. Requests are Rx chains registered with
 * addRx, and their results go to mView. The injected constructor attaches a view and receives its
 * repositories. The Fragment constructor takes repositories from the application component and
 * sets mContext from the fragment's activity, but it never assigns mView. The token-gated methods
 * return early when no token is stored.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.api.response.HomeResponse;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.BossRepository;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Account;
import com.weldefen.model.vo.Act;
import com.weldefen.model.vo.Category;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.MainHomeContract;
import com.weldefen.nypay.framework.BasePresenter;
import com.weldefen.nypay.utils.RSAUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class MainHomePresenter extends BasePresenter<MainHomeContract.View> implements MainHomeContract.Presenter {

    private final UserRepository mRepository;
    private MainHomeContract.View mView;
    private final HomeRepository mHomeRepository;
    private final BaseRepository mBaseRepository;
    private final BankRepository mBankRepository;
    private final BossRepository mBossRepository;

    /** HomeNewFragment's form: it only asks for the bank data, so there is no view to call back. */
    public MainHomePresenter(androidx.fragment.app.Fragment fragment) {
        com.weldefen.nypay.di.component.ApplicationComponent app = com.weldefen.nypay.NYApplication.getInstance().getApplicationComponent();
        // The token checks read mContext, so it must be set before those calls; getActivity()
        // returns null when the fragment is not attached to an activity.
        mContext = fragment.getActivity();
        mRepository = app.getUserRepository();
        mHomeRepository = app.getHomeRepository();
        mBaseRepository = app.getBaseRepository();
        mBankRepository = app.getBankRepository();
        mBossRepository = app.getBossRepository();
    }

    @Inject
    public MainHomePresenter(MainHomeContract.View view, UserRepository repository, HomeRepository homeRepository,
                             BaseRepository baseRepository, BankRepository bankRepository, BossRepository bossRepository) {
        mRepository = repository;
        mView = attachView(view);
        mHomeRepository = homeRepository;
        mBaseRepository = baseRepository;
        mBankRepository = bankRepository;
        mBossRepository = bossRepository;
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void queryHomePage(int startFetchPage, int count) {
        // On a successful response, the four sections go to the view in order: banner, menu,
        // notice, more service. displayLoadingView gets true after any response, including an
        // unsuccessful one, and false only on a stream error.
        addRx(mHomeRepository.queryHomePNewage(startFetchPage, count)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    if (model.isSuccess()) {
                        HomeResponse response = model.getT();
                        mView.displayBanner(response.banners);
                        mView.displayMenu(response.category);
                        mView.displayNotice(response.notices);
                        mView.displayMoreService(response.services);
                    }
                    mView.displayLoadingView(true);
                }, error -> {
                    mView.showError(Error.adapt(error));
                    mView.displayLoadingView(false);
                }));
    }

    @Override
    public void queryAccountBalance(final String accType) {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext)))
            return;
        // The flatMap passes every response through unchanged. Its only effect is a side effect
        // for accType "100002" with a non-null result: the value is stored in the static
        // Constant.mBalance and persisted through saveBalance. displayBalance is then called for
        // every type and may receive null.
        addRx(mRepository.queryAccountBalance(accType)
                .flatMap(model -> {
                    if (model.isSuccess() && model.getT() != null) {
                        if (TextUtils.equals(accType, "100002")) {
                            Constant.mBalance = model.getT();
                            mRepository.saveBalance(mContext, Constant.mBalance);
                        }
                    }
                    return Observable.just(model);
                })
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    mView.displayBalance(model.getT(), accType);
                }, error -> Timber.e(error.getMessage())));
    }

    @Override
    public void queryFunctionMenuListNew(String type) {
        // The response body goes to the view together with the request type; errors are only
        // logged, and the view gets no callback.
        addRx(mHomeRepository.queryFunctionMenuListNew(type)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    mView.queryFunctionMenuListNew(type, model.getT());
                }, error -> Timber.e(error.getMessage())));
    }

    @Override
    public void getOutWebSite(WebInfo webInfo) {
        // Unlike the error path in queryHomePage, failures here are only logged, so the view gets
        // no callback.
        addRx(mBaseRepository.getOutsideWebSite(webInfo.cardType, webInfo.url)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    webInfo.url = model.getT();
                    mView.jumpOutWebSite(webInfo);
                }, error -> Timber.e(error.getMessage())));
    }

    @Override
    public void queryBankMessage() {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext)))
            return;
        addRx(mBankRepository.findCustomerCardByCustomerId()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    mBankRepository.saveBankInfo(model.getT());
                    mRepository.saveBankFlag(mContext, mBankRepository.getBankInfo() != null);
                }, error -> {
                }));
    }

    @Override
    public void queryAccountType() {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext)))
            return;
        // The stored flag is keyed by the mobile number. Once it is set for that number, the
        // request is skipped for good.
        if (SharedPreferencesManager.getJfAdStatus(mContext, UserRepository.getMobile(mContext)))
            return;
        // The first account with type "100007" sets the per-mobile flag and ends the loop with
        // true. An unsuccessful, null or non-matching response emits false, and displayJfDialog
        // receives the boolean either way.
        addRx(mRepository.queryAccountType()
                .map(model -> {
                    if (model.isSuccess() && model.getT() != null) {
                        for (Account accounts : model.getT()) {
                            if (TextUtils.equals(accounts.accType, "100007")) {
                                SharedPreferencesManager.putJfAdStatus(mContext, true, UserRepository.getMobile(mContext));
                                return true;
                            }
                        }
                    }
                    return false;
                })
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> mView.displayJfDialog(model), error -> Timber.e(error.getMessage())));
    }

    @Override
    public void queryRemoteURL(String plate_category_id, Category categories) {
        // Builds the same actId, token, time and Android ID message as
        // MainCategoryPresenter.queryRemoteURL, RSA-encoded and appended to h5Url, with cardType
        // copied from the category's navigation parameter when both are present.
        addRx(mBaseRepository.queryH5Activity(plate_category_id)
                .map(model -> {
                    Act act = model.getT();
                    WebInfo webInfo = null;
                    if (act != null) {
                        webInfo = new WebInfo();
                        Map<String, String> map = new HashMap<>();
                        map.put("actId", act.actId);
                        map.put("token", UserRepository.getToken(mContext));
                        map.put("time", System.currentTimeMillis() + "");
                        map.put("temerId", DeviceUtil.getAndroidId(mContext));
                        if (categories.navigationTarget != null && categories.navigationTarget.parameter != null) {
                            webInfo.cardType = categories.navigationTarget.parameter.cardType;
                        }
                        webInfo.url = act.h5Url + "?message=" + RSAUtils.rsaEncode(new Gson().toJson(map));
                    }
                    return webInfo;
                })
                .compose(RxSchedulerHepler.io_main())
                .subscribe(o -> {
                    if (o != null) {
                        Timber.d(o.url);
                        mView.jumpOutWebSite(o);
                    }  else {
                        mView.showError(new Error(1011));
                    }
                }, error -> mView.showError(Error.adapt(error))));
    }

    @Override
    public void queryUnReadData() {
        // Unread data goes to the view exactly as returned; errors are both shown and logged.
        addRx(mBossRepository.queryUnReadData()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> mView.displayBossNewMsg(model), error -> {
                    mView.showError(Error.adapt(error));
                    Timber.e(error.getMessage());
                }));
    }

}
