/*
 * Drives the pay-code screen opened from Mine and plays the till's part through
 * ServiceHandlers.tillScan. The till scans the code that shownCode decodes from the rendered QR
 * bitmap, the same way a real scanner would. The tests check the result screen and balance after a
 * charge, a refused over-balance charge, switching the paying account, and that a refresh replaces
 * the code and voids the old one. The QRPayFragment is kept in a field so tearDown can end it
 * before the server shuts down.
 */
package com.weldefen.nypay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldefen.nypay.ui.pay.QRPayFragment;
import com.weldefen.nypay.ui.pay.QRPayOfflineResultFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.ServiceHandlers;
import com.weldefen.stubserver.State;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** J47: the offline pay code, from the Mine tab's menu, scanned by a shop's till. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePayJobTest {

    private BackendServer server;
    /**
     * Set only by openPayCode. It stays null in a test that fails earlier, which is why tearDown
     * checks it.
     */
    private QRPayFragment pay;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        if (pay != null) {
            pay.onDestroy(); // the screen's end stops its poll, which would otherwise outlive the test
        }
        server.shutdown();
    }

    /** What the till's scanner reads off the screen: the code in the QR image. */
    private String shownCode(String after) throws Exception {
        ImageView qr = pay.getView().findViewById(R.id.iv_qr_pay);
        String[] code = new String[1];
        Screens.waitUntil("a pay code", () -> {
            if (qr.getVisibility() != View.VISIBLE || !(qr.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
            // RGBLuminanceSource takes the bitmap as packed ARGB ints, one per pixel and row by
            // row, so the array holds width times height entries; a 200 by 200 code needs 40000.
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            try {
                // The PURE_BARCODE hint tells the reader that the image holds only the code with
                // no surrounding content, so the reader does not search for it.
                code[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                        java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !code[0].equals(after);
        });
        return code[0];
    }

    /** The app's start, then Mine › 扫码付款: the pay code's screen. */
    private MainActivity openPayCode() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "扫码付款");
        pay = Screens.shown(main, QRPayFragment.class);
        return main;
    }

    @Test
    public void aTillScansTheCodeAndTheResultShowsTheAmountPaid() throws Exception {
        MainActivity main = openPayCode();
        // The till scans only after the screen shows 诺福余额 as the paying account, so the charge is
        // expected to land on account 100002.
        Screens.waitUntil("the pay type", () -> "诺福余额".equals(((TextView) pay.getView().findViewById(R.id.qr_pay_type)).getText().toString()));

        ServiceHandlers.tillScan(server, shownCode(null), "23.50", "便利店消费");

        QRPayOfflineResultFragment result = Screens.shown(main, QRPayOfflineResultFragment.class);
        assertEquals("23.50", ((TextView) result.getView().findViewById(R.id.cv_result_money)).getText().toString());
        assertTrue(Screens.texts(result.getView()).containsAll(java.util.List.of("便利店消费", "诺福余额")));
        // Account 100002 falls from its seeded 1250.00 by the 23.50 charge, giving 1226.50.
        assertEquals(new BigDecimal("1226.50"), server.state.pay.balance(server.state.customersByMobile.get("13800000001"), "100002"));
    }

    @Test
    public void aChargeOverTheBalanceIsAFailedTrade() throws Exception {
        openPayCode();
        ServiceHandlers.tillScan(server, shownCode(null), "5000.00", "便利店消费");
        // 5000.00 is more than the 1250.00 balance. The app shows the failure toast, stays on the
        // pay screen, and the balance is left unchanged.
        Screens.waitUntil("the failure", () -> "余额不足，支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isResumed());
        assertEquals(new BigDecimal("1250.00"), server.state.pay.balance(server.state.customersByMobile.get("13800000001"), "100002"));
    }

    @Test
    public void theSecondAccountTappedInThePayTypesPays() throws Exception {
        MainActivity main = openPayCode();
        String first = shownCode(null);
        // The account popup is first closed with iv_close and then opened again. This shows that
        // closing without a choice dismisses it and does not block a later pick.
        Screens.click(pay.getView(), R.id.select_pay_style);
        // closed without a choice, then opened again
        View types = Screens.popup();
        Screens.click(types, R.id.iv_close);
        assertFalse(types.isShown());
        Screens.click(pay.getView(), R.id.select_pay_style);
        Screens.tap(Screens.row(Screens.popup(), "钱包诺福"));
        assertEquals("钱包诺福", ((TextView) pay.getView().findViewById(R.id.qr_pay_type)).getText().toString());

        // shownCode(first) waits for the code to change after the account switch, so the till
        // scans the code issued for 钱包诺福.
        ServiceHandlers.tillScan(server, shownCode(first), "23.50", "便利店消费");
        Screens.shown(main, QRPayOfflineResultFragment.class);
        State.Customer me = server.state.customersByMobile.get("13800000001");
        // Both balances are joined into one string so a failure shows them together. Only account
        // 100011 is charged, and 100002 stays at 1250.00.
        assertEquals("776.50/1250.00", server.state.pay.balance(me, "100011") + "/" + server.state.pay.balance(me, "100002"));
    }

    @Test
    public void refreshingGivesAFreshCodeAndTheOldOneNoLongerPays() throws Exception {
        openPayCode();
        String old = shownCode(null);
        ((SmartRefreshLayout) pay.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        String fresh = shownCode(old);
        assertNotEquals(old, fresh);
        // A scan of the replaced code reaches the caller as BackendServer.Refusal thrown from
        // tillScan.
        assertThrows(BackendServer.Refusal.class, () -> ServiceHandlers.tillScan(server, old, "10.00", "便利店消费"));
    }
}
