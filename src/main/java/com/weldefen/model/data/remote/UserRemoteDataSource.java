/*
 * Remote user and account data source that forwards each UserDataSource call to the injected
 * ApiService and returns its Observable. The calls cover merchant templates, customer lookup,
 * login and registration, gesture and trade password management, balances, verification, avatar
 * upload, token removal, SMS codes and bean queries. Every String argument is forwarded
 * positionally, so parameter order must match ApiService. getImgCode calls
 * ApiService.sendValidImg, a different name. mContext is stored but no method here reads it.
 */
package com.weldefen.model.data.remote;

import android.content.Context;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.LoginResponse;
import com.weldefen.model.data.contract.UserDataSource;
import com.weldefen.model.vo.Account;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MenuInfo;
import com.weldefen.model.vo.MerInfoBean;
import com.weldefen.model.vo.NuoDou;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

public class UserRemoteDataSource implements UserDataSource {

    /**
     * Request interface used by every method here except queryRegions; final and set once in the
     * constructor.
     */
    private final ApiService mApiService;

    private Context mContext;

    /**
     * The injection framework provides both dependencies.
     */
    @Inject
    public UserRemoteDataSource(Context context, ApiService apiService) {
        this.mContext = context;
        mApiService = apiService;
    }

    @Override
    public Observable<ApiResponse> queryRegions(String id, String type) {
        return null;
    }


    @Override
    public Observable<ApiResponse<MenuInfo>> queryTemplate(String mchId) {
        // This overload sends only the merchant id; the overload below also forwards a type, and
        // each maps to the ApiService overload with the same arguments.
        return mApiService.queryTemplate(mchId);
    }

    @Override
    public Observable<ApiResponse<MenuInfo>> queryTemplate(String mchId, String type) {
        return mApiService.queryTemplate(mchId, type);
    }

    @Override
    public Observable<ApiResponse<List<MerInfoBean>>> findCustomerMerRela(String customerId) {
        return mApiService.findCustomerMerRela(customerId);
    }

    @Override
    public Observable<ApiResponse<Customer>> queryCustomerInfo(String phone) {
        return mApiService.queryCustomerInfo(phone);
    }

    @Override
    public Observable<ApiResponse<String>> queryGiveCustomerInfo(String mchId, String serialNumber) {
        return mApiService.queryGiveCustomerInfo(mchId, serialNumber);
    }

    @Override
    public Observable<ApiResponse<LoginResponse>> loginPwd(String customerNo, String loginPwd, String loginType) {
        // Passes the customer number, password and login type in that order, typed as
        // LoginResponse like the other login and register calls.
        return mApiService.loginPwd(customerNo, loginPwd, loginType);
    }


    @Override
    public Observable<ApiResponse> loginPwdSet(String payPassword, String transPassword, String imgCode) {
        // Forwards payPassword, transPassword and imgCode in this order; as all three are Strings,
        // a swap would compile without error.
        return mApiService.loginPwdSet(payPassword, transPassword, imgCode);
    }

    @Override
    public Observable<ApiResponse<LoginResponse>> loginPhone(String customerNo, String validateCode, String randomKey) {
        // Returns a LoginResponse, like loginPwd.
        return mApiService.loginPhone(customerNo, validateCode, randomKey);
    }

    @Override
    public Observable<ApiResponse<LoginResponse>> loginMark(String imgCode) {
        return mApiService.loginMark(imgCode);
    }

    @Override
    public Observable<ApiResponse<LoginResponse>> register(String loginPwd, String recommendNo, String customerNo, String imgCode) {
        // The login password goes first, then the recommend number, customer number and image
        // code.
        return mApiService.register(loginPwd, recommendNo, customerNo, imgCode);
    }


    @Override
    public Observable<ApiResponse> checkChangeMobileTradePwd(String tradePwd) {
        return mApiService.checkChangeMobileTradePwd(tradePwd);
    }

    @Override
    public Observable<ApiResponse> gesturePwdSet(String gesture) {
        return mApiService.gesturePwdSet(gesture);
    }

