package com.weldefen.nypay;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.weldefen.nypay.MallJobTest.account;
import static com.weldefen.nypay.MallJobTest.buyNow;
import static com.weldefen.nypay.MallJobTest.lastOrder;
import static com.weldefen.nypay.MallJobTest.order;
import static com.weldefen.nypay.MallJobTest.result;
import static com.weldefen.nypay.MallJobTest.tapRow;
import static com.weldefen.nypay.MallJobTest.typePayPwd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the cashier's other pay types and its refusals (the main path is in MallJobTest and CartJobTest). */
@RunWith(RobolectricTestRunner.class)
public class CashierJobTest {

    private BackendServer server;
    private MainActivity main;
    private WelfarePayDialogFragment pay;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        main = Screens.startLoggedIn(server, "13800000001");
        pay = order(main, buyNow(main));
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Pay types in the dialog: 诺福, quick pay, WeChat, Alipay. */
    private void payWith(int row) {
        tapRow(pay, R.id.recycler_view_pay_type, row);
        Screens.click(pay.getView(), R.id.btn_pay_next);
    }

    @Test
    public void wrongPayPasswordAndShortBalanceAreRefused() {
        payWith(0);
        typePayPwd(main, "111111");
        Screens.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付密码错误，您还可以输入4次", ShadowToast.getTextOfLatestToast());

        // meanwhile the account was spent elsewhere
        server.state.customersByMobile.get("13800000001").record.getAsJsonObject("accounts").addProperty("100002", "10.00");
        typePayPwd(main, "135790");
        assertTrue(result(main).contains("余额不足"));
        assertEquals("00", lastOrder(server).get("status").getAsString());
        assertEquals("10.00", account(server, "13800000001", "100002"));
    }

    @Test
    public void weChatWithoutItsAppTakesTheFailurePath() {
        payWith(2);
        assertTrue(result(main).contains("支付失败"));
        JsonObject order = lastOrder(server);
        assertEquals("WX_APP", order.get("payType").getAsString());
        assertEquals("00", order.get("status").getAsString());
    }

    @Test
    public void alipayWithoutItsAppTakesTheFailurePath() {
        payWith(3);
        assertTrue(result(main).contains("支付失败"));
        assertEquals("ALI_APP", lastOrder(server).get("payType").getAsString());
    }

    @Test
    public void quickPayOpensTheBanksPageWhichReportsThroughTheBridge() throws Exception {
        payWith(1);
        WebViewFragment web = Screens.shown(main, WebViewFragment.class);
        WebView view = web.getView().findViewById(R.id.global_webview);
        String no = lastOrder(server).get("orderNo").getAsString();
        Screens.waitUntil("the page", () -> shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(server.url() + "h5/quickpay?orderNo=" + no));

        // the page reports the bank's answer as its script would
        Object bridge = shadowOf(view).getJavascriptInterface("nyf");
        Method quickPay = bridge.getClass().getMethod("quickPay", String.class);
        quickPay.setAccessible(true);
        quickPay.invoke(bridge, "success");
        assertTrue(result(main).contains("支付成功"));
    }
}
