/*
 * Covers the coupon market on the trade tab, where one customer buys a coupon that another
 * customer put on sale. Each purchase runs from the list row to the buy detail, the pay dialog,
 * the bank's quick-pay page and the result. Payments.setBankAnswerForTest decides whether the bank
 * page reports the order paid. The tests then check the listing, who holds the coupon and the
 * seller's balance on the server. The second test shows that an older unpaid order for a coupon
 * can't be paid once a later order has bought it.
 */
package com.weldefen.nypay;

import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldefen.nypay.ui.coupon.CouponBuyDetailFragment;
import com.weldefen.nypay.ui.coupon.TransCouponsFragment;
import com.weldefen.nypay.ui.home.TransFragment;
import com.weldefen.nypay.ui.order.MyNuoDouFragment;
import com.weldefen.nypay.ui.order.MyOrderListFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.Payments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J15: the coupon market on the trade tab, buying a coupon another customer put on sale. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
public class CouponMarketJobTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        main = Screens.startLoggedIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void buysACouponOnSale() throws Exception {
        Screens.tab(main, 1, TransFragment.class);
        View market = Screens.shown(main, TransCouponsFragment.class).getView();
        // Waiting for the 50 row first confirms that the market has loaded before the screenshot
        // and the purchase.
        Screens.row(market, "通用提货券：50");
        Screens.screenshot(main, "J15-market");
        Screens.click(Screens.row(market, "通用提货券：200"), R.id.mBuyButton);
        CouponBuyDetailFragment detail = Screens.shown(main, CouponBuyDetailFragment.class);
        // the price 180.00 plus the buyer's fee of 0.6%
        assertTrue(Screens.texts(detail.getView()).contains("¥181.08"));
        Screens.click(detail.getView(), R.id.mBtnPay);
        // the bank takes the payment, and the stand-in has the order paid, as the bank's notice would
        Payments.setBankAnswerForTest(true);
        Screens.click(Screens.shown(main, WelfarePayDialogFragment.class).getView(), R.id.btn_pay_next);
        CashierJobTest.bankPage(main).tap("返回商户");
        View result = Screens.shown(main, PayCommonResultFragment.class).getView();

        // back on the market, pulled down: what is left is listed (the running line steps through the sale)
        Screens.click(result, R.id.title_back);
        View again = Screens.shown(main, TransCouponsFragment.class).getView();
        ((SmartRefreshLayout) again.findViewById(R.id.smartRefresh)).autoRefresh();
        Screens.waitUntil("what is left", () -> Screens.withText(again, "通用提货券：50") != null
                && Screens.withText(again, "通用提货券：200") == null);
        // The coupon now sits with the buyer at status 01 and is gone from the seller's records.
        assertEquals("01", Screens.coupon(server, "13800000001", "TY20260101").get("status").getAsString());
        assertNull(Screens.coupon(server, "13800000002", "TY20260101"));
        // The next test expects the same seller balance after two orders, which shows the money
        // moved only once.
        assertEquals(new BigDecimal("478.92"), server.state.pay.balance(server.state.customersByMobile.get("13800000002"), "100002"));
    }

    /** 通用提货券：200 bought on the market through the bank's quick pay; the result page. */
    private View buyThroughTheBank() {
        // Both orders in the next test use this path; whether the bank takes each payment depends
        // on the answer set before the call.
        View market = Screens.shown(main, TransCouponsFragment.class).getView();
        Screens.click(Screens.row(market, "通用提货券：200"), R.id.mBuyButton);
        Screens.click(Screens.shown(main, CouponBuyDetailFragment.class).getView(), R.id.mBtnPay);
        Screens.click(Screens.shown(main, WelfarePayDialogFragment.class).getView(), R.id.btn_pay_next);
        CashierJobTest.bankPage(main).tap("返回商户");
        return Screens.shown(main, PayCommonResultFragment.class).getView();
    }

    /** An order left unpaid is not paid once a later order bought its coupon: the coupon and the money moved once. */
    @Test
    public void anUnpaidOrderForACouponSoldSinceIsRefused() {
        Screens.tab(main, 1, TransFragment.class);
        // the bank doesn't take the first order's payment: it stays unpaid
        Screens.click(buyThroughTheBank(), R.id.title_back);
        JsonObject stale = MallJobTest.lastOrder(server);
        // The first order, which the bank didn't pay, stays at 00.
        assertEquals("00", stale.get("status").getAsString());
        Payments.setBankAnswerForTest(true);
        Screens.click(buyThroughTheBank(), R.id.title_back);

        // the trade record still offers the first order to pay
        Screens.click(Screens.shown(main, TransFragment.class).getView(), R.id.title_right);
        ViewPager tabs = Screens.shown(main, MyOrderListFragment.class).getView().findViewById(R.id.vp_my_order);
        // The pager's current page is the list of bought orders, and its view exists only after
        // the fragment is created, hence the wait.
        MyNuoDouFragment bought = (MyNuoDouFragment) ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        Screens.waitUntil("the bought tab", () -> bought.getView() != null);
        // The row marked 待支付 is the first, unpaid order, and its pay button starts payment for
        // that order.
        Screens.click(Screens.row(bought.getView(), "待支付"), R.id.mPayOrderTv);
        Screens.click(Screens.shown(main, WelfarePayDialogFragment.class).getView(), R.id.btn_pay_next);
        Screens.payPassword(main, "135790");
        List<String> refused = MallJobTest.result(main);
        // The server refuses because the coupon has since been sold, and the result must not also
        // report success.
        assertTrue(refused.toString(), refused.contains("该券已售出或已下架，不能支付") && !refused.contains("支付成功"));
        assertEquals("00", stale.get("status").getAsString());
        // The buyer's coupons are counted by code; exactly one copy proves the refused order
        // delivered nothing more.
        int held = 0;
        for (com.google.gson.JsonElement e : server.state.customersByMobile.get("13800000001").list("coupons")) {
            held += "TY20260101".equals(e.getAsJsonObject().get("couponCode").getAsString()) ? 1 : 0;
        }
        assertEquals(1, held);
        assertEquals(new BigDecimal("478.92"), server.state.pay.balance(server.state.customersByMobile.get("13800000002"), "100002"));
    }
}
