/*
 * Works through my orders from the Mine tab. It covers the list by status, an order's detail with
 * its parcel page, paying or cancelling a pending order, and closing an unpaid coupon purchase
 * from the trade record. The Screens.Browser shadow set in @Config lets the parcel checks read the
 * page a WebView loaded, through Browser.of(view).page. setUp logs in and keeps the server's
 * record of that customer in me, so assertions read the orders and balances the server holds
 * rather than what the screen shows.
 */
package com.weldefen.nypay;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.coupon.CouponBuyDetailFragment;
import com.weldefen.nypay.ui.coupon.TransCouponsFragment;
import com.weldefen.nypay.ui.home.TransFragment;
import com.weldefen.nypay.ui.order.MyConsumptionDetailFragment;
import com.weldefen.nypay.ui.order.MyConsumptionFragment;
import com.weldefen.nypay.ui.order.MyNuoDouFragment;
import com.weldefen.nypay.ui.order.MyOrderListFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: my orders, by status; the detail; a pending order paid or cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
public class MyOrdersJobTest {

    private BackendServer server;
    private MainActivity main;
    private State.Customer me;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        main = Screens.startLoggedIn(server, "13800000001");
        // me is the server's own record of the logged-in customer. It is passed to state.pay to
        // look up that customer's orders and balances.
        me = server.state.customersByMobile.get("13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private View orders() {
        Screens.click(Screens.mineTab(main), R.id.myMenuOrder);
        return Screens.shown(main, MyConsumptionFragment.class).getView();
    }

    @Test
    public void listsMyOrdersAndShowsOne() {
        View list = orders();
        // Each row is found by its product name, and the pending order's row must carry the
        // pending label.
        assertTrue(Screens.texts(Screens.row(list, "五常大米 5kg")).contains("待支付"));
        Screens.tap(Screens.row(list, "食用油 5L"));
        MyConsumptionDetailFragment detail = Screens.shown(main, MyConsumptionDetailFragment.class);
        Screens.row(detail.getView(), "PT202611200002");
        Screens.row(detail.getView(), "已支付");
        assertTrue(Screens.texts(Screens.row(detail.getView(), "实际支付")).contains("¥79.90"));
        assertTrue(Screens.texts(Screens.row(detail.getView(), "张伟")).contains("北京市北京市朝阳区建国路88号"));
        Screens.click(Screens.row(detail.getView(), "食用油 5L"), R.id.mStatusTv);
        WebView express = Screens.shown(main, WebViewFragment.class).getView().findViewById(R.id.global_webview);
        // The page loads after the fragment shows, so the URL is waited for before its logistics
        // number is checked.
        Screens.waitUntil("the parcel's page", () -> shadowOf(express).getLastLoadedUrl() != null);
        assertTrue(shadowOf(express).getLastLoadedUrl().endsWith("express.html?logiNo=SF1400000002"));
        Screens.waitUntil("the parcel", () -> Screens.Browser.of(express).page.contains("运单号 SF1400000002"));
        // The page text is passed as the message, so a failure shows what the parcel page actually
        // held.
        assertTrue(Screens.Browser.of(express).page, Screens.Browser.of(express).page.contains("收件人 张伟 138****0001")
                && Screens.Browser.of(express).page.contains("状态 已发货，运输中"));

        // the parcel's card on the detail opens its page too
        Screens.click(Screens.shown(main, WebViewFragment.class).getView(), R.id.title_back);
        // After going back from the web page, the detail is looked up again before its parcel card
        // is tapped.
        View again = Screens.shown(main, MyConsumptionDetailFragment.class).getView();
        Screens.click(Screens.row(again, "张伟"), R.id.btn);
        WebView parcel = Screens.shown(main, WebViewFragment.class).getView().findViewById(R.id.global_webview);
        Screens.waitUntil("the parcel's page again", () -> Screens.Browser.of(parcel).page.contains("运单号 SF1400000002"));
    }

    @Test
    public void paysAPendingOrder() {
        Screens.click(Screens.row(orders(), "五常大米 5kg"), R.id.bt_pay);
        Screens.click(Screens.shown(main, WelfarePayDialogFragment.class).getView(), R.id.btn_pay_next);
        PayPwdInputDialogFragment input = Screens.shown(main, PayPwdInputDialogFragment.class);
        Screens.type(input.getView(), R.id.cv_pay_input, "135790");
        Screens.shown(main, PayCommonResultFragment.class);
        assertEquals("01", server.state.pay.order(me, "PT202612010001").get("status").getAsString());
        // Paying moves the order to 01 and leaves account 100002 at 1181.00. BigDecimal equality
        // also compares scale, so the balance must carry two decimals.
        assertEquals(new BigDecimal("1181.00"), server.state.pay.balance(me, "100002"));
    }

    @Test
    public void cancelsAPendingOrder() {
        Screens.click(Screens.row(orders(), "五常大米 5kg"), R.id.bt_cancel);
        Screens.click(Screens.dialogWith(R.id.btn_cancel).getWindow().getDecorView(), R.id.btn_cancel);
        Screens.waitUntil("the cancel", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling keeps the order on the server with status 02.
        assertEquals("02", server.state.pay.order(me, "PT202612010001").get("status").getAsString());
    }

    @Test
    public void closesAnUnpaidCouponPurchaseFromTheTradeRecord() {
        Screens.tab(main, 1, TransFragment.class);
        Screens.click(Screens.row(Screens.shown(main, TransCouponsFragment.class).getView(), "通用提货券：200"), R.id.mBuyButton);
        Screens.click(Screens.shown(main, CouponBuyDetailFragment.class).getView(), R.id.mBtnPay);
        // Closing the pay dialog leaves the coupon purchase created but unpaid. The trade record
        // later lists it as pending.
        Screens.click(Screens.shown(main, WelfarePayDialogFragment.class).getView(), R.id.iv_close_dialog);
        main.onBackPressed();
        Screens.click(Screens.shown(main, TransFragment.class).getView(), R.id.title_right);
        ViewPager tabs = Screens.shown(main, MyOrderListFragment.class).getView().findViewById(R.id.vp_my_order);
        // The pager's current page is taken from its adapter. For this trade record it must be a
        // MyNuoDouFragment of type zg.
        MyNuoDouFragment bought = (MyNuoDouFragment) ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        assertEquals("zg", bought.getType());
        // The tab's view may not exist yet when its fragment is fetched, so rows are read only
        // once it does.
        Screens.waitUntil("the bought tab", () -> bought.getView() != null);
        View row = Screens.row(bought.getView(), "TY20260101");
        assertTrue(Screens.texts(row).contains("待支付"));
        java.util.List<String> shown = Screens.texts(row);
        int code = shown.indexOf("TY20260101");
        // The six texts from one before the code must be each label followed by its value: code,
        // coupon name, then face value 200.
        assertEquals(java.util.List.of("券码", "TY20260101", "券名称", "通用提货券", "面值", "200"), shown.subList(code - 1, code + 5));
        Screens.click(row, R.id.mCancleOrderTv);
        Screens.click(Screens.dialogWith(R.id.btn_cancel).getWindow().getDecorView(), R.id.btn_cancel);
        Screens.waitUntil("the cancel", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The purchase just made is the last order on the server, so its coupon code and cancelled
        // status 02 are checked there.
        JsonObject order = server.state.pay.orders().get(server.state.pay.orders().size() - 1).getAsJsonObject();
        assertEquals("TY20260101", order.get("couponCode").getAsString());
        assertEquals("02", order.get("status").getAsString());
    }
}
