/*
 * Checks the promotion list reached from the Mine tab's menu: one item must start a browser view
 * intent for its link, and another must open a popup holding the item's text. Each test gets its
 * own BackendServer, started before and shut down after.
 */
package com.weldefen.nypay;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.weldefen.nypay.ui.convenience.InsuranceFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44: the promotion list; a web link opens the browser, other details a text popup. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobTest {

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
    public void itemsOpenTheBrowserOrTheirText() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "便民服务", "推广赚钱");
        View list = Screens.shown(main, InsuranceFragment.class).getView();
        assertTrue(Screens.texts(list).contains("推广赚钱"));

        Screens.clickText(list, "员工意外险");
        // getNextStartedActivity takes the start that Robolectric recorded, so no browser actually
        // runs.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/insurance/accident", browser.getDataString());

        // This Java literal holds a backslash followed by n, which the list shows as typed; the
        // popup's text, checked below, holds a real line break there instead.
        Screens.clickText(list, "推荐办卡\\n返现50元");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(Screens.texts(popup.getContentView()).contains("推荐办卡\n返现50元"));
    }
}