    @Override
    public Observable<ApiResponse> gesturePwdModify(String oldGesture, String newGesture) {
        // The old gesture comes before the new one, so the server can check it before the change.
        return mApiService.gesturePwdModify(oldGesture, newGesture);
    }

    @Override
    public Observable<ApiResponse> gesturePwdCheck(String gesture) {
        return mApiService.gesturePwdCheck(gesture);
    }

    @Override
    public Observable<ApiResponse> gesturePwdDisable() {
        return mApiService.gesturePwdDisable();
    }


    @Override
    public Observable<ApiResponse> queryPayBalance() {
        return mApiService.queryPayBalance();
    }

    @Override
    public Observable<ApiResponse<String>> queryAccountBalance(String merCode) {
        // Unlike queryPayBalance, this call takes a merchant code and expects a String payload.
        return mApiService.queryAccountBalance(merCode);
    }


    @Override
    public Observable<ApiResponse> checkLoginPwd(String cusPassword) {
        return mApiService.checkLoginPwd(cusPassword);
    }

    @Override
    public Observable<ApiResponse> customerVerify(String realname, String idno, String verified) {
        return mApiService.customerVerify(realname, idno, verified);
    }

    @Override
    public Observable<ApiResponse> upLoadHead(MultipartBody.Part file, MultipartBody.Part description) {
        // Both parts are OkHttp MultipartBody.Part values that the caller builds. They are
        // forwarded without changes.
        return mApiService.upLoadHead(file, description);
    }

    @Override
    public Observable<ApiResponse> destroyToken(String token) {
        // The caller passes the token explicitly; nothing here reads a stored token.
        return mApiService.destroyToken(token);
    }

    @Override
    public Observable<ApiResponse> changeMobile(String phone, String cusPassword, String tradePwd, String randomKey) {
        // Forwards the new phone with the login password, trade password and random key, in that
        // order.
        return mApiService.changeMobile(phone, cusPassword, tradePwd, randomKey);
    }

    @Override
    public Observable<ApiResponse<List<Account>>> queryAccountType() {
        return mApiService.queryAccountType();
    }

    @Override
    public Observable<ApiResponse> checkTradePwd(String tradePwd) {
        return mApiService.checkTradePwd(tradePwd);
    }

    @Override
    public Observable<ApiResponse> getImgCode(String customerNo, String checkType, String randomKey) {
        // Delegates to ApiService.sendValidImg even though this method is named getImgCode.
        return mApiService.sendValidImg(customerNo, checkType, randomKey);
    }

    @Override
    public Observable<ApiResponse> loginPwdForget(String customerNo, String checkType, String randomKey) {
        return mApiService.loginPwdForget(customerNo, checkType, randomKey);
    }

    @Override
    public Observable<ApiResponse<NuoDou>> beanGet() {
        return mApiService.beanGet();
    }

    @Override
    public Observable<ApiResponse> sendSms(String customerNo, String checkCode, String checkType, String isNeedCheck) {
        // isNeedCheck is a String, not a boolean, and is forwarded as given.
        return mApiService.sendSms(customerNo, checkCode, checkType, isNeedCheck);
    }

    @Override
    public Observable<ApiResponse> resetTradePwdCheck(String checkType, String smsCode) {
        return mApiService.resetTradePwdCheck(checkType, smsCode);
    }

    @Override
    public Observable<ApiResponse> resetTradePwd(String checkToken, String publicKey) {
        // Forwards the check token and the public key in that order.
        return mApiService.resetTradePwd(checkToken, publicKey);
    }

    @Override
    public Observable<ApiResponse> modifyTradePwdCheck(String checkType) {
        return mApiService.modifyTradePwdCheck(checkType);
    }

    @Override
    public Observable<ApiResponse> modifyTradePwd(String originTradePwd, String newTradePwd) {
        // The original trade password comes before the new one.
        return mApiService.modifyTradePwd(originTradePwd, newTradePwd);
    }

}
