/*
 * Acts as the user data source for the app: each network call in the UserDataSource contract is
 * forwarded unchanged to the injected remote source, while the logged-in Customer is kept in a
 * static cache shared by the whole process and backed by default SharedPreferences. Static getters
 * read that customer through getGlobalCustomer, which fills the cache lazily from stored JSON, and
 * turn its string status codes into booleans or decrypted strings. Instance save methods load the
 * current customer, change one field and write it back through saveUser, which refreshes the cache
 * before handing the object to the local source.
 */
package com.weldefen.model.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.weldefen.model.R;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.LoginResponse;
import com.weldefen.model.data.contract.UserDataSource;
import com.weldefen.model.di.Remote;
import com.weldefen.model.util.DESUtil;
import com.weldefen.model.vo.Account;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MenuInfo;
import com.weldefen.model.vo.MerInfoBean;
import com.weldefen.model.vo.NuoDou;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

public class UserRepository implements UserDataSource {

    /**
     * Remote source that receives every delegated call; this class adds no scheduling, retry or
     * error mapping to the Observables it returns.
     */
    private final UserDataSource mUrds;
    /**
     * Local store that saveUser writes to; the static getters do not read from it but from default
     * SharedPreferences directly.
     */
    private final LocalSource mUlds;
    /**
     * Application context, used here only by mergeCustomer to look up the current customer's
     * token.
     */
    private final Context mContext;

    @Inject
    public UserRepository(Context context,
                          @Remote UserDataSource urds,
                          LocalSource ulds) {
        this.mContext = context;
        this.mUrds = urds;
        this.mUlds = ulds;
    }

    /**
     * Each override from here down to modifyTradePwd passes its arguments straight to mUrds and
     * returns that Observable untouched, so nothing is cached or validated in this class.
     */
    @Override
    public Observable<ApiResponse<Customer>> queryCustomerInfo(String customerId) {
        return mUrds.queryCustomerInfo(customerId);
    }

    @Override
    public Observable<ApiResponse<MenuInfo>> queryTemplate(String templateId) {
        return mUrds.queryTemplate(templateId);
    }

    @Override
    public Observable<ApiResponse<MenuInfo>> queryTemplate(String templateId, String userType) {
        return mUrds.queryTemplate(templateId, userType);
    }

    @Override
    public Observable<ApiResponse<List<MerInfoBean>>> findCustomerMerRela(String customerId) {
        return mUrds.findCustomerMerRela(customerId);
    }

    @Override
    public Observable<ApiResponse<String>> queryGiveCustomerInfo(String giveCustomerMobile, String giveCustomerId) {
        return mUrds.queryGiveCustomerInfo(giveCustomerMobile, giveCustomerId);
    }

    @Override
    public Observable<ApiResponse<LoginResponse>> loginPwd(String mobile, String encPwd, String sign) {
        return mUrds.loginPwd(mobile, encPwd, sign);
    }

    @Override
    public Observable<ApiResponse> loginPwdSet(String token, String newPwd, String type) {
        return mUrds.loginPwdSet(token, newPwd, type);
    }

    @Override
    public Observable<ApiResponse<LoginResponse>> loginPhone(String mobile, String smsCode, String type) {
        return mUrds.loginPhone(mobile, smsCode, type);
    }

    @Override
    public Observable<ApiResponse<LoginResponse>> loginMark(String mark) {
        return mUrds.loginMark(mark);
    }

    @Override
    public Observable<ApiResponse<LoginResponse>> register(String mobile, String loginPwd, String smsCode, String deviceId) {
        return mUrds.register(mobile, loginPwd, smsCode, deviceId);
    }

    @Override
    public Observable<ApiResponse> checkChangeMobileTradePwd(String tradePwd) {
        return mUrds.checkChangeMobileTradePwd(tradePwd);
    }

    @Override
    public Observable<ApiResponse> gesturePwdSet(String gesturePwd) {
        return mUrds.gesturePwdSet(gesturePwd);
    }

