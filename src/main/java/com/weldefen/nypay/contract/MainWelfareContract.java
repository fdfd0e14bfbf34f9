/*
 * Declares welfare-order list, high-quality list and barrage requests. Each answer has its own
 * View callback: orders as an OrderResp with a refresh flag, barrage messages as strings, and
 * refresh state separately.
 */
package com.weldefen.nypay.contract;

import com.weldefen.model.api.response.OrderResp;
import com.weldefen.nypay.framework.CommonView;
import com.weldefen.nypay.framework.PresenterIn;

import java.util.List;

public interface MainWelfareContract {


    interface Presenter extends PresenterIn {

        /**
         * Takes eight arguments, ints for paging and Strings for every filter, so positional
         * mistakes between the String filters will not be caught at compile time.
         */
        void queryWelTransOrderList(int pageNo, int pageSize, String goodsTranType, String goodsType,
                                    String orderTimeStart, String orderTimeEnd, String customerId, String goodName);

        void queryHighQualityOrderList();

        void queryBarrage(String customerId);

    }
    interface View extends CommonView {
        void displayRefresh(boolean isRefresh);

        /**
         * The boolean travels with the OrderResp so the View can tell which kind of load produced
         * it.
         */
        void displayWelFare(OrderResp order, boolean isRefresh);

        void displayBarrage(List<String> messages);

    }



}
