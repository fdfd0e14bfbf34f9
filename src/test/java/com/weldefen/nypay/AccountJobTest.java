/*
 * Drives MainActivity under Robolectric through the account list, a conversion between two
 * accounts and the account flow, while a BackendServer started for each test answers the app's
 * calls and holds the balances the asserts read. Each test logs in as 13800000001 in setUp,
 * reaches screens through the Screens helpers, and checks both what is shown and the server's own
 * state. tearDown shuts the server down, so no test sees another's changes. The slow-network step
 * swaps in a handler that holds back the exchange list answer until a future completes, so that
 * the answer lands while another screen is on top.
 */
package com.weldefen.nypay;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.nypay.ui.details.DetailListFragment;
import com.weldefen.nypay.ui.details.ReceiptDisbursementFragment;
import com.weldefen.nypay.ui.exchange.ExchangeHistoryFragment;
import com.weldefen.nypay.ui.exchange.ExchangeMainFragment;
import com.weldefen.nypay.ui.home.MainFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.ui.user.AccountFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24 account overview, J25 conversion between accounts and J26 receipts and disbursements, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
public class AccountJobTest {

    private BackendServer server;
    /**
     * The customer behind the logged-in mobile, looked up once so that balance() can ask the
     * server's pay state about that customer's accounts.
     */
    private State.Customer customer;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        customer = server.state.customersByMobile.get("13800000001");
        main = Screens.startLoggedIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Reads a balance from the server, not the screen. toPlainString keeps the BigDecimal's scale
     * and never uses exponent form, so 99 held with two decimals compares as "99.00".
     */
    private String balance(String account) {
        return server.state.pay.balance(customer, account).toPlainString();
    }

    /** Mine › my account: the accounts listed, waiting for them. */
    private View openAccount() {
        Screens.click(MineJobTest.openMine(main).getView(), R.id.tv_u_account);
        View account = Screens.shown(main, AccountFragment.class).getView();
        RecyclerView rows = account.findViewById(R.id.rv_accounts);
        // The two rows are the two point accounts. The count is awaited because the list fills
        // only once the server's answer arrives, not when the fragment shows.
        Screens.waitUntil("the accounts", () -> rows.getAdapter().getItemCount() == 2);
        return account;
    }

    /** Taps the view in the account row that shows the name. */
    private void tapInRow(View account, String name, int id) {
        MineJobTest.tapRow(account.findViewById(R.id.rv_accounts), name, id);
    }

    @Test
    public void listsThePointAccountsAndQueriesOnesBalance() throws Exception {
        View account = openAccount();
        assertTrue(Screens.texts(account).containsAll(java.util.Arrays.asList("抵扣券", "诺券")));
        tapInRow(account, "抵扣券", R.id.btn_convert_query);
        // The first account's balance is asserted in whole units and the second with its cents, so
        // both text forms are checked.
        Screens.waitUntil("the balance", () -> Screens.texts(account).contains("200"));
        tapInRow(account, "诺券", R.id.btn_convert_query);
        Screens.waitUntil("the balance with its cents", () -> Screens.texts(account).contains("133.50"));
        Screens.screenshot(main, "J24-accounts");
    }

    /** Account › exchange: the amount typed and confirmed, then the pay password. */
    private ExchangeMainFragment convert(String amount) {
        tapInRow(openAccount(), "抵扣券", R.id.btn_exchange);
        ExchangeMainFragment exchange = Screens.shown(main, ExchangeMainFragment.class);
        Screens.waitUntil("the accounts to convert", () -> Screens.texts(exchange.getView()).contains("抵扣券"));
        Screens.type(exchange.getView(), R.id.et_ex_value, amount);
        Screens.click(exchange.getView(), R.id.btn_confirm);
        return exchange;
    }

    private void enterPayPwd(String payPwd) {
        // The dialog is looked up once to wait for it and again to use it, since the condition
        // lambda cannot hand it back. Typing goes to the dialog window's decor view because a
        // dialog's content is not under the activity's views.
        Screens.waitUntil("the pay password", () -> Screens.find(main.getSupportFragmentManager(), PayPwdInputDialogFragment.class) != null);
        PayPwdInputDialogFragment dialog = Screens.find(main.getSupportFragmentManager(), PayPwdInputDialogFragment.class);
        Screens.type(dialog.getDialog().getWindow().getDecorView(), R.id.cv_pay_input, payPwd);
        Screens.waitUntil("idle", () -> true);
    }

