/*
 * Opens a vendor's page from the Mine menu and checks what the page shows after the app's request
 * reaches the backend test server. The Screens.Browser shadow installed on WebView records the
 * page. The server's vendorTokens record shows whether the page's access token was consumed.
 * Removing the first vendor from the server data makes the menu entry fail, which must end in a
 * toast and no web page.
 */
package com.weldefen.nypay;

import android.webkit.WebView;

import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J48: the vendor's mall, from the Mine tab's menu: the signed post to the vendor's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
public class VendorMallJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theVendorsPageGetsTheSignedRequestWithTheCustomersToken() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "酒店预订");
        WebViewFragment web = Screens.shown(main, WebViewFragment.class);
        Screens.Browser page = Screens.Browser.of((WebView) web.getView().findViewById(R.id.global_webview));
        Screens.waitUntil("the vendor's page", () -> Screens.texts(web.getView()).contains("差旅酒店预订"));
        // page.page holds the content the shadow recorded; it is also the assertion message, so a
        // failure prints the whole page.
        assertTrue(page.page, page.page.contains("欢迎 张伟") && page.page.contains("商户 V001") && page.page.contains("渠道 590000000000000"));
        // the vendor used up the access token it was given
        assertTrue(server.state.data.getAsJsonObject("vendorTokens").keySet().isEmpty());
    }

    @Test
    public void aVendorNotOpenForTheCompanyIsRefused() {
        // Dropping vendor 0 before log-in means the company has no open vendor when the menu entry
        // is tapped.
        server.state.data.getAsJsonArray("vendors").remove(0);
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "酒店预订");
        Screens.waitUntil("the refusal", () -> ShadowToast.showedToast("商户未开通"));
        assertNull(Screens.find(main.getSupportFragmentManager(), WebViewFragment.class));
    }
}
