/*
 * Presenter for the user module: each public method starts one request through UserRepository or
 * BankRepository, registers the subscription with addRx, and reports back to the attached view
 * through responseSuccess with an integer code that tells the view which call finished, or through
 * showError. Several calls first check the stored token and do nothing when it is empty.
 * Successful responses also update shared state: the global customer (its token and first-login
 * flag), the gesture and bank flags, theme colours and menus in preferences, and static fields on
 * Constant such as mBalance. queryCustomerInfo chains into queryBankMessage, and onUnSubscribe
 * detaches the view.
 */
package com.weldefen.nypay.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.LoginResponse;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Account;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MenuInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.framework.BasePresenter;
import com.weldefen.nypay.framework.RetrofitHttpClient;
import com.weldefen.nypay.track.UserTrack;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * 用户模块
 */

public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {

    /**
     * Holds the view returned by attachView; every callback below reports through it, and it is
     * set in the constructor before any request can start.
     */
    private UserContract.View mView;

    /**
     * Source for the customer, login, password, gesture, balance and region requests, and for
     * saving the customer and local flags.
     */
    private final UserRepository mRepository;
    /**
     * Used only for the bound-card lookup in queryBankMessage and to store and read that card
     * info.
     */
    private final BankRepository mBankRepository;

    /**
     * Takes the view and both repositories from dependency injection; the view is attached through
     * the base class rather than stored as given.
     */
    @Inject
    public UserPresenter(UserContract.View view, UserRepository userRepository, BankRepository bankRepository) {
        mRepository = userRepository;
        mBankRepository = bankRepository;
        mView = attachView(view);
    }

    @Override
    public void queryCustomerInfo() {
        // Without a stored token the request is skipped entirely and the view hears nothing.
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            return;
        }

        addRx(mRepository.queryCustomerInfo(null)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        Customer customer = apiResponse.getT();
                        // A non-empty unit name or logo already held in Constant overrides the
                        // server's value before the customer is merged into the stored one.
                        if(!TextUtils.isEmpty(Constant.mUnitName)) {
                            customer.unitName = Constant.mUnitName;
                        }

                        if(!TextUtils.isEmpty(Constant.mLogo)) {
                            customer.logoUrl = Constant.mLogo;
                        }
                        mRepository.mergeCustomer(customer);
                    }

                    // Runs whether or not the customer response succeeded, so a bank lookup
                    // follows every completed customer query; the view then gets code 5 with
                    // getT(), which may be the payload of an unsuccessful response.
                    queryBankMessage();
                    mView.responseSuccess(5, apiResponse.getT());

                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryTemplate(String templateType) {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            return;
        }

        addRx(mRepository.queryTemplate(templateType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // A failed response or one without data is reported as an error and leaves the
                    // theme and menus untouched.
                    if (!apiResponse.isSuccess() || apiResponse.getT() == null) {
                        mView.showError(Error.adapt(apiResponse));
                        return;
                    }

                    MenuInfo info = apiResponse.getT();
                    // res1 is expected to hold theme and matchTheme parameters; for example
                    // "theme=red&matchTheme=white" yields red as the background colour and white
                    // as the font colour, each kept in Constant and in preferences. If nothing
                    // matches, the previous colours stay; if several lines match, the last one
                    // wins.
                    Pattern p = Pattern.compile("theme=(.*)&matchTheme=(.*)");
                    Matcher m = p.matcher(info.res1);
                    while (m.find()) {
                        Constant.mThemeBgColor = m.group(1);
                        Constant.mThemeFontColor = m.group(2);
                        SharedPreferencesManager.putThemeBgColor(mContext, m.group(1));
                        SharedPreferencesManager.putThemeFontColor(mContext, m.group(2));
                    }

                    // The menu list is kept both in memory and as JSON in preferences; a failed
                    // response or one without data leaves both as they are.
                    Constant.templateMenus = info.listMenu;
                    String menuStr = new Gson().toJson(info.listMenu);
                    SharedPreferencesManager.putTemplateInfo(mContext, menuStr);
                    // Code 117 tells the view the template is stored, and it receives the whole
                    // MenuInfo.
                    mView.responseSuccess(117, info);

                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void findCustomerMerRela() {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            return;
        }

        // The token is passed explicitly here, unlike the other repository calls.
        addRx(mRepository.findCustomerMerRela(UserRepository.getToken(mContext))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        // Code 118 carries the relation data; an unsuccessful response goes to
                        // showError instead.
                        mView.responseSuccess(118, apiResponse.getT());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }

                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void saveCustomerInfo(Customer customer) {
        // Delegates straight to the repository with no request subscription and no view callback.
        mRepository.saveUser(customer);
    }

    @Override
    public void loginPwd(String phone, String pwd, String deviceId) {
        // The map step writes the new token into the global customer and saves it before the
        // subscriber runs, so by the time the view gets code 1 a successful login is already
        // persisted. The view receives the response under code 1 whether or not it succeeded and
        // must check isSuccess itself; only a thrown error goes to showError.
        addRx(mRepository.loginPwd(phone, pwd, deviceId)
                .compose(RxSchedulerHepler.io_main())
                .map(loginApiResponse -> {
                    if(loginApiResponse.isSuccess()) {
                        LoginResponse loginResponse = loginApiResponse.getT();
                        Customer customer = UserRepository.getGlobalCustomer(mContext);
                        customer.token = loginResponse.getToken();
                        mRepository.saveUser(customer);
                    }

                    return loginApiResponse;
                })
                .subscribe(apiResponse -> {
                    // Tracks the login outcome for both success and failure, and the error path
                    // below tracks it as a failure too.
                    UserTrack.loginPwdEvent(mContext, apiResponse.isSuccess());
                    mView.responseSuccess(1, apiResponse);
                }, throwable -> {
                    UserTrack.loginPwdEvent(mContext, false);
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void loginPhone(String phone, String code, String deviceId) {
        // Same flow as loginPwd but with an SMS code: the token is saved in map, and the view gets
        // code 2 with the response whatever its outcome.
        addRx(mRepository.loginPhone(phone, code, deviceId)
                .compose(RxSchedulerHepler.io_main())
                .map(loginApiResponse -> {
                    if(loginApiResponse.isSuccess()) {
                        LoginResponse loginResponse = loginApiResponse.getT();
                        Customer customer = UserRepository.getGlobalCustomer(mContext);
                        customer.token = loginResponse.getToken();
                        mRepository.saveUser(customer);
                    }

                    return loginApiResponse;
                })
                .subscribe(apiResponse -> {
                    UserTrack.loginSmsEvent(mContext, apiResponse.isSuccess());
                    mView.responseSuccess(2, apiResponse);
                }, throwable -> {
                    UserTrack.loginSmsEvent(mContext, false);
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void loginMark(String channel) {
        // Only a successful mark reaches the view, as code 17 with true; an unsuccessful response
        // is dropped and a thrown error is only logged.
        addRx(mRepository.loginMark(channel)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(17, apiResponse.isSuccess());
                    }
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void register(String phone, String pwd, String code, String inviteCode) {
        // Saves the token like the login calls, but unlike them passes only a successful response
        // to the view (code 3) and turns a failed one into showError.
        addRx(mRepository.register(phone, pwd, code, inviteCode)
                .compose(RxSchedulerHepler.io_main())
                .map(loginResponseApiResponse -> {
                    if(loginResponseApiResponse.isSuccess()) {
                        LoginResponse loginResponse = loginResponseApiResponse.getT();
                        Customer customer = UserRepository.getGlobalCustomer(mContext);
                        customer.token = loginResponse.getToken();
                        mRepository.saveUser(customer);
                    }

                    return loginResponseApiResponse;
                })
                .subscribe(apiResponse -> {
                    UserTrack.registerEvent(mContext, apiResponse.isSuccess());
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(3, apiResponse);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    UserTrack.registerEvent(mContext, false);
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void loginPwdSet(String oldPwd, String newPwd, String confirmPwd) {
        // On success the global customer's isFirstLogin is set to N and saved before the view gets
        // code 6.
        addRx(mRepository.loginPwdSet(oldPwd, newPwd, confirmPwd)
                .compose(RxSchedulerHepler.io_main())
                .map(apiResponse -> {
                    if(apiResponse.isSuccess()) {
                        Customer customer = UserRepository.getGlobalCustomer(mContext);
                        customer.isFirstLogin = "N";
                        mRepository.saveUser(customer);
                    }

                    return apiResponse;
                })
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(6, apiResponse);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void loginPwdForget(String phone, String newPwd, String imgCode) {
        // Shares code 6 with loginPwdSet, so the view cannot tell the two apart by code alone;
        // both clear the first-login flag the same way.
        addRx(mRepository.loginPwdForget(phone, newPwd, imgCode)
                .compose(RxSchedulerHepler.io_main())
                .map(apiResponse -> {
                    if(apiResponse.isSuccess()) {
                        Customer customer = UserRepository.getGlobalCustomer(mContext);
                        customer.isFirstLogin = "N";
                        mRepository.saveUser(customer);
                    }

                    return apiResponse;
                })
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(6, apiResponse);
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void gesturePwdSet(String pwd) {
        // The gesture flag is saved in map, so it is stored before the view is told with code 7.
        addRx(mRepository.gesturePwdSet(pwd)
                .compose(RxSchedulerHepler.io_main())
                .map(object -> {
                    if (object.isSuccess()) {
                        // A successful set stores the gesture as not off; a successful disable
                        // stores it as off.
                        mRepository.saveGestureStatus(mContext, false);
                    }

                    return object;
                })
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(7, apiResponse.isSuccess());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void gesturePwdModify(String oldPwd, String newPwd) {
        addRx(mRepository.gesturePwdModify(oldPwd, newPwd)
                .compose(RxSchedulerHepler.io_main())
                .map(object -> {
                    // The map step reads getT and drops it, passing the response on unchanged;
                    // only the success flag reaches the view, as code 8.
                    if (object.isSuccess()) {
                        object.getT();
                    }

                    return object;
                })
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(8, apiResponse.isSuccess());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void gesturePwdCheck(String pwd) {
        // A correct gesture is reported as code 10; a wrong one arrives as an unsuccessful
        // response and goes to showError.
        addRx(mRepository.gesturePwdCheck(pwd)
                .compose(RxSchedulerHepler.io_main())
                .map(object -> {
                    if (object.isSuccess()) {
                        object.getT();
                    }

                    return object;
                })
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(10, apiResponse.isSuccess());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void gesturePwdDisable() {
        // Saves the gesture as off before the view gets code 9.
        addRx(mRepository.gesturePwdDisable()
                .compose(RxSchedulerHepler.io_main())
                .map(object -> {
                    if (object.isSuccess()) {
                        mRepository.saveGestureStatus(mContext, true);
                    }

                    return object;
                })
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(9, apiResponse.isSuccess());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void checkLoginPwd(String pwd) {
        // Every response, successful or not, reaches the view as code 11; a thrown error is only
        // logged and the view is not told.
        addRx(mRepository.checkLoginPwd(pwd)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(11, apiResponse);
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryAccountBalance(final String param) {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            return;
        }

        // The caching step sits before compose, in the upstream part of the chain; only the 100002
        // account type is stored in Constant.mBalance and through the repository.
        addRx(mRepository.queryAccountBalance(param)
                .flatMap(balanceResponse -> {
                    if (balanceResponse.isSuccess() && balanceResponse.getT() != null) {
                        if (TextUtils.equals(param, "100002")) {
                            Constant.mBalance = balanceResponse.getT();
                            mRepository.saveBalance(mContext, Constant.mBalance);
                        }
                    }

                    return Observable.just(balanceResponse);
                })
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    // The result code depends on param: 100007 or 100008 gives 22, and anything
                    // else, 100002 included, gives 29, the code beanGet also uses. Errors are only
                    // logged.
                    mView.responseSuccess((TextUtils.equals(param, "100007") || TextUtils.equals(param, "100008")) ? 22 : 29, apiResponse);
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void customerVerify(String realname, String identityNo, String smsCode) {
        // Code 13 carries just the success flag; a failed verification goes to showError.
        addRx(mRepository.customerVerify(realname, identityNo, smsCode)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(13, apiResponse.isSuccess());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void upLoadHead(List<File> files) {
        // The upload goes through RetrofitHttpClient's callback instead of an Rx chain, so it is
        // not registered with addRx.
        RetrofitHttpClient.getInstance(mContext).postImageFile(files, new RetrofitHttpClient.NetCallback() {
            @Override
            public void onSuccess(boolean isSuccess, ApiResponse message) {

                if (message.isSuccess()) {
                    // getT is treated as the new head image URL string and saved before the view
                    // gets code 21.
                    mRepository.saveHeadUrl(mContext, (String) message.getT());
                    mView.responseSuccess(21, message);
                } else {
                    // A failed upload only shows the server message as a toast; showError is not
                    // called on this path.
                    ToastUtil.toastLong(mContext, message.getMsg());
                    Timber.e("----upload error");
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                // A network failure both toasts the generic network message and passes status and
                // msg to showError.
                ToastUtil.toastLong(mContext, Error.ERROR_NET);
                mView.showError(new Error(status, msg));
            }
        });
    }

    @Override
    public void destroyToken(String pwd) {
        // Code 14 carries the success flag for both outcomes, so the view must check it; only
        // thrown errors reach showError.
        addRx(mRepository.destroyToken(pwd)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(14, apiResponse.isSuccess());
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));

    }

    @Override
    public void changeMobile(String oldmobile, String newmobile, String smsCode, String imgCode) {
        // Code 16 is sent only on success; a failed change goes to showError.
        addRx(mRepository.changeMobile(oldmobile, newmobile, smsCode, imgCode)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess()) {
                        mView.responseSuccess(16, apiResponse.isSuccess());
                    } else {
                        mView.showError(Error.adapt(apiResponse));
                    }
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));

    }

    @Override
    public void queryAccountType() {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            return;
        }

        // Every response reaches the view as code 23 with no success check.
        addRx(mRepository.queryAccountType()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(23, apiResponse);
                }, throwable -> {
                    mView.showError(Error.adapt(throwable));
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryCustomerInfo(String referrerIdentity, String mer) {
        // Has no token check and reuses code 5 from queryCustomerInfo(), passing getT() as is; an
        // error is only logged, so the view sees nothing on failure.
        addRx(mRepository.queryGiveCustomerInfo(referrerIdentity, mer)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(5, apiResponse.getT());
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void getImgCode(String mobile, String imgKey) {
        // The device's Android ID is sent with the mobile number and image key, and the response
        // goes to the view as code 56 without a success check.
        addRx(mRepository.getImgCode(mobile, imgKey, DeviceUtil.getAndroidId(mContext))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(56, apiResponse);
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void queryBankMessage() {
        if(TextUtils.isEmpty(UserRepository.getToken(mContext))){
            return;
        }

        // Stores getT as the bank info whatever the response's success, then sets the bank flag
        // from whether the repository now reports info; errors are ignored and the view is never
        // notified.
        addRx(mBankRepository.findCustomerCardByCustomerId()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mBankRepository.saveBankInfo(apiResponse.getT());
                    mRepository.saveBankFlag(mContext, mBankRepository.getBankInfo() != null);
                }, throwable -> {

                }));
    }

    @Override
    public void queryAccountIntegration(final String param) {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            return;
        }

        // Calls the same balance query as queryAccountBalance, but never caches the result and
        // always answers with code 22.
        addRx(mRepository.queryAccountBalance(param)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    mView.responseSuccess(22, apiResponse);
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void queryRegions(String regionsCode, String level) {
        // The region list is read and discarded; neither the view nor any cache receives it, and
        // errors are only logged.
        addRx(mRepository.queryRegions(regionsCode, level)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    apiResponse.getT();
                }, throwable -> {
                    Timber.e(throwable.getMessage());
                }));
    }


    @Override
    public void beanGet() {
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            return;
        }

        // Guarded by the same token check as the balance query.
        addRx(mRepository.beanGet()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(apiResponse -> {
                    if (apiResponse.isSuccess() && apiResponse.getT() != null) {
                        // getT's nums replaces Constant.mBalance, the same field
                        // queryAccountBalance writes for "100002".
                        Constant.mBalance = apiResponse.getT().nums;
                    }

                    // The view first gets showError(null), then code 29 with getT, which may be
                    // null when the response fails.
                    mView.showError(null);
                    mView.responseSuccess(29, apiResponse.getT());
                }, throwable -> {
                    // On error the balance falls back to the string 0 and the view still receives
                    // code 29, here with "0" instead of a response object, so code 29 can carry
                    // different types.
                    Constant.mBalance = "0";
                    mView.responseSuccess(29, "0");
                    Timber.e(throwable.getMessage());
                }));
    }

    @Override
    public void onUnSubscribe() {
        // Delegates to the base class to detach the view.
        detachView();
    }


    /**
     * Returns true if any account in Constant.mAccounts has exactly the given accType; a null or
     * empty list, or no match, gives false. For example, with accounts of types A and B,
     * checkAccount("B") is true and checkAccount("C") is false. It reads only the static list, so
     * the result depends on what that list holds when it is called.
     */
    public static boolean checkAccount(String accType) {
        List<Account> accounts = Constant.mAccounts;
        if (accounts != null && accounts.size() > 0) {
            for (Account account : accounts) {
                if (TextUtils.equals(account.accType, accType)) {
                    return true;
                }
            }
        }

        return false;
    }

}
