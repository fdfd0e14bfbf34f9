/*
 * Declares home-page requests and a View with one display method per kind of data: banners,
 * notices, menus, balance, loading state and outside sites. The View has no shared int-and-Object
 * callback, so each Presenter request must be answered through the display method that fits its
 * data.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.Category;
import com.weldefen.model.vo.Notice;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.BaseAuthView;
import com.weldefen.nypay.framework.PresenterIn;

import java.util.List;

public class MainHomeContract {

    public interface Presenter extends PresenterIn {

        void queryHomePage(int pageNo, int pageSize);

        void queryFunctionMenuListNew(String custId);

        void queryAccountBalance(String customerId);

        void queryRemoteURL(String reqURL, Category category);

        void getOutWebSite(WebInfo webInfo);

        void queryUnReadData();

        void queryBankMessage();

        void queryAccountType();
    }


    public interface View extends BaseAuthView {

        void displayBanner(List<Category> bannerBos);

        void displayNotice(List<Notice> noticeBos);

        /**
         * Has the same name as the Presenter request at 414 but takes a name and a list of
         * categories, so it is the View's half of that exchange.
         */
        void queryFunctionMenuListNew(String name, List<Category> bankBos);


        void displayMenu(List<Category> menuBos);


        void displayBossNewMsg(ApiResponse apiResponse);

        /**
         * The boolean shows or hides the loading view.
         */
        void displayLoadingView(boolean isShow);

        void jumpOutWebSite(WebInfo webInfo);

        void displayJfDialog(boolean isHappen);
        /**
         * The amount arrives as a String together with a type string, so formatting is left to the
         * View.
         */
        void displayBalance(String yyAmount, String type);

        void displayMoreService(List<Category> showFnAllList);
    }





}
