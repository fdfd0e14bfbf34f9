/*
 * Exercises the cashier dialog's other pay types and its refusals, and every test starts at the
 * same point: setUp logs in, buys a product now and places the order, which leaves the pay dialog
 * open. payWith picks a pay-type row and presses next, and each outcome is read from the result
 * screen and from the server's last order. The Browser shadow is installed so the bank's quick-pay
 * WebView page can be read and tapped. bankPage is static so CouponMarketJobTest can reuse it.
 */
package com.weldefen.nypay;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.mall.ProductDetailFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.Payments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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

/** J14: the cashier's other pay types and its refusals (the main path is in MallJobTest and CartJobTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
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
        // Row indexes follow the order above: 0 is 诺福, 1 quick pay, 2 WeChat and 3 Alipay.
        tapRow(pay, R.id.recycler_view_pay_type, row);
        Screens.click(pay.getView(), R.id.btn_pay_next);
    }

    @Test
    public void wrongPayPasswordAndShortBalanceAreRefused() throws Exception {
        Screens.screenshot(main, "J14-cashier");
        payWith(0);
        typePayPwd(main, "111111");
        Screens.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The first wrong password leaves 4 tries, as the toast reports.
        assertEquals("支付密码错误，您还可以输入4次", ShadowToast.getTextOfLatestToast());

        // meanwhile the account was spent elsewhere
        server.state.customersByMobile.get("13800000001").record.getAsJsonObject("accounts").addProperty("100002", "10.00");
        // The dialog stays open after the refusal, so the right password is typed into it again,
        // now against a balance of 10.00.
        typePayPwd(main, "135790");
        assertTrue(result(main).contains("余额不足"));
        // A refused payment leaves the order at 00 and the account untouched at 10.00.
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

    /** The bank's quick-pay page, once it has loaded. */
    static Screens.Browser bankPage(androidx.fragment.app.FragmentActivity activity) {
        WebView view = Screens.shown(activity, WebViewFragment.class).getView().findViewById(R.id.global_webview);
        // The page text is polled until the return link appears, because the WebView loads it
        // asynchronously.
        Screens.waitUntil("the bank's page", () -> Screens.Browser.of(view).page.contains("返回商户"));
        return Screens.Browser.of(view);
    }

    @Test
    public void quickPayGoesToTheBanksPageWhichAnswersUnpaidUnlessATestPays() {
        payWith(1);
        bankPage(main).tap("返回商户");
        // With the bank's default answer, the return link leads to the failure page and the order
        // stays at 00.
        assertTrue(result(main).contains("支付失败"));
        assertEquals("00", lastOrder(server).get("status").getAsString());

        // tried again, and the bank takes it this time: the stand-in has the order paid, as the bank's notice would
        Payments.setBankAnswerForTest(true);
        // Going back from the result returns to the product detail, where a second order is placed
        // and paid the same way.
        main.onBackPressed();
        pay = order(main, buyNow(main, Screens.shown(main, ProductDetailFragment.class)));
        payWith(1);
        bankPage(main).tap("返回商户");
        assertTrue(result(main).contains("支付成功"));
        // The newest order, not the first one, is the one now at 01.
        assertEquals("01", lastOrder(server).get("status").getAsString());
    }
}