    @Test
    public void convertsPointsToNuoDouWithTheFeeOnTopAndListsTheOrder() {
        ExchangeMainFragment exchange = convert("100");
        android.widget.TextView left = exchange.getView().findViewById(R.id.tv_ex_left_balance_value);
        // Worked: the 抵扣券 account holds 200, 100 is converted and a fee of 1 is added on top, so
        // the preview leaves 200 − 100 − 1 = 99.
        Screens.waitUntil("the preview: the amount and its fee taken", () -> "99".equals(left.getText().toString()));
        enterPayPwd("135790");
        View result = Screens.shown(main, PayResultFragment.class).getView();
        Screens.waitUntil("the amount credited and taken",
                () -> Screens.texts(result).containsAll(java.util.Arrays.asList("兑换诺福", "100.00", "消耗抵扣券", "101")));
        // Server side: 200.00 − 101 = 99.00 in 100007, and 1250.00 + 100 = 1350.00 in 100002. The
        // 1250.00 is the untouched balance that the refusal test asserts.
        assertEquals("99.00", balance("100007"));
        assertEquals("1350.00", balance("100002"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the result page's entrance ends
        main.onBackPressed();
        Screens.click(Screens.shown(main, ExchangeMainFragment.class).getView(), R.id.title_right);
        View history = Screens.shown(main, ExchangeHistoryFragment.class).getView();
        Screens.waitUntil("the order listed", () -> Screens.texts(history).contains("抵扣券兑换诺福"));
        assertTrue(Screens.texts(history).contains("已完成"));

        // J26: the order's page shows the conversion
        Screens.clickText(history, "抵扣券兑换诺福");
        WebView page = Screens.shown(main, WebViewFragment.class).getView().findViewById(R.id.global_webview);
        Screens.waitUntil("the order's page", () -> Screens.Browser.of(page).page.contains("订单名称 抵扣券兑换诺福"));
        // The page text is passed as the failure message, so a missing line shows what the page
        // did hold.
        assertTrue(Screens.Browser.of(page).page, java.util.List.of("扣除 101.00", "手续费 1.00", "到账 100.00", "状态 已完成").stream()
                .allMatch(Screens.Browser.of(page).page::contains));

        // on a slow network: 兑换记录, back, 兑换记录 again; the list asked for on the way lands while it shows; back
        main.onBackPressed();
        // Completed only at the point where the test wants the held answer to arrive.
        CompletableFuture<Void> network = new CompletableFuture<>();
        BackendServer.Handler[] list = new BackendServer.Handler[1];
        // server.on's return value is kept in list[0], and the new handler blocks on the future
        // before handing the call to it. A one-element array is used because the lambda refers to
        // the value being assigned, which a plain local variable would not allow.
        list[0] = server.on("nuoyifu.trans.queryExchangePro", c -> {
            network.join();
            return list[0].handle(c);
        });
        main.onBackPressed();
        View kept = Screens.shown(main, ExchangeMainFragment.class).getView();
        androidx.viewpager.widget.ViewPager pager = kept.findViewById(R.id.viewpager);
        // The current adapter object is kept so that the wait below can tell, by identity, when
        // the late answer has installed a new one.
        Object pages = pager.getAdapter();
        Screens.click(kept, R.id.title_right);
        Screens.shown(main, ExchangeHistoryFragment.class);
        // Releases the held answer while the history screen is on top.
        network.complete(null);
        // Compares references, so it passes only once the pager has been given a different adapter
        // object, even if its pages look the same.
        Screens.waitUntil("the late list", () -> pager.getAdapter() != pages);
        main.onBackPressed();
        // After the late answer, going back must still show the exchange screen with its accounts.
        Screens.waitUntil("the accounts to convert", () -> Screens.texts(Screens.shown(main, ExchangeMainFragment.class).getView()).contains("抵扣券"));
    }

    @Test
    public void theExchangeScreenLeftAndItsProcessLetGoComesBackHome() {
        tapInRow(openAccount(), "抵扣券", R.id.btn_exchange);
        Screens.waitUntil("the accounts to convert", () -> Screens.texts(Screens.shown(main, ExchangeMainFragment.class).getView()).contains("抵扣券"));
        // The restored activity is expected to show MainFragment rather than the exchange screen.
        Screens.shown(Screens.restoreAfterProcessDeath(main), MainFragment.class);
    }

    @Test
    public void noAmountMoreThanTheBalanceOrAWrongPayPasswordMovesNothing() {
        // Zero is refused, with the error_exchange_value toast, before any pay password is asked
        // for.
        ExchangeMainFragment exchange = convert("0");
        assertEquals(main.getString(R.string.error_exchange_value), ShadowToast.getTextOfLatestToast());
        Screens.type(exchange.getView(), R.id.et_ex_value, "300");
        Screens.click(exchange.getView(), R.id.btn_confirm);
        // 300 is more than the 200 held in the account, so error_balance_less is shown.
        assertEquals(main.getString(R.string.error_balance_less), ShadowToast.getTextOfLatestToast());

        Screens.type(exchange.getView(), R.id.et_ex_value, "50");
        Screens.click(exchange.getView(), R.id.btn_confirm);
        enterPayPwd("111111");
        // The exact refusal toast is awaited, including its count of tries left.
        Screens.waitUntil("the refusal", () -> "支付密码错误，您还可以输入4次".equals(ShadowToast.getTextOfLatestToast()));
        // Both balances are unchanged after the refusal: 200.00 in 100007 and 1250.00 in 100002.
        assertEquals("200.00", balance("100007"));
        assertEquals("1250.00", balance("100002"));
    }

    @Test
    public void listsTheAccountsFlowFilteredAsAsked() {
        // A server-side credit of 30 and debit of 12.5 on 100002, added before the screen opens so
        // that its first load lists both.
        server.state.pay.credit(customer, "100002", new BigDecimal("30"), "福利发放", "W1");
        server.state.pay.debit(customer, "100002", new BigDecimal("12.5"), "订单支付", "P1");
        View account = openAccount();
        Screens.click(account, R.id.title_right);
        View flow = Screens.shown(main, ReceiptDisbursementFragment.class).getView();
        View list = Screens.shown(main, DetailListFragment.class).getView();
        Screens.waitUntil("the flow", () -> Screens.texts(list).contains("福利发放"));
        // Amounts carry a sign and two decimals: 30 shows as "+30.00" and 12.5 as "-12.50".
        assertTrue(Screens.texts(list).containsAll(java.util.Arrays.asList("+30.00", "-12.50")));

        // Opens the filter, picks the type_sub choice and confirms it. The wait then passes once
        // the credit row has gone, and the debit row is checked to remain.
        Screens.click(flow, R.id.ctv_filter);
        Screens.click(flow, R.id.type_sub);
        Screens.click(flow, R.id.pop_btn);
        Screens.waitUntil("the expenses alone", () -> !Screens.texts(list).contains("福利发放"));
        assertTrue(Screens.texts(list).contains("订单支付"));
    }
}
