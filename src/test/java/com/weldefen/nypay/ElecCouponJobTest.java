/*
 * Checks the customer's e-voucher screens, reached from the Mine tab. row switches
 * MyCouponFragment to one of its two tabs and waits until a laid-out row shows the given name. The
 * first test then uses each voucher's action: copying a card code, opening a QR dialog, and
 * opening a voucher page in a WebView that is read through the Browser shadow. The last test
 * removes the vouchers from the server record before login to reach the empty state.
 */
package com.weldefen.nypay;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.nypay.ui.coupon.MyCouponFragment;
import com.weldefen.nypay.ui.coupon.MyElecCouponFragment;
import com.weldefen.nypay.ui.web.WebViewActivity;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J46: my e-vouchers, from the Mine tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Browser.class)
public class ElecCouponJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private View row(MyCouponFragment coupons, int tab, String name) {
        Screens.clickText(coupons.getView().findViewById(R.id.stl_coupon), tab == 0 ? "电子券" : "二维码券");
        // The tab's index is also its position among the child fragments, so the same number picks
        // both the tab text and the list.
        RecyclerView list = coupons.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_coupon);
        // A one-element array lets the lambda record the match, because locals that a lambda
        // captures must be effectively final.
        View[] found = new View[1];
        Screens.waitUntil(name, () -> {
            // Only the rows currently laid out are scanned, and if several match, the last one
            // found is returned.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(name)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void showsTheBoughtVouchersCopiesTheCardNumberAndShowsTheCodeToScan() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.click(Screens.mineMenu(main).getView(), R.id.myMenuCoupon);
        MyCouponFragment coupons = Screens.shown(main, MyCouponFragment.class);

        View card = row(coupons, 0, "京东E卡 100元");
        // The card number appears on screen with dashes.
        assertTrue(Screens.texts(card).contains("8866-2211-7788"));
        Screens.click(card, R.id.tv_coupon_num);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the code without those dashes, and the dialog shows the same code.
        assertEquals("JD100200300400", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Screens.texts(Screens.dialogWith(R.id.mContentTxt).getWindow().getDecorView()).contains("JD100200300400"));
        Screens.click(Screens.dialogWith(R.id.mContentTxt).getWindow().getDecorView(), R.id.mSureBt);
        Screens.waitUntil("the dialog closed", () -> Screens.dialogWith(R.id.mContentTxt) == null);

        Screens.click(row(coupons, 1, "星巴克中杯券"), R.id.tv_coupon_use);
        Dialog qr = Screens.dialogWith(R.id.image);
        // The QR dialog must hold an actual bitmap, not just an empty image view.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image)).getDrawable()).getBitmap());

        Screens.click(row(coupons, 1, "电影票兑换券"), R.id.tv_coupon_use);
        // This voucher opens a separate WebViewActivity rather than a dialog, and follow picks
        // that activity up from main.
        WebViewActivity page = Screens.follow(main, WebViewActivity.class);
        Screens.waitUntil("the voucher's page", () -> Screens.texts(page.getWindow().getDecorView()).contains("电影票兑换券"));
        Screens.Browser voucher = Screens.Browser.of((android.webkit.WebView) Screens.shown(page, WebViewFragment.class).getView().findViewById(R.id.global_webview));
        assertTrue(voucher.page, voucher.page.contains("券号 MV20261214002") && voucher.page.contains("面值 ¥50"));
    }

    @Test
    public void aCustomerWithoutVouchersSeesTheEmptyNotice() {
        server.state.customersByMobile.get("13800000001").record.remove("vouchers");
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.click(Screens.mineMenu(main).getView(), R.id.myMenuCoupon);
        MyCouponFragment coupons = Screens.shown(main, MyCouponFragment.class);
        MyElecCouponFragment tab = (MyElecCouponFragment) coupons.getChildFragmentManager().getFragments().get(0);
        // Both conditions must hold: the notice is shown and the list is gone, not merely empty.
        Screens.waitUntil("the empty notice", () -> tab.getView().findViewById(R.id.mNoticeWidget).getVisibility() == View.VISIBLE
                && tab.getView().findViewById(R.id.rv_coupon).getVisibility() == View.GONE);
    }
}
