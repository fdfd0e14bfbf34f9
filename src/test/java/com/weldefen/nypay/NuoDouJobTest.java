/*
 * Seeds one credit and one debit on customer 13800000001's account 100002 in the server state,
 * then walks the app from Mine into CouponWelfareDetailFragment and checks what it reads back. It
 * checks the balance, the signed log entries, the "sub" tab that shows only the debit, and the
 * filter panel opening and closing. Each test gets its own server from Screens.startServer and
 * shuts it down in tearDown, so the seeded entries never carry over between tests.
 */
package com.weldefen.nypay;

import android.view.View;

import com.weldefen.nypay.ui.details.CouponWelfareDetailFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22: NuoDou's balance and its log (all, in, out), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NuoDouJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The view of the log's tab of that type, once it shows. */
    private static View tab(String type, MainActivity main) {
        for (androidx.fragment.app.Fragment f : Screens.find(main.getSupportFragmentManager(), CouponWelfareDetailFragment.class)
                .getChildFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("extra_from_type")) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void showsTheBalanceAndTheEntriesInAndOut() {
        State.Customer customer = server.state.customersByMobile.get("13800000001");
        // Both entries are written into the server state before the app starts, so the first load
        // already includes them. The seeded 1250.00 plus 30 minus 12.5 gives the 1267.50 awaited
        // below.
        server.state.pay.credit(customer, "100002", new BigDecimal("30"), "福利发放", "W1");
        server.state.pay.debit(customer, "100002", new BigDecimal("12.5"), "订单支付", "P1");
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.click(MineJobTest.openMine(main).getView(), R.id.ll_pull_amt);
        View detail = Screens.shown(main, CouponWelfareDetailFragment.class).getView();
        Screens.waitUntil("the balance", () -> Screens.texts(detail).contains("1267.50"));
        // The log shows amounts with two decimals and a sign for the direction: the 12.5 debit
        // reads -12.50 and the 30 credit reads +30.00.
        Screens.waitUntil("the log", () -> Screens.texts(detail).containsAll(Arrays.asList("-12.50", "+30.00")));

        Screens.clickText(detail.findViewById(R.id.mPageTab), "支出");
        Screens.waitUntil("the expenses tab", () -> tab("sub", main) != null);
        // The "sub" tab must list the debit's remark and, as the next line checks, must not list
        // the credit's.
        Screens.waitUntil("the expenses", () -> Screens.texts(tab("sub", main)).contains("订单支付"));
        assertFalse(Screens.texts(tab("sub", main)).contains("福利发放"));

        // the filter opens its panel, whose button closes it
        Screens.clickText(detail, "筛选");
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("近一个月", "近半年")));
        Screens.clickText(detail, "确定");
        assertFalse(Screens.texts(detail).contains("近一个月"));
    }
}
