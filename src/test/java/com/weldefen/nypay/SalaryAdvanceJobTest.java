/*
 * Walks a salary advance from the Mine tab's menu through the notices dialog and the fee's payment
 * at the bank's quick-pay page, then through the record's agreement and IOU pages. The first fee
 * payment ends in 支付失败 and leaves no advance. After setBankAnswerForTest(true) the retry succeeds
 * and opens one advance tied to the fee order. payTheFee serves both attempts and returns the
 * order the server recorded last. The Browser shadow named in Config fetches and runs the bank and
 * agreement pages.
 */
package com.weldefen.nypay;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryFeePayFragment;
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryLendFragment;
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryNoticesDialogFragment;
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryRecordListFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.Payments;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J33: a salary advance: the limit, the notices agreed, the fee's order taken to the cashier's quick pay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
public class SalaryAdvanceJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** From the fee's page, its pay button to the cashier's quick pay; returns the fee's order. */
    private JsonObject payTheFee(MainActivity main) {
        View fee = Screens.shown(main, AdvanceSalaryFeePayFragment.class).getView();
        // Before paying, the fee page must show the bound card. The text is compared exactly,
        // full-width brackets included.
        assertEquals("工商银行（3445）", ((android.widget.TextView) fee.findViewById(R.id.mBankCodeTxt)).getText().toString());
        Screens.click(fee, R.id.mBtnPaySalaryFee);
        WelfarePayDialogFragment pay = Screens.shown(main, WelfarePayDialogFragment.class);
        RecyclerView types = pay.getView().findViewById(R.id.recycler_view_pay_type);
        Screens.waitUntil("the pay types", () -> types.findViewHolderForAdapterPosition(0) != null);
        // A row has a view holder only once the list is laid out, so the first pay type is tapped
        // after the wait.
        Screens.tap(types.findViewHolderForAdapterPosition(0).itemView);
        Screens.click(pay.getView(), R.id.btn_pay_next);
        // the fee (1% of 3000, at least 10) is an order paid in cash: the bank's quick-pay page takes it
        JsonObject order = server.state.pay.orders().get(server.state.pay.orders().size() - 1).getAsJsonObject();
        assertEquals("30.00", order.get("amount").getAsString());
        // The bank page's 返回商户 button is run through the page's bridge call, after which the app
        // shows the result read below.
        CashierJobTest.bankPage(main).tap("返回商户");
        return order;
    }

    @Test
    public void advanceFeeGoesToTheCashier() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "薪点贷");
        View lend = Screens.shown(main, AdvanceSalaryLendFragment.class).getView();
        Screens.waitUntil("the limit", () -> Screens.texts(lend).contains("¥3000.00"));
        // The first tap opens the notices dialog. Once they are agreed, the same button is tapped
        // again to reach the fee page.
        Screens.click(lend, R.id.mBtnAdvSalary);
        Screens.click(Screens.shown(main, AdvanceSalaryNoticesDialogFragment.class).getView(), R.id.mBtnNoticesSalary);
        Screens.click(lend, R.id.mBtnAdvSalary);
        payTheFee(main);
        assertTrue(MallJobTest.result(main).contains("支付失败"));
        State.Customer me = server.state.customersByMobile.get("13800000001");
        // A failed fee leaves the customer's advances list empty.
        assertEquals(0, me.list("advances").size());

        // tried again, and the bank takes the fee this time: the advance is open, its limit to repay
        Payments.setBankAnswerForTest(true);
        // Going back returns to the lend screen, whose button must be enabled again before the
        // retry.
        main.onBackPressed();
        View again = Screens.shown(main, AdvanceSalaryLendFragment.class).getView();
        Screens.waitUntil("the limit again", () -> again.findViewById(R.id.mBtnAdvSalary).isEnabled());
        Screens.click(again, R.id.mBtnAdvSalary);
        JsonObject order = payTheFee(main);
        assertTrue(MallJobTest.result(main).contains("支付成功"));
        // The advance's tid equals the fee order's number, tying the advance to the payment that
        // opened it.
        assertEquals(order.get("orderNo").getAsString(), me.list("advances").get(0).getAsJsonObject().get("tid").getAsString());
        assertEquals(1, me.list("advances").size());
        main.onBackPressed();
        View repay = Screens.shown(main, AdvanceSalaryLendFragment.class).getView();
        // The lend screen now shows both the 3000.00 to repay and that order number.
        Screens.waitUntil("the advance to repay", () -> Screens.texts(repay).containsAll(java.util.List.of("¥3000.00", order.get("orderNo").getAsString())));

        // its record's IOU: the agreement with the customer's values, and from it the IOU of the advance
        Screens.click(repay, R.id.title_right);
        View records = Screens.shown(main, AdvanceSalaryRecordListFragment.class).getView();
        Screens.click(Screens.row(records, order.get("orderNo").getAsString()), R.id.showIouTv);
        Screens.Browser page = Screens.Browser.of((WebView) Screens.shown(main, WebViewFragment.class).getView().findViewById(R.id.global_webview));
        Screens.waitUntil("the agreement", () -> page.page.contains("预支工资服务协议"));
        // lastPaytime is in seconds, so it is multiplied by 1000 for Date. Formatted as yyyy-MM-dd
        // in the default time zone, it must match the repay date on both pages.
        String due = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(
                1000 * me.record.getAsJsonObject("salary").get("lastPaytime").getAsLong()));
        // The whole page is the assertion message, so a missing line shows what the page held.
        assertTrue(page.page, java.util.List.of("借款人 张伟", "单位 示例物流有限公司", "预支额度 ¥3000.00", "还款日 " + due)
                .stream().allMatch(page.page::contains));
        // 查看借条 follows a link from the agreement. Browser loads it as a new page, which replaces
        // page.
        page.tap("查看借条");
        Screens.waitUntil("the IOU", () -> page.page.contains("电子借条"));
        assertTrue(page.page, java.util.List.of("借条编号 " + order.get("orderNo").getAsString(), "借款人 张伟", "借款金额 ¥3000.00",
                "服务费 ¥30.00", "还款日 " + due, "状态 处理中").stream().allMatch(page.page::contains));
    }
}
