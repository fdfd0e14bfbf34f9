/*
 * Declares one real-name request keyed by a mobile or card number. The View callback takes no
 * arguments, so it only signals success.
 */
package com.weldefen.nypay.contract;

import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

public interface RealNameContract {


    interface Presenter extends PresenterIn {

        void makeRealName(String mobileOrCardNo);
    }

    interface View extends CommonView {

        void responseRealNameSuccess();

    }



}
