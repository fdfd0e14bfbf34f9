/*
 * Declares the "mine" page requests for function menus and bank messages. The View has one
 * callback that receives the menu list with a type string.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.vo.Category;
import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

import java.util.List;

public interface MainMineContract {

    interface Presenter extends PresenterIn {

        void queryFunctionMenu(String custId);
        void queryBankMessage();
    }
    interface View extends CommonView {

        void displayMineMenu(List<Category> mineMenus, String type);
    }



}
