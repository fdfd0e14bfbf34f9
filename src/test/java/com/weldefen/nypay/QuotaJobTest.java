/*
 * Tests selling welfare quota on the market and giving it to another customer. Both are reached
 * through Mine-menu items that start QuotaActivity, which Screens.follow launches while stopping
 * MainActivity. The helpers sellForm, offer, giftForm and payWith hold the shared steps; the tests
 * assert the server's balances under account "100002" and its order records. The other tests cover
 * how the amount field filters input, offers and gifts refused with toasts, and a company customer
 * offered no cards. Every test starts from the same customer with 1250.00.
 */
package com.weldefen.nypay;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.home.TaoWelfareFragment;
import com.weldefen.nypay.ui.order.MyOrderDetailFragment;
import com.weldefen.nypay.ui.order.MyOrderWelfareGiftFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.ui.welfare.QuotaActivity;
import com.weldefen.nypay.ui.welfare.QuotaGiftFragment;
import com.weldefen.nypay.ui.welfare.QuotaTransFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J27 and J28: the welfare quota sold on the market or given to a colleague, from the Mine tab's server menu. */
@RunWith(RobolectricTestRunner.class)
public class QuotaJobTest {

    private BackendServer server;
    /**
     * Replaced in withNoCardsOnOfferTheOfferIsPlain by a second login after the server data is
     * changed.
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

    /**
     * Takes any FragmentActivity because the password dialog shows in QuotaActivity, not
     * MainActivity. Other test classes can call it too, since it is package-visible.
     */
    static void payWith(androidx.fragment.app.FragmentActivity activity, String pwd) {
        View dialog = Screens.shown(activity, PayPwdInputDialogFragment.class).getView();
        Screens.type(dialog, R.id.cv_pay_input, pwd);
    }

    private View sellForm() {
        Screens.mineMenu(main, "诺豆转让");
        QuotaActivity quota = Screens.follow(main, QuotaActivity.class);
        View form = Screens.shown(quota, QuotaTransFragment.class).getView();
        // Waiting for the 1250.00 balance ensures the form has loaded before anything is typed
        // into it.
        Screens.waitUntil("the welfare balance", () -> Screens.texts(form).contains("1250.00"));
        return form;
    }

    private void offer(View form, String amount, String price) {
        Screens.type(form, R.id.tv_trans_num, amount);
        Screens.type(form, R.id.tv_trans_price, price);
        // Waits for btn_add to be enabled, which is when the form has its fee, before 转让 is
        // tapped.
        Screens.waitUntil("the fee", () -> form.findViewById(R.id.btn_add).isEnabled());
        Screens.clickText(form, "转让");
    }

    @Test
    public void sellsQuotaOnTheMarket() {
        View form = sellForm();
        offer(form, "100", "90");
        // The form's views belong to QuotaActivity, so the password and result screens are looked
        // up there.
        QuotaActivity quota = (QuotaActivity) form.getContext();
        payWith(quota, "135790");
        View result = Screens.shown(quota, PayResultFragment.class).getView();
        Screens.waitUntil("the result", () -> Screens.texts(result).toString().contains("成功"));
        // 1250.00 minus the 100 sold gives 1150.00. BigDecimal.equals also compares scale, so the
        // expected value carries two decimals.
        assertEquals(new BigDecimal("1150.00"), server.state.pay.balance(server.state.customersByMobile.get("13800000001"), "100002"));
        JsonObject sale = null;
        // No break, so sale ends as the last order of customer C0001, the one this sale made.
        for (JsonElement e : server.state.pay.orders()) {
            if ("C0001".equals(e.getAsJsonObject().get("customerId").getAsString())) {
                sale = e.getAsJsonObject();
            }
        }
        // The four fields are joined into one string so a failure shows them all at once: the
        // amount 100 and the price 90 come back as 100.00 and 90.00.
        assertEquals("02/11/100.00/90.00", sale.get("orderType").getAsString() + "/" + sale.get("orderState").getAsString()
                + "/" + sale.get("goodsAmt").getAsString() + "/" + sale.get("transAmt").getAsString());

        // 继续转让: the form again, and it sells again
        Screens.click(result, R.id.btn_return);
        View again = Screens.shown(quota, QuotaTransFragment.class).getView();
        offer(again, "50", "45");
        payWith(quota, "135790");
        Screens.shown(quota, PayResultFragment.class);
        // The second sale of 50 takes the balance from 1150.00 to 1100.00.
        assertEquals(new BigDecimal("1100.00"), server.state.pay.balance(server.state.customersByMobile.get("13800000001"), "100002"));
    }

    /** The amount typed over its selection replaces it, and a second number pasted after it is refused. */
    @Test
    public void anAmountTypedOverOrPastedIsTakenAsTheFieldShowsIt() {
        EditText amount = sellForm().findViewById(R.id.tv_trans_num);
        Screens.type(amount, "100");
        // Replacing the whole text acts like typing over a selection, so the field must end as 50,
        // not 10050.
        amount.getText().replace(0, amount.length(), "50");
        assertEquals("50", amount.getText().toString());
        Screens.type(amount, "1.2");
        // Inserting 1.5 at the end would give 1.21.5, so the field rejects it and keeps 1.2.
        amount.getText().replace(amount.length(), amount.length(), "1.5");
        assertEquals("1.2", amount.getText().toString());
    }

