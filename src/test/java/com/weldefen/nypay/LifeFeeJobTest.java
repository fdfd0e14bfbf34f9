/*
 * Pays a water bill end to end: city and payment unit are picked, the account number is typed, the
 * bill owed is paid from the balance, and the result is checked. setUp logs in once, so every test
 * starts on the main screen as 13800000001. billFor performs the steps shared by a known and an
 * unknown account number. The unknown number is refused with the server's message as a toast.
 */
package com.weldefen.nypay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldefen.nypay.ui.convenience.PayUnitFragment;
import com.weldefen.nypay.ui.convenience.SelectWaterCityFragment;
import com.weldefen.nypay.ui.convenience.WaterElectricityFragment;
import com.weldefen.nypay.ui.convenience.WaterElectricityPayFragment;
import com.weldefen.nypay.ui.convenience.WaterResultFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J42: water, electricity and gas bills, from the Mine tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class LifeFeeJobTest {

    private BackendServer server;
    /**
     * Logged in by setUp and used by billFor and the tests.
     */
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

    /** City, payment unit, the account number typed (the camera that would scan it is not here). */
    private View billFor(String account) {
        Screens.mineMenu(main, "便民服务", "水费");
        View water = Screens.shown(main, WaterElectricityFragment.class).getView();
        // select_unit opens the city list, and picking a city opens that city's payment units.
        Screens.click(water, R.id.select_unit);
        Screens.clickText(Screens.shown(main, SelectWaterCityFragment.class).getView(), "北京市");
        Screens.clickText(Screens.shown(main, PayUnitFragment.class).getView(), "北京市自来水集团");
        // The unit name shows in tv_unit once the picker has returned.
        Screens.waitUntil("the unit chosen", () -> "北京市自来水集团".equals(((TextView) water.findViewById(R.id.tv_unit)).getText().toString()));
        EditText door = water.findViewById(R.id.et_door);
        // The account-number field has to be enabled once a unit is chosen, otherwise the typing
        // below would do nothing.
        assertTrue(door.isEnabled());
        door.requestFocus();
        Screens.type(door, account);
        Screens.click(water, R.id.btn_next);
        return Screens.shown(main, WaterElectricityPayFragment.class).getView();
    }

    @Test
    public void theBillOwedIsPaidFromTheBalance() {
        // 2016080001 is an account the server has a bill for. Its owed amount is shown as ¥56.30.
        View bill = billFor("2016080001");
        Screens.clickText(bill, "¥56.30");
        assertEquals("消费诺福：56.30", Screens.payFromAccount(main, "135790"));

        View result = Screens.shown(main, WaterResultFragment.class).getView();
        assertTrue(Screens.texts(result).toString(), Screens.texts(result).containsAll(java.util.List.of("水费缴纳成功", "北京市自来水集团")));
        // 1250.00 less 56.30 leaves 1193.70 in account 100002.
        assertEquals("1193.70", server.state.customersByMobile.get("13800000001").record
                .getAsJsonObject("accounts").get("100002").getAsString());
        // The server records the payment on the first bill of the first lifeBills entry as a
        // paidOrder field.
        assertTrue(server.state.data.getAsJsonArray("lifeBills").get(0).getAsJsonObject()
                .getAsJsonArray("bills").get(0).getAsJsonObject().has("paidOrder"));
    }

    @Test
    public void anUnknownAccountNumberIsRefused() {
        // For 2016089999 the server has no account, so btn_next leads to the refusal toast. The
        // returned view is not used.
        billFor("2016089999");
        Screens.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("户号不存在，请核对后重新输入", ShadowToast.getTextOfLatestToast());
    }
}
