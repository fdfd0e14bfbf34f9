/*
 * Declares the SMS-code request that takes an image code and image id. The View callback reports
 * the outcome along with the type and phone number.
 */
package com.weldefen.nypay.contract;

import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

public class SmsContract {

    public interface Presenter extends PresenterIn {

        void sendSmsCode(String smsType, String phone, String imgCode, String imgId);

    }

    public interface View extends CommonView {
        /**
         * Returns the type and phone number with the result, so the View can match the reply to
         * its request.
         */
        void smsResult(boolean isSuccess, String smsType, String phoneNo);
    }





}
