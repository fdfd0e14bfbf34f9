/*
 * Robolectric tests that drive the app's screens through the shared Screens helper against an
 * in-process stub backend, then check both what the screens show and the backend's JSON state.
 * Each test logs in as the same customer, opens a menu entry, follows fragments as they become
 * shown, and pays with the pay password typed through Screens. The backend is started fresh before
 * each test and shut down after it, so state assertions see only that test's changes. The static
 * row helper finds a list row by its text, polling until the row exists, and is package-visible so
 * other tests can use it.
 */
package com.weldefen.nypay;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.awbloan.AlreadyBuyFragment;
import com.weldefen.nypay.ui.awbloan.AlreadyMoneyFragment;
import com.weldefen.nypay.ui.awbloan.AlreadyTransferFragment;
import com.weldefen.nypay.ui.awbloan.AwbLoanDetailFragment;
import com.weldefen.nypay.ui.awbloan.AwbLoanDetailListFragment;
import com.weldefen.nypay.ui.awbloan.AwbLoanFundsDetailFragment;
import com.weldefen.nypay.ui.awbloan.AwbLoanMainFragment;
import com.weldefen.nypay.ui.awbloan.AwbTransferFragment;
import com.weldefen.nypay.ui.awbloan.ExpireAwbWithFragment;
import com.weldefen.nypay.ui.awbloan.ExpireOrderListFragment;
import com.weldefen.nypay.ui.awbloan.MyBuyFragment;
import com.weldefen.nypay.ui.awbloan.AwbPayDetailFragment;
import com.weldefen.nypay.ui.pay.PayOrderDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J34-J36: the freight wallet, the market of waybill transfers and the customer's own orders. */
@RunWith(RobolectricTestRunner.class)
public class WaybillJobTest {

