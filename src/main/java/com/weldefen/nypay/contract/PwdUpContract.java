/*
 * Declares trade-password requests to check, modify, reset and check before a mobile change. Their
 * outcome goes to a View callback that reports success or failure along with an int code and an
 * Object.
 */
package com.weldefen.nypay.contract;

import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

public class PwdUpContract {

    public interface Presenter extends PresenterIn {

        void checkTradePwd(String pwd);

        void modifyTradePwd(String oldPwd, String newPwd);

        void modifyTradePwdCheck(String pwd);

        /**
         * Takes a mobile and an SMS code. resetTradePwd below takes a token, so whatever token
         * this step yields has to be passed on to it.
         */
        void resetTradePwdCheck(String mobile, String smsCode);

        void resetTradePwd(String pwd, String token);

        void checkChangeMobileTradePwd(String mCustomerId);
    }

    public interface View extends CommonView {

        /**
         * Unlike most contracts, the boolean lets the same callback report failures as well as
         * successes.
         */
        void responseSuccess(boolean isSuccess, int what, Object object);
    }





}
