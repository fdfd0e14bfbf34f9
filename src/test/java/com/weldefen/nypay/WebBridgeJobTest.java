/*
 * Drives the Mine tab's H5 entries through Robolectric against a BackendServer started fresh for
 * each test, and checks both what the pages show and which JavaScript the app evaluates back into
 * them. Each test opens a menu item with Screens.mineMenu, finds the WebViewFragment that opened,
 * and calls page() to wait for the title before wrapping the fragment's WebView in the Browser
 * shadow named in @Config. The shadow keeps the loaded page text and the last evaluated script, so
 * assertions read page.page and getLastEvaluatedJavascript. Setup pairs each server start with a
 * shutdown in tearDown, so no server state carries into the next test.
 */
package com.weldefen.nypay;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.ui.web.WebViewActivity;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49: H5 pages from the Mine tab's menu, and the JS bridge calls the pages make. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
public class WebBridgeJobTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server must be running before startLoggedIn, which signs the customer in against it.
        server = Screens.startServer();
        main = Screens.startLoggedIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Pages load asynchronously, so this waits until the fragment's view texts contain the title
     * and only then wraps global_webview; callers get a Browser whose page text is already
     * present.
     */
    private static Screens.Browser page(WebViewFragment web, String title) {
        Screens.waitUntil(title, () -> Screens.texts(web.getView()).contains(title));
        return Screens.Browser.of((WebView) web.getView().findViewById(R.id.global_webview));
    }

    /** webservice: the page gets the token and sets the title bar's right button, which calls the page back. */
    @Test
    public void aServicePageWithTheTokenSetsTheTitleBarsButton() {
        Screens.mineMenu(main, "企业服务");
        WebViewFragment web = Screens.shown(main, WebViewFragment.class);
        Screens.Browser page = page(web, "企业服务");
        assertTrue(page.page.contains("张伟"));
        // The right title button appears only after the page's bridge call has run, hence the wait
        // before checking its label.
        Screens.waitUntil("the page's title button", () -> web.getView().findViewById(R.id.title_right).getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(web.getView()).contains("规则"));

        Screens.click(web.getView(), R.id.title_right);
        // Clicking the button must call back into the page with exactly the script it registered:
        // showRule with the argument "rule".
        assertEquals("javascript:showRule(\"rule\")", page.getLastEvaluatedJavascript());
    }

    /** aliPay / wxPay: the page's order goes to the payment apps; with none here, the page is told it failed. */
    @Test
    public void aServicePagePaysThroughAlipayAndWeChat() {
        Screens.mineMenu(main, "企业服务");
        Screens.Browser page = page(Screens.shown(main, WebViewFragment.class), "企业服务");
        page.tap("支付宝支付");
        // No payment app exists in the test environment, so the bridge answers the page with
        // result 0 and the page writes its not-completed message.
        Screens.waitUntil("Alipay's answer", () -> "javascript:aliPayResult(0)".equals(page.getLastEvaluatedJavascript()));
        assertTrue(page.page, page.page.contains("<p id=\"answer\">支付宝支付未完成</p>"));
        page.tap("微信支付");
        Screens.waitUntil("WeChat's answer", () -> "javascript:wxPayResult(0)".equals(page.getLastEvaluatedJavascript()));
        assertTrue(page.page, page.page.contains("<p id=\"answer\">微信支付未完成</p>"));
        // The order added last is the fee this page created; its number must appear on the page,
        // and its status stays "00" because neither payment finished.
        JsonObject fee = server.state.pay.orders().get(server.state.pay.orders().size() - 1).getAsJsonObject();
        assertTrue(page.page.contains(fee.get("orderNo").getAsString()));
        assertEquals("00", fee.get("status").getAsString());
    }

    /** 支付完成: the page reports its fee's real state, and the app shows 支付成功 only for a paid fee. */
    @Test
    public void aServicePageReportsWhetherItsFeeIsPaid() {
        Screens.mineMenu(main, "企业服务");
        page(Screens.shown(main, WebViewFragment.class), "企业服务").tap("支付完成");
        // First pass: the fee is unpaid, so the result screen must show failure and not success,
        // and the server's last order keeps status "00".
        List<String> unpaid = MallJobTest.result(main);
        assertTrue(unpaid.toString(), unpaid.contains("支付失败") && !unpaid.contains("支付成功"));
        assertEquals("00", MallJobTest.lastOrder(server).get("status").getAsString());

        // Closing the result screen returns to the menu, so the same page can be opened again.
        Screens.click(Screens.shown(main, PayCommonResultFragment.class).getView(), R.id.title_back);
        Screens.mineMenu(main, "企业服务");
        Screens.Browser page = page(Screens.shown(main, WebViewFragment.class), "企业服务");
        // the fee paid in the payment app, whose notice the stand-in takes (no payment app here sends one)
        JsonObject fee = MallJobTest.lastOrder(server);
        // Marks the fee paid in the server state directly, so the second 支付完成 tap meets a paid fee
        // and the app must show 支付成功.
        server.state.pay.markPaid(fee, "ALI_APP");
        page.tap("支付完成");
        assertTrue(MallJobTest.result(main).contains("支付成功"));
    }

    /** activities: the activity's page, with the sealed message that names the customer. */
    @Test
    public void anActivityOpensItsPageForTheCustomer() {
        Screens.mineMenu(main, "活动专区", "新春活动");
        // Waiting for the activity's title proves its page loaded; the decor view check confirms
        // the title is visible in the main window.
        page(Screens.shown(main, WebViewFragment.class), "新春抽红包");
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains("新春抽红包"));
    }

    /** 06: the lottery opens in its own activity, which the page closes. */
    @Test
    public void theLotteryOpensInItsOwnScreenAndThePageClosesIt() {
        Screens.mineMenu(main, "福利抽奖");
        // The lottery starts a separate WebViewActivity, resolved by follow(), rather than a
        // fragment inside main.
        WebViewActivity lottery = Screens.follow(main, WebViewActivity.class);
        Screens.Browser page = page(Screens.shown(lottery, WebViewFragment.class), "福利抽奖");
        assertTrue(page.page.contains("张伟"));
        page.tap("关闭");
        // The page's close action must finish that activity, not main.
        assertTrue(lottery.isFinishing());
    }

    /** tips: a dialog with the menu's message. */
    @Test
    public void aTipsItemShowsItsMessage() {
        Screens.mineMenu(main, "活动专区", "活动说明");
        // The tip is a dialog, found by its custom text view once it appears.
        Screens.waitUntil("the tip", () -> Screens.dialogWith(R.id.wm_toast_custom_text) != null);
        assertTrue(Screens.texts(Screens.dialogWith(R.id.wm_toast_custom_text).getWindow().getDecorView()).contains("活动期间每人每天可抽奖一次"));
    }

    /** A page that finds the session gone sends the customer to log in. */
    @Test
    public void aPageWithAnExpiredSessionAsksToLogIn() {
        // Opens the Mine tab with no item, then ends the session on the server by the customer's
        // own token, so the next page request meets an expired session.
        Screens.mineMenu(main);
        server.state.logout(server.state.customersByMobile.get("13800000001").profile().get("token").getAsString());
        Screens.mineMenu(main, "企业服务");
        page(Screens.shown(main, WebViewFragment.class), "请先登录").tap("去登录");
        // The page's login button must start LoginActivity from main.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