    @Override
    public Observable<ApiResponse> gesturePwdModify(String oldGesturePwd, String newGesturePwd) {
        return mUrds.gesturePwdModify(oldGesturePwd, newGesturePwd);
    }

    @Override
    public Observable<ApiResponse> gesturePwdCheck(String gesturePwd) {
        return mUrds.gesturePwdCheck(gesturePwd);
    }

    @Override
    public Observable<ApiResponse> gesturePwdDisable() {
        return mUrds.gesturePwdDisable();
    }

    @Override
    public Observable<ApiResponse> queryPayBalance() {
        return mUrds.queryPayBalance();
    }

    @Override
    public Observable<ApiResponse<String>> queryAccountBalance(String accountType) {
        return mUrds.queryAccountBalance(accountType);
    }

    @Override
    public Observable<ApiResponse> checkLoginPwd(String oldLoginPwd) {
        return mUrds.checkLoginPwd(oldLoginPwd);
    }

    @Override
    public Observable<ApiResponse> customerVerify(String userId, String realName, String certNo) {
        return mUrds.customerVerify(userId, realName, certNo);
    }

    @Override
    public Observable<ApiResponse> upLoadHead(MultipartBody.Part file, MultipartBody.Part token) {
        return mUrds.upLoadHead(file, token);
    }

    /**
     * Only calls the server; the cached customer and its token stay in place until removeCustomer
     * or clearCache is called.
     */
    @Override
    public Observable<ApiResponse> destroyToken(String customerId) {
        return mUrds.destroyToken(customerId);
    }

    /**
     * The cached customer's mobile is not changed by this call; it stays as stored until a new
     * customer is saved.
     */
    @Override
    public Observable<ApiResponse> changeMobile(String tradePwd, String tradePwdAuthKey, String newMobile, String smsCode) {
        return mUrds.changeMobile(tradePwd, tradePwdAuthKey, newMobile, smsCode);
    }

    @Override
    public Observable<ApiResponse<List<Account>>> queryAccountType() {
        return mUrds.queryAccountType();
    }

    @Override
    public Observable<ApiResponse> checkTradePwd(String tradePwd) {
        return mUrds.checkTradePwd(tradePwd);
    }

    @Override
    public Observable<ApiResponse> getImgCode(String mobile, String timeStamp, String token) {
        return mUrds.getImgCode(mobile, timeStamp, token);
    }

    @Override
    public Observable<ApiResponse> loginPwdForget(String mobile, String smsCode, String newLoginPwd) {
        return mUrds.loginPwdForget(mobile, smsCode, newLoginPwd);
    }

    @Override
    public Observable<ApiResponse> queryRegions(String cityCode, String pageNum) {
        return mUrds.queryRegions(cityCode, pageNum);
    }

    @Override
    public Observable<ApiResponse<NuoDou>> beanGet() {
        return mUrds.beanGet();
    }

    @Override
    public Observable<ApiResponse> sendSms(String mobile, String type, String imgCode, String token) {
        return mUrds.sendSms(mobile, type, imgCode, token);
    }

    @Override
    public Observable<ApiResponse> resetTradePwdCheck(String certNo, String smsCode) {
        return mUrds.resetTradePwdCheck(certNo, smsCode);
    }

    @Override
    public Observable<ApiResponse> resetTradePwd(String newPwd, String type) {
        return mUrds.resetTradePwd(newPwd, type);
    }

    @Override
    public Observable<ApiResponse> modifyTradePwdCheck(String oldTradePwd) {
        return mUrds.modifyTradePwdCheck(oldTradePwd);
    }

    @Override
    public Observable<ApiResponse> modifyTradePwd(String oldTradePwd, String newTradePwd) {
        return mUrds.modifyTradePwd(oldTradePwd, newTradePwd);
    }

    /**
     * 客户信息操作
     */
    private static final int KEY_CUSTOMER = 1;
    private static final int KEY_OPERATOR = 2;

