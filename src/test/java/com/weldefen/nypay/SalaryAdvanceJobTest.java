package com.weldefen.nypay;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryFeePayFragment;
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryLendFragment;
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryNoticesDialogFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: a salary advance: the limit, the notices agreed, the fee's order taken to the cashier's quick pay. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void advanceFeeGoesToTheCashier() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "薪点贷");
        View lend = Screens.shown(main, AdvanceSalaryLendFragment.class).getView();
        Screens.waitUntil("the limit", () -> Screens.texts(lend).contains("¥3000.00"));
        Screens.click(lend, R.id.mBtnAdvSalary);
        Screens.click(Screens.shown(main, AdvanceSalaryNoticesDialogFragment.class).getView(), R.id.mBtnNoticesSalary);
        Screens.click(lend, R.id.mBtnAdvSalary);
        View fee = Screens.shown(main, AdvanceSalaryFeePayFragment.class).getView();
        assertEquals("工商银行（3445）", ((android.widget.TextView) fee.findViewById(R.id.mBankCodeTxt)).getText().toString());
        Screens.click(fee, R.id.mBtnPaySalaryFee);
        WelfarePayDialogFragment pay = Screens.shown(main, WelfarePayDialogFragment.class);
        RecyclerView types = pay.getView().findViewById(R.id.recycler_view_pay_type);
        Screens.waitUntil("the pay types", () -> types.findViewHolderForAdapterPosition(0) != null);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.click(pay.getView(), R.id.btn_pay_next);

        // the fee (1% of 3000, at least 10) is an order paid in cash: the bank's quick-pay page takes it
        JsonObject order = server.state.pay.orders().get(server.state.pay.orders().size() - 1).getAsJsonObject();
        assertEquals("30.00", order.get("amount").getAsString());
        WebView page = Screens.shown(main, WebViewFragment.class).getView().findViewById(R.id.global_webview);
        Screens.waitUntil("the bank's page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("orderNo=" + order.get("orderNo").getAsString() + "&amount=30.00"));
        State.Customer me = server.state.customersByMobile.get("13800000001");
        assertEquals(order.get("orderNo").getAsString(), me.list("advances").get(0).getAsJsonObject().get("tid").getAsString());
    }
}
