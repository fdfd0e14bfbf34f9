/*
 * Drives the bank-card screens reached from the Mine tab against a BackendServer. The customer
 * already holds a card ending 3445. The main test binds a new deposit card with an SMS code read
 * from server state, makes it the default with the pay password, changes its mobile and unbinds
 * the old card. A second test checks that an unknown card number is refused. tapRow and row are
 * static so other job tests can find list rows by text.
 */
package com.weldefen.nypay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.weldefen.nypay.ui.bank.BankAddBindFragment;
import com.weldefen.nypay.ui.bank.BankBindDetailFragment;
import com.weldefen.nypay.ui.bank.MeBankFragment;
import com.weldefen.nypay.ui.convenience.SelectCityFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J31: the bank cards from the Mine tab: list, bind with the SMS code, set default, unbind. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        main = Screens.startLoggedIn(server, "13800000001");
        // setUp opens the bank card list, so every test begins on MeBankFragment.
        Screens.click(Screens.mineTab(main), R.id.myMenuBank);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Waits until a row with the text exists, taps it and waits again, so callers can look for the
     * next screen straight away.
     */
    static void tapRow(RecyclerView list, String text) {
        Screens.waitUntil(text, () -> row(list, text) != null);
        Screens.tap(row(list, text));
        Screens.waitUntil("idle", () -> true);
    }

    /**
     * Scans only the RecyclerView's attached children, so a row scrolled out of view counts as
     * absent. It returns the first child whose texts contain the text, or null if none does.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private View startBinding(String cardNo) {
        View cards = Screens.shown(main, MeBankFragment.class).getView();
        // Waiting for the existing card first ensures the list has loaded before the add button is
        // pressed.
        Screens.waitUntil("the card list", () -> Screens.texts(cards).contains("**** 3445"));
        Screens.click(cards, R.id.btn_add_bank);
        View form = Screens.shown(main, BankAddBindFragment.class).getView();
        Screens.type(form, R.id.et_bank_number, cardNo);
        Screens.tap(form.findViewById(R.id.rb_bank_type_deposit));
        return form;
    }

    @Test
    public void bindsSetsDefaultAndUnbindsCards() {
        View form = startBinding("6217000011112222333");
        // The form finds the bank from the card number; the bank name appearing shows the lookup
        // succeeded, and anUnknownCardIsRefused covers the failing case.
        Screens.waitUntil("the card's bank", () -> Screens.texts(form).contains("中国建设银行"));
        Screens.click(form, R.id.select_city);
        tapRow(Screens.shown(main, SelectCityFragment.class).getView().findViewById(R.id.recycle_select_city), "杭州市");
        Screens.type(form, R.id.et_mobile, "13900000009");
        Screens.click(form.findViewById(R.id.btn_sms), R.id.btn_sms_code);
        // The code typed is the server's record of the last SMS sent to that mobile, which is the
        // code the server expects back.
        Screens.waitUntil("the SMS", () -> server.state.pay.lastSms("13900000009") != null);
        Screens.type(form, R.id.et_sms_code, server.state.pay.lastSms("13900000009"));
        Screens.click(form, R.id.sure_bind_bank);

        RecyclerView cards = Screens.shown(main, MeBankFragment.class).getView().findViewById(R.id.bank_me_list);
        // Cards are listed masked to their last four digits, so the new card is found as "****
        // 2333".
        tapRow(cards, "**** 2333");
        View detail = Screens.shown(main, BankBindDetailFragment.class).getView();
        Screens.tap(detail.findViewById(R.id.switch_defalut_bank));
        // Making the card the default asks for the pay password, entered through
        // QuotaJobTest.payWith.
        QuotaJobTest.payWith(main, "135790");
        Screens.waitUntil("the default card", () -> Screens.texts(detail).contains(main.getString(R.string.be_default_bank)));
        Screens.click(detail, R.id.change_bank_mobile);
        // The mobile-change form opens in a PopupWindow, not a fragment, so it is found through
        // Robolectric's latest popup window.
        View change = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.type(change, R.id.et_phone, "13900000010");
        Screens.click(change.findViewById(R.id.btn_sms), R.id.btn_sms_code);
        Screens.waitUntil("the SMS", () -> server.state.pay.lastSms("13900000010") != null);
        Screens.type(change, R.id.et_sms_code, server.state.pay.lastSms("13900000010"));
        Screens.click(change, R.id.sure);
        Screens.waitUntil("the new mobile", () -> Screens.texts(detail).toString().contains("0010"));

        main.onBackPressed();
        // Going back refetches the list. The wait needs the new card's row and its default badge
        // to be visible.
        Screens.waitUntil("the list fetched again", () -> row(cards, "**** 2333") != null
                && row(cards, "**** 2333").findViewById(R.id.tv_bank_default).getVisibility() == View.VISIBLE);
        tapRow(cards, "**** 3445");
        Screens.click(Screens.shown(main, BankBindDetailFragment.class).getView(), R.id.title_right);
        // The unbind confirmation is answered through the button with id btn_cancel; the wait
        // below requires the old card to be gone and the new one still listed.
        WelfareMarketJobTest.tapDialog(R.id.btn_cancel);
        Screens.waitUntil("the card list without the old card", () -> Screens.shown(main, MeBankFragment.class) != null
                && row(cards, "**** 3445") == null && row(cards, "**** 2333") != null);
        // The server now holds exactly one card, the new one. Its number, flag and changed mobile
        // are joined into one string, so a failure shows all three at once.
        JsonArray left = server.state.customersByMobile.get("13800000001").list("cards");
        assertEquals("[6217000011112222333/00/13900000010]", "[" + left.get(0).getAsJsonObject().get("cardNo").getAsString() + "/"
                + left.get(0).getAsJsonObject().get("cardFlag").getAsString() + "/" + left.get(0).getAsJsonObject().get("mobile").getAsString() + "]");
        assertEquals(1, left.size());
    }

    @Test
    public void anUnknownCardIsRefused() {
        // The refusal comes during startBinding, with no field filled beyond the card number and
        // its type.
        startBinding("6200000011112222333");
        Screens.waitUntil("the refusal", () -> "暂不支持此卡种".equals(ShadowToast.getTextOfLatestToast()));
    }
}