    /**
     * Stub backend for the current test; its state field is read directly to check server-side
     * effects of each flow.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps waybills, orders and balances from leaking between tests.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void buysAWaybillOnTheMarket() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "运费结算单市场");
        // The market opens as a list fragment; the row is located by its title text rather than by
        // position.
        View list = Screens.shown(main, AwbLoanDetailListFragment.class).getView();
        Screens.tap(row(list, R.id.recycle_awb_detail, "华东线运费结算单").findViewById(R.id.ll_go_buy));
        View detail = Screens.shown(main, AwbPayDetailFragment.class).getView();
        Screens.waitUntil("the detail", () -> Screens.texts(detail).contains("示例商贸有限公司"));
        Screens.click(detail, R.id.awb_pay);
        View pay = Screens.shown(main, PayOrderDialogFragment.class).getView();
        // The pay dialog loads its pay types first; tapping pay while the progress bar is still
        // visible would act on an empty dialog.
        Screens.waitUntil("the pay types", () -> pay.findViewById(R.id.order_progressBar).getVisibility() != View.VISIBLE);
        Screens.click(pay, R.id.tv_pay);
        Screens.payPassword(main, "135790");
        View result = Screens.shown(main, PayResultFragment.class).getView();
        assertTrue(Screens.texts(result).contains(main.getString(R.string.pay_result_fare_trans_buy_success_content)));
        java.util.List<String> shown = Screens.texts(result);
        // Relies on the result texts listing a label immediately followed by its value, so the
        // entry after the annual-yield label must be a percentage.
        assertTrue(shown.toString(), shown.get(shown.indexOf("年化收益率") + 1).endsWith("%"));
        // After a successful purchase the first waybill belongs to customer C0001 and carries no
        // sale block, meaning it has left the market.
        JsonObject waybill = server.state.data.getAsJsonArray("waybills").get(0).getAsJsonObject();
        assertEquals("C0001", waybill.get("owner").getAsString());
        assertFalse(waybill.has("sale"));
        // The purchase is also reflected in customer 13800000002's account 100011, whose balance
        // must read exactly 1956.08 as a plain string.
        assertEquals("1956.08", server.state.customersByMobile.get("13800000002").record
                .getAsJsonObject("accounts").get("100011").getAsString());

        // it is listed among the customer's purchases, paid today
        Screens.click(result, R.id.btn_return);
        View market = Screens.shown(main, AwbLoanDetailListFragment.class).getView();
        Screens.click(market, R.id.title_right);
        // The title-right button of the market opens the customer's purchases; the row is matched
        // by the payment-date line built from today().
        row(Screens.shown(main, AlreadyBuyFragment.class).getView(), R.id.recycle_already_buy, "付款日期：" + today());
    }

    @Test
    public void aWrongPasswordThenCancellingLeavesTheOrderOnTheMarket() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "运费结算单市场");
        Screens.tap(row(Screens.shown(main, AwbLoanDetailListFragment.class).getView(), R.id.recycle_awb_detail, "华东线运费结算单")
                .findViewById(R.id.ll_go_buy));
        AwbPayDetailFragment detail = Screens.shown(main, AwbPayDetailFragment.class);
        Screens.waitUntil("the detail", () -> Screens.texts(detail.getView()).contains("示例商贸有限公司"));
        Screens.click(detail.getView(), R.id.awb_pay);
        View pay = Screens.shown(main, PayOrderDialogFragment.class).getView();
        Screens.waitUntil("the pay types", () -> pay.findViewById(R.id.order_progressBar).getVisibility() != View.VISIBLE);
        Screens.click(pay, R.id.tv_pay);
        // A wrong password must not pay: the backend answers with a refusal toast counting the
        // remaining tries.
        Screens.payPassword(main, "111111");
        Screens.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付密码错误，您还可以输入4次", ShadowToast.getTextOfLatestToast());
        // The order the dialog just created is the last one in the backend's order list; status 00
        // is what it keeps while unpaid.
        JsonObject order = server.state.pay.orders().get(server.state.pay.orders().size() - 1).getAsJsonObject();
        assertEquals("00", order.get("status").getAsString());

        // Backing out of the detail page asks whether to cancel; confirming moves the order to
        // status 02.
        detail.onBackPressed();
        Screens.waitUntil("the cancel question", () -> Screens.dialogWith(R.id.btn_Positive) != null);
        Screens.tap(Screens.dialogWith(R.id.btn_Positive).findViewById(R.id.btn_Positive));
        Screens.waitUntil("the cancel", () -> "02".equals(order.get("status").getAsString()));
        // Cancelling must release the waybill: its sale stays but no longer names a buying order.
        assertFalse(server.state.data.getAsJsonArray("waybills").get(0).getAsJsonObject().getAsJsonObject("sale").has("buyOrderNo"));
    }

    @Test
    public void drawsFromTheWalletAndTransfersTheOrderOn() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "运费钱包");
        View wallet = Screens.shown(main, AwbLoanMainFragment.class).getView();
        // The product list is a separate fragment that appears only once the wallet has loaded, so
        // the test waits for it before reading rows.
        Screens.waitUntil("the products", () -> Screens.find(main.getSupportFragmentManager(), ExpireOrderListFragment.class) != null);
        View product = row(Screens.shown(main, ExpireOrderListFragment.class).getView(), R.id.mSingleRecyclerView, "期限30天");
        // Estimated yield traced: 800.00 × 3.60% × 30 / 360 = 2.40, so the row shows 2.40.
        assertTrue(Screens.texts(product).toString(), Screens.texts(product).contains("预估2.40 元收益")); // 800.00 at 3.60% for 30 days
        Screens.tap(product);
        View form = Screens.shown(main, ExpireAwbWithFragment.class).getView();
        Screens.waitUntil("the amount", () -> "800.00".equals(((TextView) form.findViewById(R.id.mExtractValue)).getText().toString()));
        assertTrue(Screens.texts(form).toString(), Screens.texts(form).toString().contains("单笔最高3000.00元"));
        // the pay password put away unused (back) leaves no loading over the form
        Screens.click(form, R.id.mExtractButton);
        // Leaving the pay password with back must also dismiss any loading dialog, or the form
        // would stay blocked for the second try.
        Screens.backOutOfPayPassword(main);
        assertFalse(Screens.dialog().isShowing());
        Screens.click(form, R.id.mExtractButton);
        Screens.payPassword(main, "135790");
        View done = Screens.shown(main, AwbLoanDetailFragment.class).getView();
        assertTrue(Screens.texts(done).toString(), Screens.texts(done).contains("工商银行（3445）"));
        State.Customer me = server.state.customersByMobile.get("13800000001");
        // The whole 800.00 was drawn, so the wallet account 100011 is left at 0.00.
        assertEquals("0.00", server.state.pay.balance(me, "100011").toPlainString());

        // the draw order, due at 802.40, goes on the market from the due orders the result links to
        TextView link = done.findViewById(R.id.mResultTextLink);
        ((Spanned) Screens.reach(link).getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        View drawn = Screens.shown(main, AlreadyMoneyFragment.class).getView();
        // The draw order is due at 802.40 (800.00 principal plus 2.40 yield), which identifies its
        // row among the due orders.
        Screens.tap(row(drawn, R.id.recycle_already_money, "¥802.40").findViewById(R.id.iv_transfer));
        View transfer = Screens.shown(main, AwbTransferFragment.class).getView();
        Screens.type(transfer, R.id.et_trans_price, "790");
        // Typing 790 updates the amount received after the fee: 790 − 1.58 = 788.42, the fee being
        // 0.2% of 790.
        Screens.waitUntil("the fee", () -> "788.42".equals(((TextView) transfer.findViewById(R.id.tv_enter_amount)).getText().toString()));
        Screens.click(transfer, R.id.btn_transfer);
        Screens.payPassword(main, "135790");
        View result = Screens.shown(main, PayResultFragment.class).getView();
        JsonObject sale = server.state.data.getAsJsonArray("waybills").get(1).getAsJsonObject().getAsJsonObject("sale");
        assertEquals("790.00", sale.get("transAmt").getAsString());
        // The backend records the transfer price and the fee on the second waybill's sale,
        // matching the figures the form showed.
        assertEquals("1.58", sale.get("feeAmt").getAsString());

        // the draw order reads 转让中; it is listed among the customer's transfers, put on the market today, and is taken back from there
        Screens.click(result, R.id.btn_return);
        row(Screens.shown(main, AlreadyMoneyFragment.class).getView(), R.id.recycle_already_money, "转让中");
        // The purchases screen has tabs; switching to the transfers tab by its label shows the
        // customer's own listings.
        Screens.clickText(Screens.shown(main, MyBuyFragment.class).getView().findViewById(R.id.tab_my_buy),
                main.getString(R.string.awb_already_my_transfer));
        Screens.tap(row(Screens.shown(main, AlreadyTransferFragment.class).getView(), R.id.recycle_already_transfer, "上架日期：" + today())
                .findViewById(R.id.tv_cancel_order));
        WelfareMarketJobTest.tapDialog(R.id.btn_Positive);
        // Taking the listing back removes the sale block from the waybill entirely.
        Screens.waitUntil("taken back", () -> !server.state.data.getAsJsonArray("waybills").get(1).getAsJsonObject().has("sale"));

        // back on the result, 完成 goes back to the wallet, whose flow shows the draw
        main.onBackPressed();
        // From the result screen the title-right button returns to the wallet fragment held in
        // wallet, whose flow entry is then opened.
        Screens.click(Screens.shown(main, AwbLoanDetailFragment.class).getView(), R.id.title_right);
        Screens.click(wallet, R.id.mOrderDetailLayout);
        row(Screens.shown(main, AwbLoanFundsDetailFragment.class).getView(), R.id.mRecyclerView, "800.00");

        // from the wallet again: its flow and its due orders, each left by back, and a trip out of the app; it shows what is left
        Screens.click(Screens.shown(main, AwbLoanFundsDetailFragment.class).getView(), R.id.title_back);
        // Each sub-screen is opened and left with back in turn to check the wallet screen is still
        // shown and usable after each return.
        Screens.click(Screens.shown(main, AwbLoanMainFragment.class).getView(), R.id.mOrderedLayout);
        row(Screens.shown(main, AlreadyMoneyFragment.class).getView(), R.id.recycle_already_money, "¥802.40");
        main.onBackPressed();
        Screens.click(Screens.shown(main, AwbLoanMainFragment.class).getView(), R.id.mOrderDetailLayout);
        row(Screens.shown(main, AwbLoanFundsDetailFragment.class).getView(), R.id.mRecyclerView, "800.00");
        main.onBackPressed();
        Screens.click(Screens.shown(main, AwbLoanMainFragment.class).getView(), R.id.mOrderedLayout);
        Screens.click(Screens.shown(main, MyBuyFragment.class).getView(), R.id.title_back);
        // Sending the app to the background and back must keep the wallet shown with its remaining
        // balance and product list.
        Screens.background(main);
        Screens.foreground(main);
        View again = Screens.shown(main, AwbLoanMainFragment.class).getView();
        // The balance is 0.00 because the full 800.00 was drawn earlier in this test.
        assertEquals("0.00", ((TextView) Screens.reach(again.findViewById(R.id.mWelfareValueText))).getText().toString());
        Screens.shown(main, ExpireOrderListFragment.class);
    }

    /** On a slow network, 已有订单 tapped before the wallet has loaded does nothing; once it has, it opens the orders. */
    @Test
    public void theOrdersWaitForTheWallet() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        // Completing this future releases the delayed wallet request, giving the test control over
        // when the wallet finishes loading.
        CompletableFuture<Void> network = new CompletableFuture<>();
        // A one-slot array lets the lambda call the handler that server.on returns, which is only
        // known after the lambda has been created.
        BackendServer.Handler[] walletInfo = new BackendServer.Handler[1];
        // The replacement handler blocks on the future and then delegates to the handler returned
        // by server.on, so the reply content is unchanged and only delayed.
        walletInfo[0] = server.on("nuoyifu.fare.queryWalletInfo", c -> {
            network.join();
            return walletInfo[0].handle(c);
        });
        Screens.mineMenu(main, "运费钱包");
        Screens.click(Screens.shown(main, AwbLoanMainFragment.class).getView(), R.id.mOrderedLayout);
        // While the wallet request is held, the tap on the orders entry must leave the wallet
        // fragment shown.
        Screens.shown(main, AwbLoanMainFragment.class);
        network.complete(null);
        Screens.waitUntil("the products", () -> Screens.find(main.getSupportFragmentManager(), ExpireOrderListFragment.class) != null);
        // Once the product list proves the wallet has loaded, the same tap opens the orders
        // screen.
        Screens.click(Screens.shown(main, AwbLoanMainFragment.class).getView(), R.id.mOrderedLayout);
        Screens.shown(main, MyBuyFragment.class);
    }

    private static String today() {
        // Uses the default time zone and the yyyy-MM-dd pattern so the date matches the dates
        // shown in list rows.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** The row of the list that shows a text holding that one, once it shows. */
    static View row(View root, int listId, String text) {
        // Rows are searched in adapter order and the first whose texts contain the given text as a
        // substring is returned.
        RecyclerView list = root.findViewById(listId);
        // A one-slot array carries the matched row out of the lambda passed to waitUntil.
        View[] found = new View[1];
        Screens.waitUntil(text, () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Scrolling to each position and idling the main looper makes the RecyclerView lay
                // out and bind that row; without it, off-screen positions would have no view
                // holder.
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                
                // A null holder means the position is not laid out yet, so it is skipped and
                // retried on the next poll.
                if (holder != null && Screens.texts(holder.itemView).stream().anyMatch(t -> t.contains(text))) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        // Holds the row found by the last poll that succeeded.
        return found[0];
    }
}
