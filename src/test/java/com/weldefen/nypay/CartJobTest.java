/*
 * Drives the cart tab of the running app against a local backend server, and checks each action
 * both on screen and in the customer record the server stores. setUp starts the server, logs the
 * customer in, opens the cart tab and waits for both seeded goods to render, so every test begins
 * on a loaded cart. row and lines are the two read paths: row returns a bound list row, and lines
 * returns the server's cart array. Checkout reuses the order, payment-password and result helpers
 * from MallJobTest. The server is shut down after each test, so no state carries over.
 */
package com.weldefen.nypay;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldefen.model.vo.ShopCartItem;
import com.weldefen.nypay.ui.coupon.MulTypeCouponListFragment;
import com.weldefen.nypay.ui.home.ShopCartFragment;
import com.weldefen.nypay.ui.pay.MultipleOrderFillFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.set.MeAddressListFragment;
import com.weldefen.stubserver.BackendServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.weldefen.nypay.MallJobTest.account;
import static com.weldefen.nypay.MallJobTest.lastOrder;
import static com.weldefen.nypay.MallJobTest.order;
import static com.weldefen.nypay.MallJobTest.result;
import static com.weldefen.nypay.MallJobTest.typePayPwd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12: the cart (五常大米 69.00 x2, 车厘子 168.00 x1) and its checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {

    private BackendServer server;
    private MainActivity main;
    private ShopCartFragment cart;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        main = Screens.startLoggedIn(server, "13800000001");
        // The cart is the tab view's third child (index 2), and tapping it switches MainActivity
        // to ShopCartFragment.
        Screens.tap(((ViewGroup) main.findViewById(R.id.custom_tab_view)).getChildAt(2));
        cart = Screens.shown(main, ShopCartFragment.class);
        // The cart loads asynchronously, so the test waits for both product names instead of
        // asserting at once.
        Screens.waitUntil("the cart", () -> Screens.texts(cart.getView()).containsAll(List.of("五常大米 5kg", "智利车厘子 2kg")));
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private View row(int position) {
        RecyclerView list = cart.getView().findViewById(R.id.mRecyclerView);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has bound that
        // position, so this wait must come before the second call dereferences it.
        Screens.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonArray lines() {
        // Reading the server's cart array rather than the adapter proves that a change reached the
        // backend, not just the screen.
        return server.state.customersByMobile.get("13800000001").list("cart");
    }

    @Test
    public void checkoutWithAnAssignedCouponPaysTheDiscountedTotalAndEmptiesTheCart() {
        Screens.click(cart.getView(), R.id.mCheckBoxAll);
        // Selecting everything gives 69.00 × 2 + 168.00 = 306.0.
        assertTrue(Screens.texts(cart.getView()).contains("¥ 306.0"));
        Screens.click(cart.getView(), R.id.mClearing);
        MultipleOrderFillFragment fill = Screens.shown(main, MultipleOrderFillFragment.class);
        // the two general coupons, and the two assigned to the goods' categories
        Screens.waitUntil("the coupons", () -> Screens.texts(fill.getView()).containsAll(List.of("2张可用", "张伟")));

        Screens.click(fill.getView(), R.id.mAssignLayout);
        MulTypeCouponListFragment coupons = Screens.shown(main, MulTypeCouponListFragment.class);
        RecyclerView list = coupons.getView().findViewById(R.id.mRecyclerView);
        Screens.waitUntil("the coupons", () -> list.findViewHolderForAdapterPosition(0) != null);
        View coupon = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screens.texts(coupon).contains("MC002"));
        Screens.tap(coupon.findViewById(R.id.mCardCouponCheckButton));
        Screens.click(coupons.getView(), R.id.mBtnChange);
        Screens.click(Screens.dialogWith(R.id.btn_confirm).getWindow().getDecorView(), R.id.btn_confirm);
        MultipleOrderFillFragment back = Screens.shown(main, MultipleOrderFillFragment.class);
        // The chosen coupon takes 20.00 off, so 306.00 − 20.00 = 286.00.
        Screens.waitUntil("the discount", () -> Screens.texts(back.getView()).containsAll(List.of("-¥20.00", "¥286.00")));

        WelfarePayDialogFragment pay = order(main, back);
        JsonObject order = lastOrder(server);
        assertEquals("286.00", order.get("amount").getAsString());
        // The cart lines are already gone once the order is placed, before any payment is made.
        assertEquals(0, lines().size());
        Screens.click(pay.getView(), R.id.btn_pay_next);
        typePayPwd(main, "135790");
        assertTrue(result(main).contains("支付成功"));
        // 964.00 is the balance this account must show after the 286.00 payment.
        assertEquals("964.00", account(server, "13800000001", "100002"));
        // The second stored coupon must move to status 02 once payment succeeds, which shows that
        // the coupon's use reached the server.
        assertEquals("02", server.state.customersByMobile.get("13800000001").list("coupons").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void countChangesAndDeletesReachTheCart() {
        // The first row holds the rice at a count of 2, so one tap on "+" should leave 3.
        Screens.clickText(row(0), "+");
        RecyclerView list = cart.getView().findViewById(R.id.mRecyclerView);
        // the cart reloads with the count the server now holds
        Screens.waitUntil("the new count", () -> ((ShopCartItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).nums == 3);
        assertEquals(3, lines().get(0).getAsJsonObject().get("nums").getAsInt());
        Screens.click(row(1), R.id.tv_del);
        // The server and the list update separately, so each gets its own wait.
        Screens.waitUntil("the line gone", () -> lines().size() == 1);
        Screens.waitUntil("the row gone", () -> list.getAdapter().getItemCount() == 1);
    }

    /** A customer with no address adds one from the checkout: the form's add card opens the address list. */
    @Test
    public void aCheckoutWithNoAddressOpensTheAddressList() {
        // The addresses key is removed before checkout, so the fill form has no address to show
        // and offers the add card instead.
        server.state.customersByMobile.get("13800000001").record.remove("addresses");
        Screens.click(cart.getView(), R.id.mCheckBoxAll);
        Screens.click(cart.getView(), R.id.mClearing);
        MultipleOrderFillFragment fill = Screens.shown(main, MultipleOrderFillFragment.class);
        Screens.waitUntil("the add card", () -> fill.getView().findViewById(R.id.card_add_address).isShown());
        Screens.click(fill.getView(), R.id.card_add_address);
        Screens.shown(main, MeAddressListFragment.class);
    }
}
