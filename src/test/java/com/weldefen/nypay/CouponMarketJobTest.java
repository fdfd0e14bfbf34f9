package com.weldefen.nypay;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import com.weldefen.nypay.ui.coupon.CouponBuyDetailFragment;
import com.weldefen.nypay.ui.coupon.TransCouponsFragment;
import com.weldefen.nypay.ui.home.TransFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the coupon market on the trade tab, buying a coupon another customer put on sale. */
@RunWith(RobolectricTestRunner.class)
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
    public void buysACouponOnSale() {
        Screens.tab(main, 1, TransFragment.class);
        View market = Screens.shown(main, TransCouponsFragment.class).getView();
        Screens.click(Screens.row(market, "通用提货券：200"), R.id.mBuyButton);
        CouponBuyDetailFragment detail = Screens.shown(main, CouponBuyDetailFragment.class);
        // the price 180.00 plus the buyer's fee of 0.6%
        assertTrue(Screens.texts(detail.getView()).contains("¥181.08"));
        Screens.click(detail.getView(), R.id.mBtnPay);
        Screens.click(Screens.shown(main, WelfarePayDialogFragment.class).getView(), R.id.btn_pay_next);
        WebViewFragment bank = Screens.shown(main, WebViewFragment.class);
        String url = shadowOf((WebView) bank.getView().findViewById(R.id.global_webview)).getLastLoadedUrl();

        // the bank's page takes the payment and tells the server
        State.Customer buyer = server.state.customersByMobile.get("13800000001");
        JsonObject order = server.state.pay.order(buyer, Uri.parse(url).getQueryParameter("orderNo"));
        server.state.pay.credit(buyer, "100002", new BigDecimal("181.08"), "快捷支付", order.get("orderNo").getAsString());
        server.state.pay.pay(buyer, order, "100002");

        assertEquals("01", Screens.coupon(server, "13800000001", "TY20260101").get("status").getAsString());
        assertNull(Screens.coupon(server, "13800000002", "TY20260101"));
        assertEquals(new BigDecimal("478.92"), server.state.pay.balance(server.state.customersByMobile.get("13800000002"), "100002"));
    }
}
