/*
 * Buys vouchers from the Mine menu and checks both the screens and the server's records: the
 * customer's vouchers array, account balances and stock counts. row finds a list row by its text,
 * pay completes payment through Screens.payFromAccount with the pay password and returns the
 * result view, and vouchers collects the customer's server-side vouchers by name. setUp logs in
 * anew for each test, so a purchase in one test never reaches the other.
 */
package com.weldefen.nypay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.coupon.VoucherListFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J45: card vouchers bought from the Mine tab's menu, then kept among the customer's e-vouchers. */
@RunWith(RobolectricTestRunner.class)
public class VoucherJobTest {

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

    /** The list row showing the voucher's name. */
    private static View row(View list, String name) {
        // Waits until some view in the list carries the name, then climbs the parents to the
        // direct child of the RecyclerView: the row that holds the name and its buttons.
        Screens.waitUntil(name, () -> Screens.withText(list, name) != null);
        View v = Screens.withText(list, name);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The customer's e-vouchers of that name (what J46 lists). */
    private List<JsonObject> vouchers(String name) {
        // Scans the customer's vouchers array on the server and keeps the entries whose name
        // matches exactly; an empty list means none were issued.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state.customersByMobile.get("13800000001").record.getAsJsonArray("vouchers")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private View pay(String takes) {
        // payFromAccount returns the amount line the pay sheet showed, which must equal takes
        // before the result fragment is read.
        assertEquals(takes, Screens.payFromAccount(main, "135790"));
        return Screens.shown(main, PayResultFragment.class).getView();
    }

    @Test
    public void severalVouchersAreBoughtAndKept() {
        Screens.mineMenu(main, "便民服务", "超市代金券");
        View list = Screens.shown(main, VoucherListFragment.class).getView();
        View voucher = row(list, "超市50元代金券");
        // its 使用说明 is in sight (it opens the detail's popup)
        assertEquals("使用说明", ((android.widget.TextView) Screens.reach(voucher.findViewById(R.id.tv_vouch_detail))).getText().toString());
        for (int i = 0; i < 4; i++) {
            // Four taps give a quantity of 4, which the four issued vouchers below confirm; the
            // total 192.00 then prices each unit at 48.00.
            Screens.click(voucher, R.id.ic_plus);
        }
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("合计：192.00"));
        Screens.click(list, R.id.btn_vouch_buy);

        View result = pay("消费诺福：192.00");
        Screens.waitUntil("the vouchers", () -> Screens.texts(result).contains("消费券购买成功"));
        List<JsonObject> mine = vouchers("超市50元代金券");
        // One e-voucher is recorded per unit bought, and the card number of the first must appear
        // on the result screen.
        assertEquals(4, mine.size());
        assertTrue(Screens.texts(result).contains(mine.get(0).get("cardNo").getAsString()));
        // The paying account 100002 must read 1058.00 after the 192.00 charge.
        assertEquals("1058.00", server.state.customersByMobile.get("13800000001").record
                .getAsJsonObject("accounts").get("100002").getAsString());
        // 返回 follows the vouchers, and leads back to the list
        Screens.click(result, R.id.btn_return);
        // Screens.shown asserts that the list fragment is the one showing again after 返回.
        Screens.shown(main, VoucherListFragment.class);
    }

    /** Group 12 sells one item at a time and pays through its own call. */
    @Test
    public void aSingleItemGroupPaysThroughTheOuterExchange() {
        Screens.mineMenu(main, "便民服务", "视频会员");
        View list = Screens.shown(main, VoucherListFragment.class).getView();
        View vip = row(list, "视频会员月卡");
        Screens.click(vip, R.id.ic_plus);
        // The second tap is refused with a toast because this group sells one item at a time, so
        // the quantity stays 1 and the charge is 19.90.
        Screens.click(vip, R.id.ic_plus);
        assertEquals("超过最大购买数量", ShadowToast.getTextOfLatestToast());
        Screens.click(list, R.id.btn_vouch_buy);

        View result = pay("消费诺福：19.90");
        Screens.waitUntil("the voucher", () -> Screens.texts(result).contains("消费券购买成功"));
        // The VIP1 stock entry on the server must read a cardCount of 9 after the single sale.
        for (JsonElement card : server.state.data.getAsJsonArray("cardCoupons")) {
            if ("VIP1".equals(card.getAsJsonObject().get("cardCode").getAsString())) {
                assertEquals("9", card.getAsJsonObject().get("cardCount").getAsString());
            }
        }
        assertTrue(Screens.texts(result).containsAll(List.of("视频会员月卡", vouchers("视频会员月卡").get(0).get("cardNo").getAsString())));
    }
}
