package com.weldefen.nypay;

import android.view.View;

import com.weldefen.nypay.ui.commodity.MyCommodityListFragment;

import com.google.gson.JsonObject;
import com.weldefen.nypay.ui.order.MyConsumptionDetailFragment;
import com.weldefen.nypay.ui.pay.ConsignOrderFillFragment;
import com.weldefen.nypay.ui.set.MeAddressListFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayCommonResultFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18: my goods, one taken off sale, one to be picked up to my address. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsJobTest {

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

    /** Mine › my goods: the first tab's list, all that I hold. */
    static View myGoods(MainActivity main) {
        Screens.click(Screens.mineTab(main), R.id.myMenuConsignment);
        return Screens.shown(main, MyCommodityListFragment.class).getView();
    }

    @Test
    public void listsMyGoodsAndTakesOneOffSale() {
        View list = myGoods(main);
        View onSale = Screens.row(list, "食用油 5L");
        // 取消 keeps it on sale
        Screens.click(onSale, R.id.mBuyButton);
        Screens.click(Screens.dialogWith(R.id.btn_cancel).getWindow().getDecorView(), R.id.btn_cancel);
        // Waiting for the dialog to close keeps the next dialogWith from finding this cancelled
        // dialog instead of the new question.
        Screens.waitUntil("the question closed", () -> Screens.dialogWith(R.id.btn_cancel) == null);
        Screens.click(onSale, R.id.mBuyButton);
        Screens.click(Screens.dialogWith(R.id.btn_confirm).getWindow().getDecorView(), R.id.btn_confirm);
        Screens.waitUntil("the goods off sale", () -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("01", Screens.coupon(server, "13800000001", "SP20260002").get("status").getAsString());
    }

    @Test
    public void picksUpGoodsToMyAddress() {
        Screens.click(Screens.row(myGoods(main), "五常大米 5kg"), R.id.mBuyButton);
        // Here the dialog's btn_cancel leads on to the order-fill screen rather than ending the
        // flow.
        Screens.click(Screens.dialogWith(R.id.btn_cancel).getWindow().getDecorView(), R.id.btn_cancel);
        ConsignOrderFillFragment fill = Screens.shown(main, ConsignOrderFillFragment.class);
        // The fill screen first shows the default address, which is loaded after the view appears.
        Screens.waitUntil("my address", () -> Screens.texts(fill.getView()).contains("张伟"));
        // the second, not the default, address
        Screens.click(fill.getView(), R.id.edit_address);
        Screens.tap(Screens.row(Screens.shown(main, MeAddressListFragment.class).getView(), "王芳"));
        // The fill screen is looked up again after returning from the address list. The picked
        // address must be on it before buying.
        Screens.waitUntil("the picked address", () -> Screens.texts(Screens.shown(main, ConsignOrderFillFragment.class).getView()).contains("王芳"));
        Screens.click(fill.getView(), R.id.btn_buy);
        PayPwdInputDialogFragment input = Screens.shown(main, PayPwdInputDialogFragment.class);
        // a wrong pay password is refused: the goods stay mine, not picked up
        Screens.type(input.getView(), R.id.cv_pay_input, "111111");
        // 111111 is refused and the toast reports the tries left. The next line checks that the
        // item is still 01.
        Screens.waitUntil("the refusal", () -> "支付密码错误，您还可以输入4次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("01", Screens.coupon(server, "13800000001", "SP20260001").get("status").getAsString());
        // The correct password goes into the same input view, which stays up after a refusal.
        Screens.type(input.getView(), R.id.cv_pay_input, "135790");
        View result = Screens.shown(main, PayCommonResultFragment.class).getView();
        assertTrue(Screens.texts(result).contains("提货成功"));
        JsonObject goods = Screens.coupon(server, "13800000001", "SP20260001");
        assertEquals("05", goods.get("status").getAsString());
        // A2 is the id of the address picked from the list, so the server recorded the second
        // address and not the default one.
        assertEquals("A2", goods.getAsJsonObject("pickupAddress").get("addrId").getAsString());

        // 下一步: the order the goods were bought in
        Screens.click(result, R.id.mBtnNext);
        // Finding the order number on the detail screen is the check that Next opened the order
        // the goods were bought in.
        Screens.row(Screens.shown(main, MyConsumptionDetailFragment.class).getView(), "PT202611100001");
    }
}
