/*
 * Declares category-page requests and a View with two dedicated callbacks, one for grouped menu
 * sections and one for leaving to an outside site. getOutWebSite on the Presenter and
 * jumpOutWebSite on the View take the same WebInfo type, so the presenter can forward what it
 * receives.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.vo.Category;
import com.weldefen.nypay.bean.CategorySectionBo;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

import java.util.List;

public interface MainCategoryContract {


    interface Presenter extends PresenterIn {

        void queryFunctionMenu(String custId);

        void queryBankMessage();

        void queryRemoteURL(String reqURL, Category category);

        void getOutWebSite(WebInfo webInfo);

    }

    interface View extends CommonView {

        /**
         * Receives menu data already grouped into sections, together with a name string.
         */
        void displayMenu(List<CategorySectionBo> sections, String name);


        void jumpOutWebSite(WebInfo webInfo);

    }





}