    /**
     * Cache shared by all instances and static methods of the process; it is only ever filled
     * under KEY_CUSTOMER, and removeCustomer and clearCache empty it.
     */
    private static SparseArray USER_CACHE = new SparseArray();


    /**
     * Caches a non-null customer first so getGlobalCustomer sees it at once, then passes the
     * value, null included, to the local source; synchronized only orders saves made through this
     * same instance.
     */
    public synchronized void saveUser(Customer customer) {
        if (null != customer) {
            cacheCustomer(customer);
        }
        mUlds.saveUser(customer);
    }

    /**
     * Copies the token of the currently stored customer onto the given one before saving, so
     * replacing the profile keeps the session token; the argument must not be null.
     */
    public void mergeCustomer(Customer customer) {
        customer.token = getGlobalCustomer(mContext).token;
        saveUser(customer);
    }

    @Deprecated
    public static String getCustomerId(Context context) {
        Customer customer = getGlobalCustomer(context);
        if (null != customer) {
            return customer.getCustomerId();
        }

        return null;
    }

    public static boolean isFirstLogin(Context context) {
        Customer customer = getGlobalCustomer(context);
        // True only when isFirstLogin is exactly "Y"; a missing field or any other value, such as
        // "N", gives false.
        return null != customer
                ? TextUtils.equals(customer.isFirstLogin, "Y") : false;
    }

    public static boolean isUpdateName(Context context) {
        Customer customer = getGlobalCustomer(context);
        // updateName "0" maps to true; TextUtils.equals treats null as unequal to "0", so an unset
        // field gives false.
        return null != customer
                ? TextUtils.equals(customer.updateName, "0") : false;
    }

    /**
     * bossFlag and redFlag below both use "01" as their true code; any other value, null included,
     * gives false.
     */
    public static boolean isBossFlag(Context context) {
        Customer customer = getGlobalCustomer(context);
        return null != customer
                ? TextUtils.equals(customer.bossFlag, "01") : false;
    }

    public static boolean isRedFlag(Context context) {
        Customer customer = getGlobalCustomer(context);
        return null != customer
                ? TextUtils.equals(customer.redFlag, "01") : false;
    }

    public static Customer getGlobalCustomer(Context context) {
        // A cache hit returns the same Customer object every time, so a caller that changes its
        // fields changes the cached copy immediately.
        Customer c = (Customer) USER_CACHE.get(KEY_CUSTOMER);
        String customerInfo;
        if (null == c) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            customerInfo = preferences.getString(context.getString(R.string.pref_customer_info), null);
            // Gson returns null for a null string, so with no stored entry c stays null and
            // nothing is cached.
            c = new Gson().fromJson(customerInfo, Customer.class);
            if (null != c) {
                cacheCustomer(c);
            }
        }

