/*
 * Runs the fuel screens end to end against a local backend: recharging a fuel card, the station's
 * gun-and-amount form, and buying discount coupons onto a card. Each test logs in as 13800000001
 * and opens its screen through the Mine tab's 便民服务 menu. Tests that pay go through the order form
 * or the pay dialog and the pay password, then read the order, the recharge record and the
 * balances straight from the server state. The card-number rule is tested on both screens: a short
 * number and a wrong prefix are refused with a toast before any order exists.
 */
package com.weldefen.nypay;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.convenience.FuelSinopecCheapCnpcFragment;
import com.weldefen.nypay.ui.convenience.OilCardFragment;
import com.weldefen.nypay.ui.convenience.SinopecFragment;
import com.weldefen.nypay.ui.pay.OrderFillFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J39 fuel-card recharge and J40 discount fuel coupons, from the Mine tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class FuelJobTest {

    /**
     * A new server for each test. Orders, saved cards and balances start from the same seed every
     * time.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** J39: the company's card, picked from its saved cards, gets the discounted goods; then the order form and the cashier. */
    @Test
    public void theCompanyCardIsRechargedAtItsDiscount() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "便民服务", "加油卡充值");
        View sinopec = Screens.shown(main, OilCardFragment.class).getView();
        // The goods, such as 100元, load asynchronously. The saved-card controls are used only
        // after they show.
        Screens.waitUntil("the goods", () -> Screens.withText(sinopec, "100元") != null);
        // btn_no_more opens the list of saved cards (lv_pop) over the form.
        Screens.click(sinopec, R.id.btn_no_more);
        // a tap beside the saved cards puts them away
        Screens.click(sinopec, R.id.v_dismiss);
        assertFalse(sinopec.findViewById(R.id.lv_pop).isShown());
        Screens.click(sinopec, R.id.btn_no_more);
        ListView cards = sinopec.findViewById(R.id.lv_pop);
        // The first saved card is the company's, 1000113200012345678, which the order form shows
        // below.
        Screens.tapItem(cards, 0);
        // tv_rate becomes visible once the chosen card brings a discount. The goods have to be
        // picked after that so the discounted price is used.
        Screens.waitUntil("the discount", () -> sinopec.findViewById(R.id.tv_rate).isShown());
        // With the discount, the 500元 goods are ordered at 480.00, as the order's amount shows.
        Screens.clickText(sinopec, "500元");

        View fill = Screens.shown(main, OrderFillFragment.class).getView();
        Screens.waitUntil("the card", () -> Screens.texts(fill).contains("1000113200012345678"));
        Screens.click(fill, R.id.btn_buy);
        Screens.click(Screens.shown(main, WelfarePayDialogFragment.class).getView(), R.id.btn_pay_next);
        Screens.payPassword(main, "135790");
        Screens.shown(main, PayCommonResultFragment.class);
        // The last order on the server is the one this test just paid.
        JsonObject order = server.state.pay.orders().get(server.state.pay.orders().size() - 1).getAsJsonObject();
        assertEquals("1000113200012345678", order.get("oilCard").getAsString());
        assertEquals("480.00", order.get("amount").getAsString());
        // Status 01 is what the order holds after a payment completes on the result page.
        assertEquals("01", order.get("status").getAsString());
    }

    /** J39: the petrol station's form, by its hints: the gun number and the amount, then its button to the order form. */
    @Test
    public void theStationFormTakesTheGunAndTheAmount() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "便民服务", "加油站加油");
        View form = Screens.shown(main, SinopecFragment.class).getView();
        EditText gun = form.findViewById(R.id.mEtNum);
        EditText amount = form.findViewById(R.id.mEtAmount);
        // Both hints are checked in one comparison, joined by a slash.
        assertEquals("请输入油枪号/请输入加油金额", gun.getHint() + "/" + amount.getHint());
        Screens.type(gun, "3");
        Screens.type(amount, "200");
        Screens.clickText(form, "确定");
        View fill = Screens.shown(main, OrderFillFragment.class).getView();
        // The order form carries the gun number through as 油枪号：3.
        Screens.waitUntil("the gun number", () -> Screens.texts(fill).contains("油枪号：3"));
    }

    /** J39: a card number against the rule is refused before the order form. */
    @Test
    public void aFuelCardAgainstTheRuleIsRefused() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "便民服务", "加油卡充值");
        View sinopec = Screens.shown(main, OilCardFragment.class).getView();
        // A 12-digit number, too short for the rule of 100011 followed by 13 more digits, so 100元
        // is refused with a toast.
        cardNo(sinopec, "100011320001");
        Screens.clickText(sinopec, "100元");
        assertEquals("请输入正确的加油卡号", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens 优惠油券 and returns its view once the 100元 coupon has loaded, so a card number typed next
     * goes into a filled screen.
     */
    private View couponTab(MainActivity main) {
        Screens.mineMenu(main, "便民服务", "优惠油券");
        View tab = Screens.shown(main, FuelSinopecCheapCnpcFragment.class).getView();
        Screens.waitUntil("the coupons", () -> Screens.withText(tab, "100元") != null);
        return tab;
    }

    /** The card number and its confirmation (the two screens spell that field's id apart). */
    private static void cardNo(View tab, String no) {
        Screens.type(tab, R.id.et_fuel_no, no);
        // The confirmation field is looked up under the et_fuel_no_comfirm spelling first, and
        // under et_fuel_no_confirm when that returns null. One helper therefore serves both
        // screens.
        View confirm = tab.findViewById(R.id.et_fuel_no_comfirm);
        Screens.type((android.widget.TextView) (confirm != null ? confirm : tab.findViewById(R.id.et_fuel_no_confirm)), no);
    }

    @Test
    public void aCouponIsBoughtOntoTheCard() throws Exception {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        View tab = couponTab(main);
        cardNo(tab, "1000113200007654321");
        Screens.clickText(tab, "100元");
        // The pay dialog's btn_pay is enabled only once its accounts have loaded, and
        // payFromAccount needs those rows.
        Screens.waitUntil("the pay dialog's accounts", () -> Screens.dialogWith(R.id.btn_pay) != null && Screens.dialogWith(R.id.btn_pay).findViewById(R.id.btn_pay).isEnabled());
        Screens.screenshot(main, "J40-pay-dialog");
        // the second account, chosen by tapping its row
        assertEquals("消费诺店：95.00", Screens.payFromAccount(main, "诺店", "135790"));

        View result = Screens.shown(main, PayResultFragment.class).getView();
        assertTrue(Screens.texts(result).toString(), Screens.texts(result).contains("加油卡充值处理中，请耐心等待"));
        // The server keeps the recharge on the customer record as the first fuelRecharges entry.
        JsonObject customer = server.state.customersByMobile.get("13800000001").record;
        assertEquals("1000113200007654321", customer.getAsJsonArray("fuelRecharges").get(0).getAsJsonObject().get("cardNo").getAsString());
        // The 100元 coupon cost 95.00, taken from account 100001 (95.00 off 500.00 leaves 405.00).
        // Account 100002 keeps its 1250.00.
        assertEquals("405.00/1250.00", customer.getAsJsonObject("accounts").get("100001").getAsString()
                + "/" + customer.getAsJsonObject("accounts").get("100002").getAsString());

        // 继续充值 returns to the coupons, whose pages are kept in their pager
        Screens.click(result, R.id.btn_return);
        // The coupons page comes back through the same fragment, and its goods reload before the
        // saved cards are opened.
        View again = Screens.shown(main, FuelSinopecCheapCnpcFragment.class).getView();
        Screens.waitUntil("the coupons again", () -> Screens.withText(again, "100元") != null);
        // the card is kept among the saved ones, which 关闭 puts away
        Screens.click(again, R.id.btn_no_more);
        // The card bought onto is now the first saved card in lv_no.
        assertEquals("1000113200007654321", ((ListView) again.findViewById(R.id.lv_no)).getAdapter().getItem(0));
        Screens.click(again, R.id.tv_close);
        assertFalse(again.findViewById(R.id.lv_no).isShown());
    }

    /** The card number's rule (Sinopec: 100011 and 13 digits) is checked before any order. */
    @Test
    public void aMalformedCardNumberIsRefusedOnTheScreen() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        View tab = couponTab(main);
        // 19 digits like a good number, but the prefix is 900011, not 100011.
        cardNo(tab, "9000113200007654321");
        // The order count is taken before the click, so the assertion below shows that the refusal
        // created no order.
        int orders = server.state.pay.orders().size();
        Screens.clickText(tab, "100元");
        assertEquals("请输入正确的加油卡号", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state.pay.orders().size());
    }

    @Test
    public void aCustomerWithoutRealNameIsAskedForIt() {
        // Before login, the customer's profile on the server is marked certStatus N.
        server.state.customersByMobile.get("13800000001").profile().addProperty("certStatus", "N");
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "便民服务", "优惠油券");
        // Instead of the coupons, a dialog with a btn_neutral button opens and asks for the
        // real-name check.
        Screens.waitUntil("the prompt", () -> Screens.dialogWith(R.id.btn_neutral) != null);
        assertTrue(Screens.texts(Screens.dialogWith(R.id.btn_neutral).getWindow().getDecorView()).contains("您还未实名认证，请先认证"));
    }
}
