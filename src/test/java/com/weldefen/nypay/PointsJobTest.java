/*
 * Tests exchanging points for a coupon, from the Mine tab's 我的积分 row to the points card, the
 * coupon list, the coupon detail, the cashier dialog and the pay password. setUp only starts the
 * server; the test logs in itself, after fetching the customer record whose balance and coupons it
 * checks later. After paying, it polls the server until the points balance drops and looks for the
 * coupon among the customer's coupons. It then goes back to the transactions page and waits for
 * the exchange to appear in the records as 已完成.
 */
package com.weldefen.nypay;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.weldefen.nypay.ui.integral.ExchangeCouponDetailFragment;
import com.weldefen.nypay.ui.integral.ExchangeCouponsFragment;
import com.weldefen.nypay.ui.integral.IntegralExchangeRecordsFragment;
import com.weldefen.nypay.ui.integral.IntegralTransFragment;
import com.weldefen.nypay.ui.integral.IntegrationListFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J23: points exchanged for a coupon through the cashier, and the exchange records, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest {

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
    public void exchangesPointsForACouponThroughTheCashier() {
        // Fetched from live server state, so later reads of this same object see the balance and
        // coupons the payment changed.
        State.Customer customer = server.state.customersByMobile.get("13800000001");
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        MineJobTest.tapRow(MineJobTest.openMine(main).getView().findViewById(R.id.recycle_mine_menu), "我的积分");
        RecyclerView cards = Screens.shown(main, IntegrationListFragment.class).getView().findViewById(R.id.mRecyclerView);
        // The cards load after the page shows, so a row can only be tapped once the adapter has
        // items.
        Screens.waitUntil("the points cards", () -> cards.getAdapter().getItemCount() > 0);
        // The card's label is its balance. Paying 50 points for the 50元 coupon takes it from
        // 1250.00 to the 1200.00 checked below.
        MineJobTest.tapRow(cards, "1250.00积分");
        Screens.shown(main, IntegralTransFragment.class);
        View coupons = Screens.shown(main, ExchangeCouponsFragment.class).getView();
        RecyclerView list = coupons.findViewById(R.id.mRecyclerView);
        // At least two rows are needed, because the 100元 row is reached before the 50元 one is
        // tapped.
        Screens.waitUntil("the coupons that points buy", () -> list.getAdapter().getItemCount() >= 2);
        // the whole list, no empty-list notice under it: the second row's 兑换 is in sight
        assertFalse(Screens.texts(coupons).contains("暂无数据"));
        // Neither notice view may be visible, since either could sit over the list rows.
        assertFalse(coupons.findViewById(R.id.mNoticeWidget).isShown() || coupons.findViewById(R.id.notice).isShown());
        // reach fails unless the button is shown, lies inside its window and is at least 10dp each
        // way, so this proves the row's button is really visible.
        Screens.reach(Screens.row(list, "100元通用提货券").findViewById(R.id.mBuyButton));
        MineJobTest.tapRow(list, "50元通用提货券", R.id.mBuyButton);

        View detail = Screens.shown(main, ExchangeCouponDetailFragment.class).getView();
        assertTrue(Screens.texts(detail).contains("兑换详情"));
        // the NuoDou balance, once it arrives, offers its switch
        Screens.waitUntil("the NuoDou switch", () -> detail.findViewById(R.id.switch_bean).isShown());
        // on, the NuoDou pays the whole price; off again, the points do
        Screens.click(detail, R.id.switch_bean);
        // With the switch on, the points still needed read -50, the full price of the 50元 coupon.
        assertEquals("-50", ((TextView) detail.findViewById(R.id.mNeedQyValueTxt)).getText().toString());
        // Turned off again, so the points pay; the 1200.00 balance check depends on it.
        Screens.click(detail, R.id.switch_bean);
        Screens.click(detail, R.id.mBtnPay);
        // The cashier is a dialog fragment, so it is found through the manager, and its views live
        // under the dialog window's decor view.
        Screens.waitUntil("the cashier", () -> Screens.find(main.getSupportFragmentManager(), WelfarePayDialogFragment.class) != null);
        WelfarePayDialogFragment cashier = Screens.find(main.getSupportFragmentManager(), WelfarePayDialogFragment.class);
        // The card text appears only after the cashier has loaded it; the next button is tapped
        // only then.
        Screens.waitUntil("the points card", () -> Screens.texts(cashier.getDialog().getWindow().getDecorView()).contains("诺福"));
        Screens.click(cashier.getDialog().getWindow().getDecorView(), R.id.btn_pay_next);
        Screens.waitUntil("the pay password", () -> Screens.find(main.getSupportFragmentManager(), PayPwdInputDialogFragment.class) != null);
        Screens.type(Screens.find(main.getSupportFragmentManager(), PayPwdInputDialogFragment.class).getDialog()
                .findViewById(R.id.cv_pay_input), "135790");

        // Compared as a plain string, so the scale counts: 1200.00 matches, while 1200 would not.
        Screens.waitUntil("the points paid", () -> server.state.pay.balance(customer, "100002").toPlainString().equals("1200.00"));
        boolean got = false;
        for (JsonElement e : customer.list("coupons")) {
            // The |= keeps got true once any coupon has ruleId R1; entries with no ruleId compare
            // against null and leave it unchanged.
            got |= "R1".equals(e.getAsJsonObject().has("ruleId") ? e.getAsJsonObject().get("ruleId").getAsString() : null);
        }
        assertTrue("the coupon is the customer's", got);

        Screens.shown(main, PayCommonResultFragment.class);
        // Back from the result page returns to IntegralTransFragment, whose title_right opens the
        // records.
        main.onBackPressed();
        Screens.click(Screens.shown(main, IntegralTransFragment.class).getView(), R.id.title_right);
        View records = Screens.shown(main, IntegralExchangeRecordsFragment.class).getView();
        // The records load asynchronously, so the test waits for the coupon's name before checking
        // its status text.
        Screens.waitUntil("the exchange listed", () -> Screens.texts(records).contains("50元通用提货券"));
        assertTrue(Screens.texts(records).contains("已完成"));
    }
}