        // Never returns null: on a miss a new empty Customer is returned but not cached, so later
        // calls read preferences again until a customer is saved.
        return null != c ? c : new Customer();
    }

    private static void cacheCustomer(Customer customer) {
        if (null == customer) { return; }

        // Replaces any earlier entry under KEY_CUSTOMER; the null guard above means the cache
        // never holds a null customer.
        USER_CACHE.remove(KEY_CUSTOMER);
        USER_CACHE.put(KEY_CUSTOMER, customer);
    }

    public static void removeCustomer(Context context) {
        // Drops the cached customer and its stored JSON key but leaves other preferences, unlike
        // clearCache; apply writes to disk asynchronously.
        USER_CACHE.remove(KEY_CUSTOMER);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().remove(context.getString(R.string.pref_customer_info)).apply();
    }

    public static String getMobile(Context context) {
        Customer c = getGlobalCustomer(context);
        // The stored mobile is encrypted and is decrypted with DESUtil under DESUtil.PASSWORD; a
        // null field returns null without calling decrypt.
        if (c.getMobile() != null) {

            return DESUtil.decrypt(c.getMobile(), DESUtil.PASSWORD);
        } else {
            return null;
        }
    }

    public static String getCertNo(Context context) {
        Customer c = getGlobalCustomer(context);
        // The cert number is stored encrypted too and is decrypted with the same key as the
        // mobile.
        return null != c ? DESUtil.decrypt(c.getCertNo(), DESUtil.PASSWORD) : null;
    }

    public static String getToken(Context context) {
        Customer c = getGlobalCustomer(context);
        return null != c ? c.token : null;
    }

    public static boolean hasTradePwd(Context context) {
        Customer c = getGlobalCustomer(context);

        // Statuses "00" and "02" both count as set; savePayPwdStatus writes "00" for true and "01"
        // for false, so after savePayPwdStatus(ctx, false) this returns false.
        return null != c ? (TextUtils.equals(c.payPwdStatus, "00")
                || TextUtils.equals(c.payPwdStatus, "02")) : false;
    }

    public static boolean hasLoginPwd(Context context) {
        Customer c = getGlobalCustomer(context);
        // The inverse of isFirstLogin: isFirstLogin "Y" gives false here, while null or "N" gives
        // true, including for the empty fallback customer.
        return null != c ? !TextUtils.equals(c.isFirstLogin, "Y") : false;
    }

    public static boolean hasCertNo(Context context) {
        Customer c = getGlobalCustomer(context);
        // Identity verification counts as done only when certStatus is exactly "Y".
        return null != c ? TextUtils.equals(c.certStatus, "Y") : false;
    }

    public static boolean hasGesturePwd(Context context) {
        Customer c = getGlobalCustomer(context);

        return null != c ? TextUtils.equals(c.gestureStatus, "00") : false;
    }

    public void saveGestureStatus(Context context, boolean off) {
        // Written as "01" when off and "00" when set, as hasGesturePwd reads it.
        String status = off ? "01" : "00";

        Customer c = getGlobalCustomer(context);
        if (null != c) {
            // The field is changed on the cached object itself, so readers see it before saveUser
            // returns; saveUser then hands the same object to the local source.
            c.gestureStatus = status;
            saveUser(c);
        }
    }

    public void saveHeadUrl(Context context, String newHeadUrl) {
        Customer c = getGlobalCustomer(context);
        if (null != c) {
            c.avatar = newHeadUrl;
            saveUser(c);
        }
    }

    public void savePayPwdStatus(Context context, boolean hasPwd) {
        // hasTradePwd accepts "00" and "02", so writing "01" for false makes it report no trade
        // password.
        String status = hasPwd ? "00" : "01";

        Customer c = getGlobalCustomer(context);
        if (null != c) {
            c.payPwdStatus = status;
            saveUser(c);
        }
    }

    public static void clearCache(Context context) {
        // Empties the whole cache, then removes every key in the default preferences, not only the
        // customer entry, so other settings stored there are lost too.
        if (USER_CACHE.size() > 0) {
            USER_CACHE.clear();
        }

        SharedPreferences.Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }

    public void saveBankFlag(Context context, boolean flag) {
        Customer customer = getGlobalCustomer(context);
        if (null != customer) {
            // isBankCard is a plain boolean, so hasBindBank reads it directly with no string code
            // to compare.
            customer.isBankCard = flag;
            saveUser(customer);
        }
    }

    public static boolean hasBindBank(Context context) {
        Customer customer = getGlobalCustomer(context);
        return null != customer ? customer.isBankCard : false;
    }

    public void saveBalance(Context context, String balance) {
        Customer customer = getGlobalCustomer(context);
        if (null != customer) {
            // The balance is kept as the given string with no parsing or formatting, and
            // getBalance returns it unchanged.
            customer.balance = balance;
            saveUser(customer);
        }
    }

    public static String getBalance(Context context) {
        Customer c = getGlobalCustomer(context);
        return null != c ? c.balance : null;
    }
}
