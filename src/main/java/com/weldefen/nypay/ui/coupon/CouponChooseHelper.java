/*
 * Tracks the total discountFee of the currently assigned coupons in the shared static CURRENT.
 * addAssignList swaps the whole selection: it subtracts the old list's sum, replaces the list and
 * adds the new sum, so fees 10 and 5 followed by a single 8 move CURRENT from 15 to 8.
 */
package com.weldefen.nypay.ui.coupon;

import com.weldefen.model.vo.Coupon;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CouponChooseHelper {

    private static List<Coupon> assignList = new ArrayList<>();
    public final static double MAX = 3000;
    public static double CURRENT = 0;

    public static void addAssignList(List<Coupon> list) {
        Timber.w("----->" + assignList.size() + ", new select list = " + list.size());
        Timber.w("CURRENT = " + CURRENT);
        // 删掉之前的
        double minus = 0f;
        for (Coupon coupon : assignList) {
            // Double.valueOf throws on a null or non-numeric discountFee.
            minus += Double.valueOf(coupon.discountFee);
        }
        CURRENT -= minus;

        assignList.clear();
        assignList.addAll(list);
        // 添加新的
        for (Coupon coupon : list) {
            CURRENT += Double.valueOf(coupon.discountFee);
        }

        Timber.w("end CURRENT = " + CURRENT);
    }
}
