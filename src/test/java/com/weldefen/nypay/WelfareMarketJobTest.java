/*
 * Covers buying quota offers on the welfare market and handling welfare orders, against a seeded
 * BackendServer started fresh for each test. reserve() opens the market, orders the 95.00 offer
 * and waits on its detail screen. payByCard() and quickPay() then finish the open pay dialog by
 * its two routes, and orders() opens the order list from the market's title. Assertions look up
 * orders with sale() and account balances with balance(), so they check server state as well as
 * screens. Payments.setBankAnswerForTest switches the bank's answer in the quick-pay test.
 */
package com.weldefen.nypay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.weldefen.nypay.ui.home.TabTabWelfareFragment;
import com.weldefen.nypay.ui.home.TaoWelfareFragment;
import com.weldefen.nypay.ui.order.MyOrderWelfareBuyFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.ui.welfare.WelFareDetailFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.Payments;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29 and J30: buying quota on the welfare market, and the welfare orders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
public class WelfareMarketJobTest {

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

    /**
     * Reads one account balance for a customer, looked up by mobile, straight from the server's
     * payment state.
     */
    private BigDecimal balance(String mobile, String account) {
        return server.state.pay.balance(server.state.customersByMobile.get(mobile), account);
    }

    /** Reserves the seeded offer of 100 for 95.00 and returns the order's detail screen. */
    private View reserve() {
        Screens.mineMenu(main, "福利淘");
        RecyclerView offers = Screens.shown(main, TabTabWelfareFragment.class).getView().findViewById(R.id.rv_welfare);
        // Offers load asynchronously and rows are found by their price text, so both the wait and
        // the click search for "95.00".
        Screens.waitUntil("the offer", () -> BankCardJobTest.row(offers, "95.00") != null);
        Screens.click(BankCardJobTest.row(offers, "95.00"), R.id.btn_order);
        View detail = Screens.shown(main, WelFareDetailFragment.class).getView();
        // The confirm button is shown and enabled only once the total is ready, so this waits for
        // both before the caller taps it.
        Screens.waitUntil("the total", () -> detail.findViewById(R.id.btn_confirm_pay).isShown() && detail.findViewById(R.id.btn_confirm_pay).isEnabled());
        return detail;
    }

    @Test
    public void buysQuotaWithTheBoundCard() throws Exception {
        // Copies the seeded sale into a second offer with its own order number and amounts, so one
        // offer is left after the first is bought; deepCopy leaves the seeded order unchanged.
        JsonObject other = sale("WS202612010001").deepCopy();
        other.addProperty("orderNo", "WS202612030004");
        other.addProperty("amount", "180.00");
        other.addProperty("goodsAmt", "200.00");
        other.addProperty("transAmt", "180.00");
        other.addProperty("transDiscount", "9");
        server.state.pay.orders().add(other);
        // a customer who has read the market's explanation before
        com.weldefen.commons.SharedPreferencesManager.putTaoTip(org.robolectric.RuntimeEnvironment.getApplication(), true);
        View detail = reserve();
        assertTrue(Screens.texts(detail).containsAll(java.util.List.of("诺豆购买", "100.00")));
        Screens.screenshot(main, "J29-welfare-detail");
        Screens.click(detail, R.id.btn_confirm_pay);
        payByCard();
        // the detail closed before the result opened
        assertEquals(null, Screens.find(main.getSupportFragmentManager(), WelFareDetailFragment.class));
        // Account 100002 ends at 1350.00, which is 100 above the 1250.00 it holds when the payment
        // is refused in the quick-pay test. The seller's 100001 gets 94.05, which is 0.95 less
        // than the 95.00 paid.
        assertEquals(new BigDecimal("1350.00"), balance("13800000001", "100002"));
        assertEquals(new BigDecimal("94.05"), balance("13800000002", "100001"));
        // After payment the sold offer's orderState reads "13".
        assertEquals("13", sale("WS202612010001").get("orderState").getAsString());

        // the market, opened anew after the day's first purchase (its news line showing), lists the offer left
        MainActivity later = Screens.startLoggedIn(server, "13800000001");
        // A second MainActivity, logged in again, loads the market anew; the remaining 180.00
        // offer must be listed and must open its detail.
        Screens.mineMenu(later, "福利淘");
        RecyclerView offers = Screens.shown(later, TabTabWelfareFragment.class).getView().findViewById(R.id.rv_welfare);
        Screens.waitUntil("the offer left", () -> BankCardJobTest.row(offers, "180.00") != null);
        Screens.click(BankCardJobTest.row(offers, "180.00"), R.id.btn_order);
        Screens.shown(later, WelFareDetailFragment.class);
    }

    /** In the open pay dialog, the bound card and the pay password, until the result page shows success. */
    private void payByCard() {
        // Needs the pay dialog already shown: picks 银行卡支付 by its text, goes on to the password
        // step, enters the pay password through QuotaJobTest, then waits until the result text
        // contains 成功.
        View pay = Screens.shown(main, WelfarePayDialogFragment.class).getView();
        BankCardJobTest.tapRow(pay.findViewById(R.id.recycler_view_pay_type), "银行卡支付");
        Screens.click(pay, R.id.btn_pay_next);
        QuotaJobTest.payWith(main, "135790");
        View result = Screens.shown(main, PayResultFragment.class).getView();
        Screens.waitUntil("the result", () -> Screens.texts(result).toString().contains("成功"));
    }

