/*
 * Tests the phone recharge page under Robolectric against a new backend server for each test. Each
 * test starts logged in as the same customer, with the page opened from the Mine tab's menu. One
 * test pays for a 50元 recharge through the order form, the cashier dialog and the pay password,
 * then reads the last order the server recorded. Another recreates the activity, and a third
 * checks that a malformed number is refused on the page without creating an order.
 */
package com.weldefen.nypay;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.convenience.TelephoneRechargingFragment;
import com.weldefen.nypay.ui.home.MainFragment;
import com.weldefen.nypay.ui.pay.OrderFillFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** J41: mobile phone recharge, through the order form and the cashier. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeJobTest {

    /**
     * Started in setUp and shut down in tearDown, so every test sees fresh server state whose
     * order list it can read directly.
     */
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Must run before startLoggedIn: besides starting the server, it clears app-wide static
        // state an earlier test left behind.
        server = Screens.startServer();
        main = Screens.startLoggedIn(server, "13800000001");
        // The second name is an item shown under the first one's group, so mineMenu finds and taps
        // it by its text.
        Screens.mineMenu(main, "便民服务", "话费充值");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theOwnNumberIsRechargedThroughTheCashier() {
        View recharge = Screens.shown(main, TelephoneRechargingFragment.class).getView();
        // The field starts out holding the logged-in customer's own mobile, spaced 3-4-4.
        assertEquals("138 0000 0001", ((EditText) recharge.findViewById(R.id.et_phone)).getText().toString());
        Screens.clickText(recharge, "50元");
        View fill = Screens.shown(main, OrderFillFragment.class).getView();
        // The order form fills in the number after it shows, so the test waits for the unspaced
        // number before buying.
        Screens.waitUntil("the number", () -> Screens.texts(fill).contains("13800000001"));
        Screens.click(fill, R.id.btn_buy);
        Screens.click(Screens.shown(main, WelfarePayDialogFragment.class).getView(), R.id.btn_pay_next);
        Screens.payPassword(main, "135790");

        Screens.shown(main, PayCommonResultFragment.class);
        // The server is new for this test, so the last order in its list is the one this recharge
        // created.
        JsonObject order = server.state.pay.orders().get(server.state.pay.orders().size() - 1).getAsJsonObject();
        assertEquals("13800000001", order.get("mobile").getAsString());
        assertEquals("01", order.get("status").getAsString());
        // The 50元 tile is recorded as an amount of 49.50, not its face value.
        assertEquals("49.50", order.get("amount").getAsString());
    }

    /** The screen, recreated by the system (a turn of it) with the page open, comes back at its home tabs. */
    @Test
    public void theScreenRecreatedWithThePageOpenComesBack() {
        Screens.shown(main, TelephoneRechargingFragment.class);
        // recreate hands back the new activity instance, and it opens at MainFragment rather than
        // the recharge page.
        Screens.shown(Screens.recreate(main), MainFragment.class);
    }

    @Test
    public void aMalformedNumberIsRefusedOnTheScreen() {
        View recharge = Screens.shown(main, TelephoneRechargingFragment.class).getView();
        Screens.type(recharge, R.id.et_phone, "123 4567 890");
        // Counted before the tap, so the assertion below proves the refusal added no order.
        int orders = server.state.pay.orders().size();
        Screens.clickText(recharge, "50元");
        // Read without waiting, so the refusal has to be shown synchronously by the tap itself.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state.pay.orders().size());
    }
}
