/*
 * Backs the navigator screen with four requests. queryAccountType and queryExchangePro pass
 * responses straight to the view, the first only when a login token is stored. queryRemoteURL asks
 * for an H5 activity; when one exists, it builds an encoded query string from the activity id,
 * token, timestamp and device id, then hands the resulting WebInfo to the view. getOutWebSite
 * sends a WebInfo's url to the server and passes the object back with the returned url. All
 * subscriptions go through addRx.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.TransRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Act;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.contract.NavigatorContract;
import com.weldefen.nypay.framework.BasePresenter;
import com.weldefen.nypay.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class NavigatorPresenter extends BasePresenter<NavigatorContract.View>
        implements NavigatorContract.Presenter {

    private final TransRepository mTransRepository;
    private final BaseRepository mBaseRepository;
    private NavigatorContract.View mView;
    private final UserRepository userRepository;


    /**
     * Tag passed to fragmentResult, telling the view the payload is the exchange-product response.
     */
    public static final int TAG_EXCHANGE_PRO = 1;

    /**
     * Shared sentinel compared by identity in queryRemoteURL. It is never filled in, so receiving
     * it means the server returned no activity.
     */
    private static final WebInfo NO_ACTIVITY = new WebInfo();

    @Inject
    public NavigatorPresenter(NavigatorContract.View view, TransRepository repository,
                              BaseRepository baseRepository,UserRepository userRepository) {
        this.mTransRepository = repository;
        this.mView = attachView(view);
        this.mBaseRepository = baseRepository;
        this.userRepository = userRepository;
    }

    @Override public void onUnSubscribe() {
        detachView();
    }

    @Override public void queryAccountType() {
        // Without a stored token the method returns at once, making no request and no view
        // callback.
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))){
            return;
        }

        Disposable subscription = userRepository.queryAccountType()
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    mView.queryAccountType(response);
                }, throwable -> {
                    mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                });
        addRx(subscription);
    }

    @Override public void queryExchangePro() {
        Disposable subscription = mTransRepository.queryExchangePro()
            .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                mView.fragmentResult(TAG_EXCHANGE_PRO, response);
            }, throwable -> {
                mView.showError(com.weldefen.model.api.Error.adapt(throwable));
                Timber.e(throwable.getMessage());
            });
        addRx(subscription);
    }

    @Override public void queryRemoteURL(String flag, String cardType) {
        Disposable subscription = mBaseRepository.queryH5Activity(flag).map(response -> {
            Act act = response.getT();
            // Starts as the sentinel, so a null activity falls through and returns it unchanged.
            WebInfo webInfo = NO_ACTIVITY;
            if (act != null){
                webInfo = new WebInfo();
                // The four fields are serialised into one JSON object, passed through
                // RSAUtils.rsaEncode and appended as the message parameter, giving a url of the
                // form h5Url?message=<encoded>. The time field is the current epoch milliseconds
                // as text.
                Map<String, String> map = new HashMap<String, String>();
                map.put("actId", act.actId);
                map.put("token", UserRepository.getToken(mContext));
                map.put("time", System.currentTimeMillis() + "");
                map.put("temerId", DeviceUtil.getAndroidId(mContext));
                // cardType is copied from the caller so that a later getOutWebSite call can send
                // it together with the url.
                webInfo.cardType = cardType;
                webInfo.url = act.h5Url + "?message=" + RSAUtils.rsaEncode(new Gson().toJson(map));
            }
            return webInfo;
        }).compose(RxSchedulerHepler.io_main()).subscribe(webSite -> {
                    // A missing activity reaches here as NO_ACTIVITY and is shown as error 1011.
                    if(webSite != NO_ACTIVITY){
                        Timber.d(webSite.url);
                        mView.jumpOutWebSite(webSite);
                    }else{
                        mView.showError(new com.weldefen.model.api.Error(1011));
                    }
                }, throwable -> mView.showError(com.weldefen.model.api.Error.adapt(throwable)));
        addRx(subscription);
    }

    @Override
    public void getOutWebSite(WebInfo webInfo) {
        // The server's answer replaces url on the very WebInfo the caller passed in, so the
        // caller's object changes too. On failure the error is only logged and the view receives
        // no callback.
        Disposable subscription = mBaseRepository.getOutsideWebSite(webInfo.cardType,webInfo.url)
                .compose(RxSchedulerHepler.io_main()).subscribe(response -> {
                    webInfo.url = response.getT();
                    mView.jumpOutWebSite(webInfo);
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                });
        addRx(subscription);
    }

}
