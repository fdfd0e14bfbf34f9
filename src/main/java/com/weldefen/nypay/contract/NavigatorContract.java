/*
 * Declares navigation-level requests for account type, exchange products, remote URLs and outside
 * sites. Replies go to a View that receives ApiResponse objects, so it does not need the casting
 * that an Object-based callback requires.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.BaseAuthView;
import com.weldefen.nypay.framework.PresenterIn;

public class NavigatorContract {

    public interface Presenter extends PresenterIn {

        void queryAccountType();

        void queryExchangePro();

        void queryRemoteURL(String reqURL, String busId);

        void getOutWebSite(WebInfo webInfo);

    }

    public interface View extends BaseAuthView {

        /**
         * Has the same name as the Presenter request at 588 and receives its ApiResponse.
         */
        void queryAccountType(ApiResponse orderResp);

        /**
         * The int says which request the ApiResponse answers.
         */
        void fragmentResult(int what, ApiResponse orderResp);

        void jumpOutWebSite(WebInfo webInfo);

    }





}
