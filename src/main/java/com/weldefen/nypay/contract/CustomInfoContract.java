/*
 * Declares customer-info lookups and card lookup, answered through the int-and-Object
 * responseSuccess of a View that extends BaseAuthView.
 */
package com.weldefen.nypay.contract;

import com.weldefen.nypay.framework.BaseAuthView;
import com.weldefen.nypay.framework.PresenterIn;

public class CustomInfoContract {

    public interface Presenter extends PresenterIn {
        /**
         * The no-argument overload below takes no id or mobile.
         */
        void queryCustomerInfo(String customerId, String mobile);
        void findCustomerCardByCustomerId();
        void queryCustomerInfo();// 查询客户信息

    }

    public interface View extends BaseAuthView {

        void responseSuccess(int what, Object object);
    }



}
