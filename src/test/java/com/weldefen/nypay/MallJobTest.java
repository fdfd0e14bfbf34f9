/*
 * Drives MainActivity under Robolectric through the home tab, product search, the product detail
 * with its SKU dialog, and the buy-now order form with its cashier. A BackendServer started for
 * each test holds the catalogue, cart, orders and accounts that the asserts read. The static
 * helpers chain into one path. tapFirstGoods finds the shown tag page with shownPage and opens a
 * product. buyNow confirms its SKU and waits for the order form, order places the order and
 * returns the cashier, and typePayPwd and result finish the payment. lastOrder, account and
 * cartLines read the server's state back, so each test can check what its taps changed.
 */
package com.weldefen.nypay;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldefen.nypay.ui.coupon.CouponPayListFragment;
import com.weldefen.nypay.ui.home.HomeNewFragment;
import com.weldefen.nypay.ui.home.HomePageFragment;
import com.weldefen.nypay.ui.mall.ProductCheckDialogFragment;
import com.weldefen.nypay.ui.mall.ProductDetailFragment;
import com.weldefen.nypay.ui.mall.ProductSearchFragment;
import com.weldefen.nypay.ui.pay.OrderFillFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.WelfarePayDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.nypay.ui.set.MeAddressListFragment;
import com.weldefen.stubserver.BackendServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J09-J11 and J13: the home tab, search, product detail and the single-item order form. */
@RunWith(RobolectricTestRunner.class)
public class MallJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Taps the shown tag's first goods row; the home tab may lay out its pages again while it loads. */
    static void tapFirstGoods(MainActivity main) {
        // Looks the page up on every pass, since a reload can replace it. The lambda taps the row
        // itself and returns true only after tapping, so the tap is never made on a page that has
        // since gone.
        Screens.waitUntil("the first goods row", () -> {
            View page = shownPage(main).getView();
            // A page with no view yet, or whose first row is not laid out, gives null, and the
            // wait goes on.
            RecyclerView.ViewHolder row = page == null ? null : ((RecyclerView) page.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0);
            if (row != null) {
                Screens.tap(row.itemView);
            }
            return row != null;
        });
        Screens.waitUntil("idle", () -> true);
    }

    /** Taps the list's row at the position once it is laid out. */
    static void tapRow(Fragment f, int listId, int position) {
        RecyclerView list = f.getView().findViewById(listId);
        // Scrolling first lets the RecyclerView lay the row out, since
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        Screens.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        Screens.tap(list.findViewHolderForAdapterPosition(position).itemView);
        Screens.waitUntil("idle", () -> true);
    }

    /** The home tab's page showing now, once it shows its goods (a refresh replaces the pages). */
    static HomePageFragment shownPage(MainActivity main) {
        HomeNewFragment home = Screens.shown(main, HomeNewFragment.class);
        HomePageFragment[] page = new HomePageFragment[1];
        Screens.waitUntil("the tag's goods", () -> {
            // Every child page is checked, and when several qualify, the last one in the list
            // wins. isMenuVisible marks the page the pager shows now, and a laid-out first row
            // means its goods have loaded.
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof HomePageFragment && f.isAdded() && f.isMenuVisible() && f.getView() != null
                        && ((RecyclerView) f.getView().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0) != null) {
                    page[0] = (HomePageFragment) f;
                }
            }
            // The one-element array lets the lambda pass the found page out.
            return page[0] != null;
        });
        return page[0];
    }

    /** From the home tab's first goods (五常大米, 69.00), buy now, one of the default SKU: the order form. */
    static OrderFillFragment buyNow(MainActivity main) {
        tapFirstGoods(main);
        return buyNow(main, Screens.shown(main, ProductDetailFragment.class));
    }

    /** The same from that product's detail, once it shows, the order form once it shows its address and coupons. */
    static OrderFillFragment buyNow(MainActivity main, ProductDetailFragment detail) {
        // "东北新米" is text from the first product's detail, so the wait is for that product's data.
        Screens.waitUntil("the product", () -> Screens.texts(detail.getView()).contains("东北新米"));
        Screens.click(detail.getView(), R.id.mExchange);
        // Confirms the SKU dialog with its default choice.
        Screens.click(Screens.shown(main, ProductCheckDialogFragment.class).getView(), R.id.mBtnConfirm);
        OrderFillFragment fill = Screens.shown(main, OrderFillFragment.class);
        // Waits for the default address, the usable-coupon count and the 500 NuoDou, all of which
        // load after the form opens.
        Screens.waitUntil("the address and coupons", () -> Screens.texts(fill.getView()).containsAll(List.of("张伟", "1张可用", "可用诺豆 500")));
        return fill;
    }

    /** Places the order on the form and waits for the cashier's pay types. */
    static WelfarePayDialogFragment order(MainActivity main, Fragment form) {
        Screens.click(form.getView(), R.id.btn_buy);
        return Screens.shown(main, WelfarePayDialogFragment.class);
    }

    static void typePayPwd(MainActivity main, String pwd) {
        PayPwdInputDialogFragment input = Screens.shown(main, PayPwdInputDialogFragment.class);
        Screens.type(input.getView(), R.id.cv_pay_input, pwd);
        Screens.waitUntil("idle", () -> true);
    }

    static List<String> result(MainActivity main) {
        PayCommonResultFragment result = Screens.shown(main, PayCommonResultFragment.class);
        Screens.waitUntil("idle", () -> true);
        return Screens.texts(result.getView());
    }

    static JsonObject lastOrder(BackendServer server) {
        // The newest order is the last one in the server's list. With no orders, get(-1) throws.
        return server.state.pay.orders().get(server.state.pay.orders().size() - 1).getAsJsonObject();
    }

    static String account(BackendServer server, String mobile, String code) {
        // The account's balance as the server stores it: a string under the customer's accounts
        // object, keyed by account code.
        return server.state.customersByMobile.get(mobile).record.getAsJsonObject("accounts").get(code).getAsString();
    }

    @Test
    public void homeTabShowsBannerNoticeAndEachTagsGoodsAndRefreshes() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        HomeNewFragment home = Screens.shown(main, HomeNewFragment.class);
        View screen = home.getView();
        Screens.waitUntil("the notice and the goods", () -> Screens.texts(screen).containsAll(
                List.of("春节期间福利发放时间调整，请留意通知。", "热销", "生鲜", "五常大米 5kg")));
        // The banner's first child is its ViewPager, whose adapter holds one page per banner, two
        // here.
        ViewPager banner = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner)).getChildAt(0);
        Screens.waitUntil("the banner", () -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());

        // pulling down loads again
        server.state.data.getAsJsonArray("notices").get(0).getAsJsonObject().addProperty("noticeContent", "元旦放假通知");
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoRefresh();
        Screens.waitUntil("the new notice", () -> Screens.texts(screen).contains("元旦放假通知"));
        // again, and the user opens Mine before the answers come, then comes back to the new pages
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoRefresh();
        // Mine is opened while the second refresh is still outstanding, then tab 0 is opened
        // again.
        Screens.mineTab(main);
        Screens.tab(main, 0, HomeNewFragment.class);
        // the user waits for the pull's answers (the spinner stops, the tags are laid again) before picking a tag
        Screens.waitUntil("the reloaded tags", () -> ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).getState()
                == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        shownPage(main);
        Screens.clickText(screen.findViewById(R.id.mPageTab), "生鲜");
        // 生鲜 is the second tag, so the pager's current item is 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());
        HomePageFragment fresh = shownPage(main);
        // The page for the new tag lists only that tag's goods.
        assertTrue(Screens.texts(fresh.getView()).contains("智利车厘子 2kg"));
        assertFalse(Screens.texts(fresh.getView()).contains("五常大米 5kg"));
        tapRow(fresh, R.id.recycler, 0);
        ProductDetailFragment detail = Screens.shown(main, ProductDetailFragment.class);
        Screens.waitUntil("the product", () -> Screens.texts(detail.getView()).contains("JJ级"));

        // back, then another product
        Screens.click(detail.getView(), R.id.title_back);
        Screens.clickText(Screens.shown(main, HomeNewFragment.class).getView().findViewById(R.id.mPageTab), "热销");
        tapFirstGoods(main);
        ProductDetailFragment other = Screens.shown(main, ProductDetailFragment.class);
        Screens.waitUntil("the other product", () -> Screens.texts(other.getView()).contains("东北新米"));
    }

    @Test
    public void searchShowsHotWordsAndTheGoodsWhoseNameMatches() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.click(Screens.shown(main, HomeNewFragment.class).getView(), R.id.search_layout);
        ProductSearchFragment search = Screens.shown(main, ProductSearchFragment.class);
        Screens.waitUntil("the hot words", () -> Screens.texts(search.getView()).containsAll(List.of("大米", "食用油", "车厘子")));
        EditText box = search.getView().findViewById(R.id.cet_search);

        Screens.type(box, "手机");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word that matches no product gives the "查无结果" toast.
        Screens.waitUntil("nothing found", () -> "查无结果".equals(ShadowToast.getTextOfLatestToast()));

        Screens.type(box, "车厘");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil("the match", () -> Screens.texts(search.getView()).contains("智利车厘子 2kg"));
        // Matching is on the product name: "车厘" finds the cherries and not the rice.
        assertFalse(Screens.texts(search.getView()).contains("五常大米 5kg"));
        tapRow(search, R.id.rv_products, 0);
        ProductDetailFragment detail = Screens.shown(main, ProductDetailFragment.class);
        Screens.waitUntil("the product", () -> Screens.texts(detail.getView()).contains("JJ级"));
    }

    @Test
    public void detailAddsTheChosenSkuToTheCartCountsAddedUp() throws Exception {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        tapFirstGoods(main);
        ProductDetailFragment detail = Screens.shown(main, ProductDetailFragment.class);
        Screens.waitUntil("the product", () -> Screens.texts(detail.getView()).contains("东北新米"));
        Screens.screenshot(main, "J11-product-detail");

        Screens.click(detail.getView(), R.id.mAddShopCart);
        Screens.click(Screens.shown(main, ProductCheckDialogFragment.class).getView(), R.id.mBtnConfirm);
        Screens.waitUntil("added", () -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // Clears the last toast, or the next wait would pass on the first add's toast.
        ShadowToast.reset();
        Screens.click(detail.getView(), R.id.mAddShopCart);
        View check = Screens.shown(main, ProductCheckDialogFragment.class).getView();
        Screens.clickText(check, "2袋");
        // Picking 2袋 switches the price and stock to that SKU's 129.00 and 5.
        Screens.waitUntil("the SKU's price and stock", () -> Screens.texts(check).containsAll(List.of("¥129.00", "库存5件")));
        Screens.clickText(check, "+");
        Screens.click(check, R.id.mBtnConfirm);
        Screens.waitUntil("added again", () -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // the cart held 2 of the default SKU already
        assertEquals("[1 1011 3, 2 1031 1, 3 1012 2]", cartLines());
    }

    /** J11: the only spec unticked and the dialog closed, it opens again with its default and adds the spec picked. */
    @Test
    public void theSkuDialogReopensAfterItsOnlySpecWasUnticked() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        tapFirstGoods(main);
        ProductDetailFragment detail = Screens.shown(main, ProductDetailFragment.class);
        Screens.waitUntil("the product", () -> Screens.texts(detail.getView()).contains("东北新米"));
        Screens.click(detail.getView(), R.id.mAddShopCart);
        View unticked = Screens.shown(main, ProductCheckDialogFragment.class).getView();
        // 1袋 is ticked when the dialog first opens.
        assertTrue(((android.widget.CheckBox) Screens.withText(unticked, "1袋")).isChecked());
        Screens.clickText(unticked, "1袋");
        assertFalse(((android.widget.CheckBox) Screens.withText(unticked, "1袋")).isChecked());
        // The dialog is closed with its only spec unticked.
        Screens.click(unticked, R.id.mBtnClose);

        Screens.click(detail.getView(), R.id.mAddShopCart);
        View reopened = Screens.shown(main, ProductCheckDialogFragment.class).getView();
        // Reopening the dialog ticks the default spec again.
        assertTrue(((android.widget.CheckBox) Screens.withText(reopened, "1袋")).isChecked());
        Screens.clickText(reopened, "2袋");
        Screens.waitUntil("the SKU's price", () -> Screens.texts(reopened).contains("¥129.00"));
        Screens.click(reopened, R.id.mBtnConfirm);
        Screens.waitUntil("added", () -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // SKU 1011 keeps its 2, and 1012 is added once, so the add took the spec picked after
        // reopening.
        assertEquals("[1 1011 2, 2 1031 1, 3 1012 1]", cartLines());
    }

    private String cartLines() {
        StringBuilder out = new StringBuilder();
        // Each cart entry gives id, sku_id and nums. JsonElement.toString prints numbers bare and
        // strings quoted, and the separator goes in only after the first entry.
        server.state.customersByMobile.get("13800000001").list("cart").forEach(e -> out.append(out.length() == 0 ? "" : ", ")
                .append(e.getAsJsonObject().get("id")).append(' ').append(e.getAsJsonObject().get("sku_id"))
                .append(' ').append(e.getAsJsonObject().get("nums")));
        return "[" + out + "]";
    }

    /** J13 and the cashier's main path: the order at the product's price less the coupon, paid from 诺福. */
    @Test
    public void buyNowWithACouponOrdersAndPaysWithThePayPassword() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        OrderFillFragment fill = buyNow(main);
        Screens.click(fill.getView(), R.id.mCommonLayout);
        CouponPayListFragment coupons = Screens.shown(main, CouponPayListFragment.class);
        RecyclerView list = coupons.getView().findViewById(R.id.mRecyclerView);
        Screens.waitUntil("the coupons", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Ticks the first coupon's check button, then mBtnChange and the confirm dialog apply it.
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mCardCouponCheckButton));
        Screens.click(coupons.getView(), R.id.mBtnChange);
        Screens.click(Screens.dialogWith(R.id.btn_confirm).getWindow().getDecorView(), R.id.btn_confirm);
        // The coupon takes 10.00 off the price on the form.
        Screens.waitUntil("the discount", () -> Screens.texts(Screens.shown(main, OrderFillFragment.class).getView()).contains("-¥10.00"));
        // the second, not the default, address
        Screens.click(fill.getView(), R.id.edit_address);
        // The row is picked by the name 王芳, and the order then carries that address as A2.
        Screens.tap(Screens.row(Screens.shown(main, MeAddressListFragment.class).getView(), "王芳"));
        Screens.waitUntil("the picked address", () -> Screens.texts(Screens.shown(main, OrderFillFragment.class).getView()).contains("王芳"));

        WelfarePayDialogFragment pay = order(main, fill);
        // The cashier lists the 诺福 balance of 1250.00 alongside the other pay types.
        assertTrue(Screens.texts(pay.getView()).containsAll(List.of("诺福", "1250.00", "银行卡快捷支付", "微信支付", "支付宝")));
        JsonObject order = lastOrder(server);
        // Worked: 69.00 − 10.00 = 59.00, with status "00" before payment.
        assertEquals("59.00", order.get("amount").getAsString());
        assertEquals("00", order.get("status").getAsString());
        assertEquals("A2", order.getAsJsonObject("address").get("addrId").getAsString());

        Screens.click(pay.getView(), R.id.btn_pay_next);
        typePayPwd(main, "135790");
        assertTrue(result(main).contains("支付成功"));
        // The same JsonObject read before paying now has status "01", so the server updates the
        // order in place.
        assertEquals("01", order.get("status").getAsString());
        // Worked: 1250.00 − 59.00 = 1191.00 left in 100002.
        assertEquals("1191.00", account(server, "13800000001", "100002"));
        // The coupon that was used is now at status "02".
        assertEquals("02", server.state.customersByMobile.get("13800000001").list("coupons").get(0).getAsJsonObject().get("status").getAsString());
        // a buy-now leaves the cart alone
        assertEquals(2, server.state.customersByMobile.get("13800000001").list("cart").size());
    }

    /** NuoDou covering the whole price: nothing left to pay, the welfare account settles it after the pay password. */
    @Test
    public void nuoDouCoveringThePriceSkipsThePayTypes() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        OrderFillFragment fill = buyNow(main);
        // With the switch on, NuoDou covers the whole price, and btn_buy goes straight to the pay
        // password without the pay-type dialog.
        Screens.click(fill.getView(), R.id.switch_bean);
        Screens.click(fill.getView(), R.id.btn_buy);
        typePayPwd(main, "135790");
        assertTrue(result(main).contains("支付成功"));
        JsonObject order = lastOrder(server);
        assertEquals("0.00", order.get("amount").getAsString());
        assertEquals("01", order.get("status").getAsString());
        // Worked: 500 NuoDou − 69 = 431 left in 100001.
        assertEquals("431.00", account(server, "13800000001", "100001"));
    }

    /** Searches the word from home, opens the first product once it shows that text, and orders it by that button. */
    private static OrderFillFragment searchAndOrder(MainActivity main, String word, String shows, int button) {
        Screens.click(Screens.shown(main, HomeNewFragment.class).getView(), R.id.search_layout);
        ProductSearchFragment search = Screens.shown(main, ProductSearchFragment.class);
        EditText box = search.getView().findViewById(R.id.cet_search);
        // The hot words are awaited before typing, so that the search screen has finished loading.
        Screens.waitUntil("the hot words", () -> Screens.texts(search.getView()).contains("大米"));
        Screens.type(box, word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first result is opened, so the word given must bring the wanted product first.
        tapRow(search, R.id.rv_products, 0);
        ProductDetailFragment detail = Screens.shown(main, ProductDetailFragment.class);
        Screens.waitUntil("the product", () -> Screens.texts(detail.getView()).contains(shows));
        Screens.click(detail.getView(), button);
        Screens.click(Screens.shown(main, ProductCheckDialogFragment.class).getView(), R.id.mBtnConfirm);
        OrderFillFragment fill = Screens.shown(main, OrderFillFragment.class);
        // Only the 500 NuoDou line is awaited here, unlike in buyNow.
        Screens.waitUntil("the form", () -> Screens.texts(fill.getView()).contains("可用诺豆 500"));
        return fill;
    }

    /** NuoDou comes in whole beans: on a price with cents (79.90) the switch takes 80 and nothing is left to pay. */
    @Test
    public void nuoDouOnAPriceWithCentsTakesWholeBeans() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        OrderFillFragment fill = searchAndOrder(main, "食用油", "食用油 5L", R.id.mExchange);
        Screens.click(fill.getView(), R.id.switch_bean);
        Screens.click(fill.getView(), R.id.btn_buy);
        typePayPwd(main, "135790");
        assertTrue(result(main).contains("支付成功"));
        // With NuoDou covering the price, the order's amount to pay is zero.
        assertEquals("0.00", lastOrder(server).get("amount").getAsString());
    }

    /** A good that can be consigned: after paying, the result page offers consignment or picking it up now. */
    @Test
    public void aPaidConsignableGoodIsPickedUp() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        // This product is ordered through the mBtnChange button on its detail.
        OrderFillFragment fill = searchAndOrder(main, "提货券", "可寄售，可提货", R.id.mBtnChange);
        Screens.click(order(main, fill).getView(), R.id.btn_pay_next);
        typePayPwd(main, "135790");
        assertTrue(result(main).contains("支付成功"));

        // The result page's dialog is answered with btn_cancel, which here picks the good up.
        Screens.click(Screens.dialogWith(R.id.mTip).getWindow().getDecorView(), R.id.btn_cancel);
        Screens.waitUntil("picked up", () -> "提货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's order gets a pickTime once the good is picked up.
        assertTrue(lastOrder(server).has("pickTime"));
    }

    @Test
    public void closingTheCashierOffersToCancelTheOrder() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        WelfarePayDialogFragment pay = order(main, buyNow(main));
        // Closing the cashier brings up a dialog whose btn_cancel cancels the order.
        Screens.click(pay.getView(), R.id.iv_close_dialog);
        Screens.click(Screens.dialogWith(R.id.btn_cancel).getWindow().getDecorView(), R.id.btn_cancel);
        Screens.waitUntil("cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled order is at status "02".
        assertEquals("02", lastOrder(server).get("status").getAsString());
    }
}
