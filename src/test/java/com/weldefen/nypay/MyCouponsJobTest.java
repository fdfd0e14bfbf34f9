/*
 * Opens the common-coupon list from the Mine tab and takes an on-sale coupon off sale through the
 * confirm dialog. It checks both the toast and the coupon's status as held by the server. setUp
 * logs in before each test, so every test starts on MainActivity.
 */
package com.weldefen.nypay;

import android.view.View;
import android.view.ViewGroup;

import com.weldefen.nypay.ui.coupon.CouponChoiceFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J16: my pick-up coupons, listed by status, one taken off sale. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsJobTest {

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

    @Test
    public void listsMyCouponsAndTakesOneOffSale() {
        View mine = Screens.mineTab(main);
        Screens.click(mine, R.id.ll_common_coupon);
        CouponChoiceFragment list = Screens.shown(main, CouponChoiceFragment.class);
        View onSale = Screens.row(list.getView(), "TY20260002");
        assertTrue(Screens.texts(list.getView()).contains("TY20260001"));
        // The used coupon is absent from the default listing. It is looked for again only after
        // the title_right switch at the end.
        assertFalse(Screens.texts(list.getView()).contains("TY20250009"));

        Screens.click(onSale, R.id.mBtnTransAndSend);
        Screens.click(Screens.dialogWith(R.id.btn_confirm).getWindow().getDecorView(), R.id.btn_confirm);
        Screens.waitUntil("the coupon off sale", () -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's record proves the change, not the screen: the coupon's status is 01 after
        // it is taken off sale.
        assertEquals("01", Screens.coupon(server, "13800000001", "TY20260002").get("status").getAsString());

        Screens.click(list.getView(), R.id.title_right);
        // The used coupons are searched for across the whole window's decor view, not only the
        // list fragment's view.
        Screens.waitUntil("the used ones", () -> Screens.texts(main.getWindow().getDecorView()).contains("TY20250009"));
    }
}
