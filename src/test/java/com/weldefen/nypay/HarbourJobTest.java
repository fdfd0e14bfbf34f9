/*
 * Pays a harbour room's rent and deposit end to end: the room form on HarbourFragment, the detail
 * page, the pay dialog, and the result page. The backend state is checked afterwards. The form
 * enables its button only once rent, count and deposit are all filled in.
 */
package com.weldefen.nypay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.nypay.ui.convenience.HarbourDetailFragment;
import com.weldefen.nypay.ui.convenience.HarbourFragment;
import com.weldefen.nypay.ui.convenience.HarbourResultFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J43: harbour payment, rent and deposit, from the Mine tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class HarbourJobTest {

    /**
     * A new server for each test, so the 1250.00 in account 100002 is the same every time.
     */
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
    public void rentAndDepositArePaidFromTheBalance() throws Exception {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        Screens.mineMenu(main, "便民服务", "海事支付");
        RecyclerView list = Screens.shown(main, HarbourFragment.class).getView().findViewById(R.id.rv_rent);
        // The room rows load asynchronously. The first laid-out row is used.
        Screens.waitUntil("the rooms", () -> list.getChildCount() > 0);
        View room = list.getChildAt(0);
        Screens.type(room, R.id.et_rent_price, "300");
        // The room count is typed into tv_rent_number, which takes typed input like the price
        // fields.
        Screens.type(room, R.id.tv_rent_number, "2");
        // the deposit is still empty: the room can't be taken yet
        assertFalse(room.findViewById(R.id.btn_exchange).isEnabled());
        // With the deposit typed in, all three fields are filled and btn_exchange can be clicked.
        Screens.type(room, R.id.et_rent_deposit, "200");
        Screens.screenshot(main, "J43-form");
        Screens.click(room, R.id.btn_exchange);

        View detail = Screens.shown(main, HarbourDetailFragment.class).getView();
        // 800.00 equals 2 × 300 plus the 200 deposit, and the room is shown as ×2.
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(List.of("¥800.00", "港湾公寓单间", "x2")));
        Screens.clickText(detail, "支付");
        // payFromAccount returns the pay line it confirmed. The 800.00 comes from 诺福.
        assertEquals("消费诺福：800.00", Screens.payFromAccount(main, "135790"));

        View result = Screens.shown(main, HarbourResultFragment.class).getView();
        assertTrue(Screens.texts(result).toString(), Screens.texts(result).containsAll(List.of("房租缴纳成功", "¥800.00")));
        // Account 100002 drops from 1250.00 by 800.00 to 450.00.
        assertEquals("450.00", server.state.customersByMobile.get("13800000001").record
                .getAsJsonObject("accounts").get("100002").getAsString());
    }
}
