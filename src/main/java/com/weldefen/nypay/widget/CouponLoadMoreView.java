/*
 * Gives the shared load-more view the id of the coupon list's load-end view.
 */
package com.weldefen.nypay.widget;

import com.weldefen.nypay.R;

public class CouponLoadMoreView extends BaseLoadMoreView {
    @Override
    protected int getLoadEndViewId() {
        return R.id.fl_coupon_load_end;
    }
}