    @Test
    public void anOfferOutsideTheRulesIsRefused() {
        View form = sellForm();
        // A price of 40 for 100 is 4折, below the 5折 floor in the toast.
        offer(form, "100", "40");
        Screens.waitUntil("the refusal", () -> "转让折扣须在5折至10折之间".equals(ShadowToast.getTextOfLatestToast()));
        // An amount of 8 is below the minimum of 10 in the toast.
        offer(form, "8", "8");
        Screens.waitUntil("the refusal", () -> "单笔转让额度须在10至5000之间".equals(ShadowToast.getTextOfLatestToast()));
        // Both offers were refused, so the balance is still the starting 1250.00.
        assertEquals(new BigDecimal("1250.00"), server.state.pay.balance(server.state.customersByMobile.get("13800000001"), "100002"));
    }

    /** A company customer (organ type 02) with no accelerator cards on offer gets the plain offer. */
    @Test
    public void withNoCardsOnOfferTheOfferIsPlain() {
        // Replaces the server's answer for that call with an empty list before the new login, so
        // no cards are offered.
        server.on("nuoyifu.coupon.queryCardCoupon", c -> new JsonArray());
        // The profile is changed before logging in again, so the next login reads organType 02.
        server.state.customersByMobile.get("13800000001").profile().addProperty("organType", "02");
        main = Screens.startLoggedIn(server, "13800000001");
        View form = sellForm();
        offer(form, "100", "90");
        // With no cards and organ type 02, the offer goes straight to the pay password dialog.
        Screens.shown((QuotaActivity) form.getContext(), PayPwdInputDialogFragment.class);
    }

    private View giftForm() {
        Screens.mineMenu(main, "诺豆转赠");
        QuotaActivity quota = Screens.follow(main, QuotaActivity.class);
        return Screens.shown(quota, QuotaGiftFragment.class).getView();
    }

    @Test
    public void givesQuotaToAColleague() {
        View form = giftForm();
        Screens.type(form, R.id.et_user_mobile, "13800000002");
        // The colleague's name is filled in by a lookup after the mobile is typed, so the amount
        // waits for it.
        Screens.waitUntil("the colleague's name", () -> ((EditText) form.findViewById(R.id.et_user_name)).length() > 0);
        Screens.type(form, R.id.tv_gift_money, "50");
        Screens.clickText(form, "转赠");
        // The confirmation is a popup window, so its button is found through Robolectric's latest
        // popup.
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.pop_btn);
        QuotaActivity quota = (QuotaActivity) form.getContext();
        payWith(quota, "135790");
        View result = Screens.shown(quota, PayResultFragment.class).getView();
        // The sender's balance falls by the 50 given, from 1250.00 to 1200.00.
        assertEquals(new BigDecimal("1200.00"), server.state.pay.balance(server.state.customersByMobile.get("13800000001"), "100002"));
        assertEquals(new BigDecimal("350.00"), server.state.pay.balance(server.state.customersByMobile.get("13800000002"), "100002"));

        // 继续转赠: the form again
        Screens.click(result, R.id.btn_return);
        View again = Screens.shown(quota, QuotaGiftFragment.class).getView();
        // The form reloads the balance after 继续转赠, so it must show the lowered 1200.00.
        Screens.waitUntil("the balance left", () -> Screens.texts(again).contains("1200.00"));

        // the welfare orders, opened later, list the gift as paid
        MainActivity later = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(later, "福利淘");
        Screens.click(Screens.shown(later, TaoWelfareFragment.class).getView(), R.id.title_right);
        Screens.clickText(Screens.shown(later, MyOrderDetailFragment.class).getView().findViewById(R.id.tab_layout), "转赠");
        WaybillJobTest.row(Screens.shown(later, MyOrderWelfareGiftFragment.class).getView(), R.id.recyclerView, "支付成功");
    }

    @Test
    public void aGiftToOnesOwnMobileOrToAnUnknownColleagueIsRefused() {
        View form = giftForm();
        Screens.type(form, R.id.et_user_mobile, "13800000001");
        // The customer's own mobile is refused as soon as it is typed, so the toast is read
        // without waiting.
        assertEquals("不能转赠给自己", ShadowToast.getTextOfLatestToast());
        Screens.type(form, R.id.et_user_mobile, "13900000077");
        // An unregistered number needs a server lookup, so the test waits for this refusal.
        Screens.waitUntil("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        Screens.type(form, R.id.tv_gift_money, "50");
        // After both refusals, typing an amount still leaves btn_add disabled.
        assertFalse(form.findViewById(R.id.btn_add).isEnabled());
    }
}
