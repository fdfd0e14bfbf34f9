/*
 * Declares the asynchronous data contract for login, registration, passwords, gestures, SMS and
 * profile calls. All of them return an RxJava Observable of ApiResponse except the nested
 * LocalSource. LocalSource holds one synchronous void method for storing a Customer. The
 * login-style calls loginPhone, register, loginPwd and loginMark all yield LoginResponse.
 */
package com.weldefen.model.data.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.api.response.LoginResponse;
import com.weldefen.model.vo.Account;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MenuInfo;
import com.weldefen.model.vo.MerInfoBean;
import com.weldefen.model.vo.NuoDou;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public interface UserDataSource {

    Observable<ApiResponse<Customer>> queryCustomerInfo(String customerId);

    Observable<ApiResponse<LoginResponse>> loginPhone(String customerName,String password,String type);

    /**
     * Passes both the password and repeatPwd; this contract does not say where they are compared.
     */
    Observable<ApiResponse<LoginResponse>> register(String mobile,
                              String customerType, String password, String repeatPwd);

    Observable<ApiResponse> loginPwdForget(String mobile, String password, String repeatPwd);

    Observable<ApiResponse> destroyToken(String customerId);

    Observable<ApiResponse> loginPwdSet(String mobile, String password, String repeatPwd);

    /**
     * Takes the old password before the new, while modifyTradePwd takes them in the opposite
     * order.
     */
    Observable<ApiResponse> resetTradePwd(String oldPassword, String newPassword);

    /**
     * Keyed by mobile, unlike most queries; the balance comes back as a String.
     */
    Observable<ApiResponse<String>> queryAccountBalance(String mobile);

    Observable<ApiResponse<List<Account>>> queryAccountType();

    Observable<ApiResponse> queryPayBalance();

    /**
     * Takes the new password first and the old second, the reverse of resetTradePwd.
     */
    Observable<ApiResponse> modifyTradePwd(String newPassword,String oldPassword);

    Observable<ApiResponse> checkTradePwd(String tradePwd);

    Observable<ApiResponse<LoginResponse>> loginPwd(String password, String customerId, String type);

    Observable<ApiResponse> resetTradePwdCheck(String customerId,String password);

    Observable<ApiResponse> checkLoginPwd(String loginPwd);

    Observable<ApiResponse> modifyTradePwdCheck(String password);

    Observable<ApiResponse> checkChangeMobileTradePwd(String loginPwd);

    /**
     * Takes the customer, trade password, new mobile and SMS code in one call.
     */
    Observable<ApiResponse> changeMobile(String customerId, String tradePwd, String mobile, String smsCode);

    /**
     * Sends the original and the new gesture password together.
     */
    Observable<ApiResponse> gesturePwdModify(String original,String newGesturePwd);

    Observable<ApiResponse> gesturePwdDisable();

    Observable<ApiResponse> gesturePwdSet(String gesturePwd);

    Observable<ApiResponse> gesturePwdCheck(String gesturePwd);

    Observable<ApiResponse<LoginResponse>> loginMark(String customerId);

    Observable<ApiResponse<String>> queryGiveCustomerInfo(String currCustomerId,String msg);

    /**
     * A nested interface, implicitly static, with a void, non-reactive save. It is separate from
     * the Observable-based remote calls above.
     */
    interface LocalSource{
       void saveUser(Customer customer);
    }

    Observable<ApiResponse<MenuInfo>> queryTemplate(String templateId);

    Observable<ApiResponse<NuoDou>> beanGet();

    Observable<ApiResponse<List<MerInfoBean>>> findCustomerMerRela(String custId);

    /**
     * Overloads the single-argument queryTemplate by adding spec; both yield MenuInfo.
     */
    Observable<ApiResponse<MenuInfo>> queryTemplate(String templateId, String spec);

    /**
     * Takes two multipart parts, one of them named phone, for a single upload.
     */
    Observable<ApiResponse> upLoadHead(MultipartBody.Part body, MultipartBody.Part phone);

    /**
     * imgCode and scene travel with the number and type; all four are strings.
     */
    Observable<ApiResponse> sendSms(String number,String type,String imgCode,String scene);

    Observable<ApiResponse> customerVerify(String customerName,String identify,String phoneNum);

    Observable<ApiResponse> queryRegions(String regionCode, String regionType);

    /**
     * Takes the same mobile, type and scene as sendSms, but without an image code.
     */
    Observable<ApiResponse> getImgCode(String mobile, String type, String scene);
}
