/*
 * Drives the shared CouponAmtHelper singleton through two selection sequences and checks the
 * running total and the max flag. Each test calls resetAmt first, because the singleton's state
 * outlives a test.
 */
package com.weldefen.nypay.ui.pay;

import com.weldefen.model.vo.Coupon;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The running discount of the order form: groups replace their last selection, categories are capped. */
public class CouponAmtHelperTest {

    /**
     * Only the discount fee and the category are set; every other Coupon field keeps its default.
     */
    private static Coupon coupon(String fee, String cate) {
        Coupon c = new Coupon();
        c.discountFee = fee;
        c.couponcate = cate;
        return c;
    }

    @Test
    public void aNewSelectionReplacesTheGroupsLastOne() {
        CouponAmtHelper.INSTANCE.resetAmt(50.0);
        CouponAmtHelper.INSTANCE.addCoupon(Arrays.asList(coupon("20", "a"), coupon("10", "a")));
        // The second addCoupon drops the group's earlier 20 and 10 and keeps 15, and the assigned
        // 5 is added, so the total is 15 + 5 = 20.
        CouponAmtHelper.INSTANCE.addCoupon(Collections.singletonList(coupon("15", "a")));
        CouponAmtHelper.INSTANCE.addAssignCoupon(Collections.singletonList(coupon("5", "b")));
        assertEquals(20.0, CouponAmtHelper.INSTANCE.getCurrent_amt(), 0.001);
        assertFalse(CouponAmtHelper.INSTANCE.isMax());
        // A 35 in category b takes the total to at least 50, the amount given to resetAmt, so
        // isMax turns true.
        CouponAmtHelper.INSTANCE.addAssignCoupon(Collections.singletonList(coupon("35", "b")));
        assertTrue(CouponAmtHelper.INSTANCE.isMax());
    }

    @Test
    public void eachCategoryCountsUpToItsCap() {
        CouponAmtHelper.INSTANCE.resetAmt(100.0);
        CouponAmtHelper.INSTANCE.getMaxAmtForType().put("x", 20.0);
        CouponAmtHelper.INSTANCE.getMaxAmtForType().put("y", 50.0);
        // The two 15s of category x count only up to x's cap of 20, and y's 10 is under its cap of
        // 50, so 20 + 10 = 30.
        CouponAmtHelper.INSTANCE.addMulAssignCoupon(Arrays.asList(coupon("15", "x"), coupon("15", "x"), coupon("10", "y")));
        assertEquals(30.0, CouponAmtHelper.INSTANCE.getCurrent_amt(), 0.001);
        // A later multi-assign call replaces the earlier selection entirely, so only the new 5 is
        // left.
        CouponAmtHelper.INSTANCE.addMulAssignCoupon(Collections.singletonList(coupon("5", "x")));
        assertEquals(5.0, CouponAmtHelper.INSTANCE.getCurrent_amt(), 0.001);
    }
}
