/*
 * Drives MainActivity under Robolectric through giving a coupon to another customer and consigning
 * a good at a set price. A BackendServer started for each test holds the customer records the
 * asserts read. The give tests fill in the recipient's mobile, confirm, and type the pay password.
 * The consign test sets the price on the dialog's own keypad, then checks the seller's amount and
 * the good's stored price. Each test logs in as 13800000001 and shuts the server down afterwards.
 */
package com.weldefen.nypay;

import android.view.View;

import com.google.gson.JsonObject;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.nypay.ui.coupon.CouponChoiceFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.nypay.ui.welfare.AwayFragment;
import com.weldefen.nypay.ui.welfare.TransferDialogFragment;
import com.weldefen.nypay.ui.welfare.TransferFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J17: giving a coupon away to another customer, and consigning goods at a price. */
@RunWith(RobolectricTestRunner.class)
public class ConsignGiveJobTest {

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

    /** Mine › general coupons › the coupon's give button, to the recipient's form. */
    private View giveForm(String code) {
        Screens.click(Screens.mineTab(main), R.id.ll_common_coupon);
        View list = Screens.shown(main, CouponChoiceFragment.class).getView();
        // The row is found by the coupon code it shows, and its give button opens AwayFragment.
        Screens.click(Screens.row(list, code), R.id.mBtnTransAndSend);
        return Screens.shown(main, AwayFragment.class).getView();
    }

    private static void typePayPwd(MainActivity main, String pwd) {
        // Here the pay password is typed into the dialog fragment's own view, as returned by
        // Screens.shown.
        PayPwdInputDialogFragment input = Screens.shown(main, PayPwdInputDialogFragment.class);
        Screens.type(input.getView(), R.id.cv_pay_input, pwd);
        Screens.waitUntil("idle", () -> true);
    }

    @Test
    public void givesACouponToAnotherCustomer() {
        View form = giveForm("TY20260001");
        Screens.type(form, R.id.tv_gift_mobile, "13800000002");
        // Typing the mobile starts a lookup, and the wait passes once any name text has come back.
        Screens.waitUntil("the recipient's name", () -> ((TextView) form.findViewById(R.id.tv_gift_user_name)).getText().length() > 0);
        // The recipient's name is shown masked, as "*娜".
        assertTrue(Screens.texts(form).contains("*娜"));
        // the pay password put away unused (back) leaves no loading over the form
        Screens.click(form, R.id.btn_add);
        Screens.click(Screens.dialogWith(R.id.mOkTxt).getWindow().getDecorView(), R.id.mOkTxt);
        Screens.backOutOfPayPassword(main);
        assertFalse(Screens.dialog().isShowing());
        // A second attempt on the same form: the same confirm dialog, then the right password.
        Screens.click(form, R.id.btn_add);
        Screens.click(Screens.dialogWith(R.id.mOkTxt).getWindow().getDecorView(), R.id.mOkTxt);
        typePayPwd(main, "135790");
        assertTrue(Screens.texts(Screens.shown(main, PayCommonResultFragment.class).getView()).contains("赠送成功"));
        // The coupon has left the giver's record and now sits with the receiver at status "01".
        assertNull(Screens.coupon(server, "13800000001", "TY20260001"));
        assertEquals("01", Screens.coupon(server, "13800000002", "TY20260001").get("status").getAsString());
    }

    @Test
    public void anUnknownMobileOrAWrongPayPasswordGivesNothing() {
        View form = giveForm("TY20260001");
        Screens.type(form, R.id.tv_gift_mobile, "13900000000");
        // For a number with no customer, the test waits for the loading dialog to close. The name
        // then stays empty and the give button stays disabled.
        Screens.waitUntil("the lookup", () -> !Screens.dialog().isShowing());
        assertEquals("", ((TextView) form.findViewById(R.id.tv_gift_user_name)).getText().toString());
        assertFalse(form.findViewById(R.id.btn_add).isEnabled());

        Screens.type(form, R.id.tv_gift_mobile, "13800000002");
        Screens.waitUntil("the recipient's name", () -> ((TextView) form.findViewById(R.id.tv_gift_user_name)).getText().length() > 0);
        Screens.click(form, R.id.btn_add);
        Screens.click(Screens.dialogWith(R.id.mOkTxt).getWindow().getDecorView(), R.id.mOkTxt);
        typePayPwd(main, "111111");
        // A wrong password is refused with the tries-left toast, and the coupon is still the
        // giver's.
        Screens.waitUntil("the refusal", () -> "支付密码错误，您还可以输入4次".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Screens.coupon(server, "13800000001", "TY20260001"));
    }

    @Test
    public void consignsGoodsAtThePriceSet() throws Exception {
        Screens.click(Screens.row(MyGoodsJobTest.myGoods(main), "五常大米 5kg"), R.id.mBuyButton);
        // Confirming this dialog opens the transfer form, which loads its fees first.
        Screens.click(Screens.dialogWith(R.id.btn_confirm).getWindow().getDecorView(), R.id.btn_confirm);
        View form = Screens.shown(main, TransferFragment.class).getView();
        // texts(form).toString() joins the whole list, so "0.6" matches inside any shown text.
        Screens.waitUntil("the fee", () -> Screens.texts(form).toString().contains("0.6"));
        // with the fees the price dialog opens, with the top discount for goods ("22")
        View price = Screens.shown(main, TransferDialogFragment.class).getView();
        assertEquals("当前最高折扣为9.5折", ((TextView) price.findViewById(R.id.mDiscountTipTxt)).getText().toString());
        View keys = price.findViewById(R.id.mSafeKeyBoardView);
        Screens.screenshot(main, "J17-price-dialog");
        // 9 of the face value 69 is a discount of 1.3, refused by the form
        type(keys, "9", "确定");
        // The refusal arrives as a custom toast dialog, found by the id of its text view.
        Screens.waitUntil("the refusal", () -> Screens.dialogWith(R.id.wm_toast_custom_text) != null);
        TextView tip = Screens.dialogWith(R.id.wm_toast_custom_text).findViewById(R.id.wm_toast_custom_text);
        assertEquals("转让折扣需高于5折", tip.getText().toString());
        RecyclerView pad = keys.findViewById(R.id.mRecyclerView);
        // Taps the keypad entry at adapter position 3 before the next digits are typed.
        Screens.tap(pad.findViewHolderForAdapterPosition(3).itemView);
        type(keys, "6", "0", "确定");
        Screens.waitUntil("idle", () -> true);
        // what the seller gets: the price less the 0.6% fee
        assertTrue(Screens.texts(form).contains("¥59.64"));
        Screens.click(form, R.id.btn_add);
        Screens.click(Screens.dialogWith(R.id.tv_info_commit).getWindow().getDecorView(), R.id.tv_info_commit);
        typePayPwd(main, "135790");
        Screens.shown(main, PayCommonResultFragment.class);
        JsonObject goods = Screens.coupon(server, "13800000001", "SP20260001");
        assertEquals("03", goods.get("status").getAsString());
        // Status "03" and the price 60.00 are read from the good's record on the server after the
        // pay password.
        assertEquals("60.00", goods.getAsJsonObject("couponFee").get("couponPricing").getAsString());
    }

    /**
     * Taps each label's key in order, finding each key by its text within the keypad view.
     */
    private static void type(View keys, String... labels) {
        for (String key : labels) {
            Screens.tap(Screens.row(keys, key));
        }
    }
}
