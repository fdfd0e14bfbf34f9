/*
 * Drives the credit-card repayment form from the Mine menu, paying from the customer's account
 * balance. fill logs in, waits for the 500.00 balance, fills in the card number, province, holder
 * name and amount, and then presses next. Because fill logs in itself, setUp only starts the
 * server, and the third test can log in as a different customer. A confirmed repayment is paid
 * with the password through QuotaJobTest.payWith. It is then checked on the result page, in the
 * server's balance and in the repayment history.
 */
package com.weldefen.nypay;

import android.view.View;

import com.weldefen.nypay.ui.bank.BankCreditRepayFragment;
import com.weldefen.nypay.ui.bank.BankCreditRepayHistoryListFragment;
import com.weldefen.nypay.ui.bank.BankCreditRepayResultFragment;
import com.weldefen.nypay.ui.convenience.SelectCityFragment;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: a credit card repaid from the 诺店 balance, then the repayment history. */
@RunWith(RobolectricTestRunner.class)
public class CreditRepayJobTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private View fill(String cardNo, String amount) {
        main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "信用卡还款");
        View form = Screens.shown(main, BankCreditRepayFragment.class).getView();
        Screens.waitUntil("the balance", () -> Screens.texts(form).contains("500.00"));
        Screens.type(form, R.id.et_bank_number, cardNo);
        Screens.click(form, R.id.select_city);
        BankCardJobTest.tapRow(Screens.shown(main, SelectCityFragment.class).getView().findViewById(R.id.recycle_select_city), "浙江省");
        Screens.type(form, R.id.et_name, "张伟");
        Screens.type(form, R.id.et_repay_number, amount);
        Screens.click(form, R.id.btn_next);
        return form;
    }

    @Test
    public void repaysACreditCardAndListsIt() {
        fill("6225880011112222", "200");
        // The confirmation opens as a popup window, so it is found through the application's
        // latest popup rather than as a dialog.
        Screens.waitUntil("the confirmation", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.repay);
        QuotaJobTest.payWith(main, "135790");
        View result = Screens.shown(main, BankCreditRepayResultFragment.class).getView();
        Screens.waitUntil("the result", () -> Screens.texts(result).contains("信用卡还款成功"));
        // Repaying 200 from 500.00 leaves 300.00 in the account.
        assertEquals(new BigDecimal("300.00"), server.state.pay.balance(server.state.customersByMobile.get("13800000001"), "100001"));

        main.onBackPressed();
        Screens.click(Screens.shown(main, BankCreditRepayFragment.class).getView(), R.id.title_right);
        View history = Screens.shown(main, BankCreditRepayHistoryListFragment.class).getView();
        // The history shows the card by its last four digits, 2222.
        Screens.waitUntil("the repayment listed", () -> Screens.texts(history).toString().contains("尾号2222"));
    }

    @Test
    public void anAmountOverTheBalanceOrADebitCardIsNotRepaid() {
        View form = fill("6217000011112222333", "600");
        // 600 is over the 500.00 balance, so the form refuses at once and no wait is needed.
        assertEquals("还款金额不能超过可用余额", ShadowToast.getTextOfLatestToast());
        Screens.type(form, R.id.et_repay_number, "200");
        Screens.click(form, R.id.btn_next);
        // This second refusal is waited for; it reports that the card number doesn't match the
        // selected card type.
        Screens.waitUntil("the refusal", () -> "卡号与所选卡类型不符".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal touched the balance.
        assertEquals(new BigDecimal("500.00"), server.state.pay.balance(server.state.customersByMobile.get("13800000001"), "100001"));
    }

    @Test
    public void theRoutesAskForABankCardAndAPayPassword() {
        // This customer is logged in directly, and the menu routes must prompt first for a bound
        // bank card and then for a pay password.
        main = Screens.startLoggedIn(server, "13800000014");
        Screens.mineMenu(main, "诺豆转让");
        Screens.waitUntil("the bind-bank prompt", () -> Screens.dialogWith(R.id.btn_confirm) != null);
        assertTrue(Screens.texts(Screens.dialogWith(R.id.btn_confirm).getWindow().getDecorView()).contains(main.getString(R.string.please_set_bind_bank_info)));
        // Cancelling the prompt leaves the Mine menu usable for the next route.
        WelfareMarketJobTest.tapDialog(R.id.btn_cancel);
        Screens.mineMenu(main, "信用卡还款");
        assertEquals(main.getString(R.string.please_set_pay_pwd), ShadowToast.getTextOfLatestToast());
    }
}
