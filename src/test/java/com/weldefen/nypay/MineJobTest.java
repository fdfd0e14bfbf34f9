/*
 * Checks the fourth tab of the bottom bar, the Mine tab. With a session, it shows profile text, a
 * balance and coupon counts fetched from the server, plus a menu the server supplies whose rows
 * open further screens. Without a session, tapping the tab starts LoginActivity and MineFragment
 * is never added. Every check that depends on the server first waits through Screens.waitUntil.
 */
package com.weldefen.nypay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.nypay.ui.guide.GuideActivity;
import com.weldefen.nypay.ui.guide.SplashActivity;
import com.weldefen.nypay.ui.home.MineFragment;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.ui.user.AccountFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: the Mine tab (profile, NuoDou balance, coupon counts, the server's menu), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Taps the Mine tab of the bottom bar and waits for its menu from the server. */
    static MineFragment openMine(MainActivity main) {
        // Child 3 of custom_tab_view is the fourth tab; the no-session test taps the same index.
        Screens.tap(((ViewGroup) main.findViewById(R.id.custom_tab_view)).getChildAt(3));
        MineFragment mine = Screens.shown(main, MineFragment.class);
        RecyclerView menu = mine.getView().findViewById(R.id.recycle_mine_menu);
        // The menu rows come from the server, so an empty adapter means the reply is not in yet.
        // Callers rely on rows being present when this returns.
        Screens.waitUntil("the server's menu", () -> menu.getAdapter().getItemCount() > 0);
        return mine;
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        tapRow(list, text, 0);
    }

    /** Taps the view (the row itself for 0) in the row of the list that shows the text. */
    static void tapRow(RecyclerView list, String text, int id) {
        View row = Screens.row(list, text);
        // An id of 0 means the row itself. Any other id must belong to a view inside the row, or
        // findViewById gives null to tap.
        Screens.tap(id == 0 ? row : row.findViewById(id));
        // The condition is already true, so this returns on its first check. It only passes
        // control through waitUntil before the caller looks at the next screen.
        Screens.waitUntil("idle", () -> true);
    }

    static String text(View root, int id) {
        // The view must be a TextView. A missing id or another view type fails the test with an
        // exception rather than an assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileBalancesAndTheServersMenu() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        View mine = openMine(main).getView();
        // Only the balance is waited for. Once it reads 1250.00, the name, company and coupon
        // counts are read without waiting.
        Screens.waitUntil("the balance and coupon counts", () -> text(mine, R.id.tv_account_value).equals("1250.00"));
        assertEquals("张伟", text(mine, R.id.tv_real_name));
        assertEquals("示例物流有限公司", text(mine, R.id.tv_u_company));
        assertEquals("2", text(mine, R.id.tv_common_coupon_value));
        assertEquals("3", text(mine, R.id.tv_special_coupon_value));

        tapRow(mine.findViewById(R.id.recycle_mine_menu), "我的账户");
        Screens.shown(main, AccountFragment.class);
    }

    @Test
    public void aJobItemOpensItsPageWithTheSessionAndTheSealedCard() {
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        tapRow(openMine(main).getView().findViewById(R.id.recycle_mine_menu), "灵活用工");
        // The page address is read from the WebInfo parcelled under extra_obj in the fragment's
        // arguments, not from a loaded page.
        String url = ((com.weldefen.nypay.bean.WebInfo) Screens.shown(main, WebViewFragment.class).getArguments().getParcelable("extra_obj")).url;
        // Passing the url as the message prints it if the token query is missing.
        assertTrue(url, url.contains("h5/flexiblejob?token="));
    }

    @Test
    public void withoutASessionTheMineTabAsksToLogIn() {
        SplashActivity splash = Screens.launch(SplashActivity.class, null);
        Screens.click(Screens.dialog().getWindow().getDecorView(), R.id.btn_confirm);
        MainActivity main = Screens.throughGuide(Screens.follow(splash, GuideActivity.class));
        Screens.tap(((ViewGroup) main.findViewById(R.id.custom_tab_view)).getChildAt(3));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        Screens.waitUntil("the log-in screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(Screens.find(main.getSupportFragmentManager(), MineFragment.class));
    }
}
