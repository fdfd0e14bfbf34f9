/*
 * Declares a single catalogue request and a View that combines CommonView and LoadingView. Results
 * come back through an int-and-Object callback, with paging delivered separately.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.LoadingView;
import com.weldefen.nypay.framework.PresenterIn;

public interface ProductContract {

    /**
     * Fields in an interface are implicitly public, static and final, so this is a compile-time
     * constant that every implementer shares.
     */
    static final  int TYPE_DETAIL= 1;

    interface Presenter extends PresenterIn {

        // 查询所有的商品/通过标签/通过分类 /
        void queryCatInfo(String token);
    }

    /**
     * Extends two interfaces, so an implementing View must provide the methods of both.
     */
    interface View extends CommonView, LoadingView {

        void responseSuccess(int what, Object object);

        void setPageInfo(PageInfo mPageInfo);
    }





}