    /** In the open pay dialog, quick pay to the bank's page, whose button goes back to the app. */
    private void quickPay() {
        View pay = Screens.shown(main, WelfarePayDialogFragment.class).getView();
        RecyclerView types = pay.findViewById(R.id.recycler_view_pay_type);
        // Pay types arrive asynchronously, so this waits for at least one row before scrolling.
        Screens.waitUntil("the pay types", () -> types.getAdapter().getItemCount() > 0);
        types.scrollToPosition(types.getAdapter().getItemCount() - 1); // the last: 快捷支付
        // After scrolling, the last attached child is checked for 快捷支付, because recycled child
        // indices are not adapter positions.
        Screens.waitUntil("quick pay", () -> Screens.texts(types.getChildAt(types.getChildCount() - 1)).contains("快捷支付"));
        Screens.tap(types.getChildAt(types.getChildCount() - 1));
        Screens.click(pay, R.id.btn_pay_next);
        // The bank's page is a web page; its 返回商户 button hands control back to the app, which then
        // shows the result.
        CashierJobTest.bankPage(main).tap("返回商户");
    }

    @Test
    public void quickPayIsRefusedByTheBankThenPaidFromTheOrdersOnceItTakesIt() {
        Screens.click(reserve(), R.id.btn_confirm_pay);
        quickPay();
        // With the bank's default answer the quick payment fails, and the buyer's balance stays at
        // 1250.00.
        assertTrue(MallJobTest.result(main).contains("支付失败"));
        assertEquals(new BigDecimal("1250.00"), balance("13800000001", "100002"));

        // From here on the bank accepts, so the retry from the orders list succeeds.
        Payments.setBankAnswerForTest(true);
        main.onBackPressed();
        // Going back from the result lands on the market, whose title button opens the orders.
        Screens.click(Screens.shown(main, TaoWelfareFragment.class).getView(), R.id.title_right);
        RecyclerView orders = Screens.shown(main, MyOrderWelfareBuyFragment.class).getView().findViewById(R.id.rv_list);
        Screens.waitUntil("the purchase the bank refused", () -> BankCardJobTest.row(orders, "支付失败") != null);
        // The refused purchase is found by its 支付失败 label, and its right button pays it again.
        Screens.click(BankCardJobTest.row(orders, "支付失败"), R.id.btn_right);
        quickPay();
        assertTrue(MallJobTest.result(main).contains("支付成功"));
        // The balances and state match the card purchase, so the retry completed the original
        // purchase exactly once.
        assertEquals(new BigDecimal("1350.00"), balance("13800000001", "100002"));
        assertEquals(new BigDecimal("94.05"), balance("13800000002", "100001"));
        assertEquals("13", sale("WS202612010001").get("orderState").getAsString());
    }

    @Test
    public void notCancellingAReservationReturnsToTheMarket() {
        Screens.click(reserve(), R.id.title_back);
        // The negative button keeps the reservation: the market reopens without the reserved
        // offer, shows 暂无数据, and the sale's state is "04".
        tapDialog(R.id.btn_Negative);
        View market = Screens.shown(main, TabTabWelfareFragment.class).getView();
        Screens.waitUntil("the market without the reserved offer", () -> Screens.texts(market).contains("暂无数据"));
        assertEquals("04", sale("WS202612010001").get("orderState").getAsString());
    }

    /** The welfare orders, from the market's title. */
    private RecyclerView orders() {
        // Opens the market, then its orders, and waits for at least one row; callers use child 0,
        // the pending purchase.
        Screens.mineMenu(main, "福利淘");
        Screens.click(Screens.shown(main, TaoWelfareFragment.class).getView(), R.id.title_right);
        RecyclerView orders = Screens.shown(main, MyOrderWelfareBuyFragment.class).getView().findViewById(R.id.rv_list);
        Screens.waitUntil("the pending purchase", () -> orders.getChildCount() > 0);
        return orders;
    }

    @Test
    public void paysAPendingPurchaseFromTheOrders() {
        // The first row's right button pays the pending purchase.
        Screens.click(orders().getChildAt(0), R.id.btn_right);
        payByCard();
    }

    @Test
    public void cancelsAPendingPurchaseFromTheOrders() {
        // The left button asks to cancel, and the dialog's positive button confirms.
        Screens.click(orders().getChildAt(0), R.id.btn_left);
        tapDialog(R.id.btn_Positive);
        // The cancel call is asynchronous: the wait covers it returning offer WS202612020002 to
        // state "11", and purchase WB202612020003 then reads "03".
        Screens.waitUntil("the offer back on sale", () -> "11".equals(sale("WS202612020002").get("orderState").getAsString()));
        assertEquals("03", sale("WB202612020003").get("orderState").getAsString());
        // the orders opened again load from the server and still read the purchase's state
        main.onBackPressed();
        Screens.click(Screens.shown(main, TaoWelfareFragment.class).getView(), R.id.title_right);
        RecyclerView reloaded = Screens.shown(main, MyOrderWelfareBuyFragment.class).getView().findViewById(R.id.rv_list);
        // The reloaded list must label the purchase 已撤销, which is read from the server's state.
        Screens.waitUntil("the cancelled purchase", () -> BankCardJobTest.row(reloaded, "已撤销") != null);
    }

    /**
     * Waits for a dialog that holds the given button id, then clicks that button through the
     * dialog window's decor view.
     */
    static void tapDialog(int button) {
        Screens.waitUntil("the dialog", () -> Screens.dialogWith(button) != null);
        Screens.click(Screens.dialogWith(button).getWindow().getDecorView(), button);
    }

    private JsonObject sale(String orderNo) {
        // Scans the server's orders linearly by orderNo; returns null when none matches, so
        // callers that chain get() need the order to exist.
        for (JsonElement e : server.state.pay.orders()) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
