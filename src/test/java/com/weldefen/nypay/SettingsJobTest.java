/*
 * Robolectric tests drive the settings screen end to end against a local stub backend. Each test
 * logs a customer in, reaches SetFragment from the home tab or through the Mine tab, acts on one
 * entry, and then checks both the UI and the server's recorded state. Setup gives every test a new
 * server and clears the static Constant fields, because those statics outlive any single activity.
 * Answers arrive asynchronously, so assertions wait through Screens.settle or Screens.waitUntil
 * first.
 */
package com.weldefen.nypay;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.ui.home.MineFragment;
import com.weldefen.nypay.ui.set.LoginPwdSetFragment;
import com.weldefen.nypay.ui.set.SetFragment;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.ui.user.PhoneLoginFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J07 (from Settings), J08 (from Settings) and J51: the settings hub, reached from the home and Mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * A new server is started for each test; assertions read its state field to check server-side
     * effects such as sessions, SMS codes and stored password digests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Static globals survive between tests in the same JVM, so theme, logo and company values
        // from an earlier test would otherwise leak into the next login.
        Constant.resetGlobalVariate();
        // The version map is nulled as well, so the version check starts empty and must be fetched
        // again from this test's server.
        Constant.mVersionMap = null;
    }

    @After
    public void tearDown() {
        // The server is stopped after every test so the next setUp can start a new one.
        server.shutdown();
    }

    /** Mine › btn_setting: the settings screen. */
    private static View settingsFromMine(MainActivity main) {
        // Child 3 of the custom tab bar is tapped to show MineFragment before its btn_setting can
        // be clicked.
        Screens.tap(((ViewGroup) main.findViewById(R.id.custom_tab_view)).getChildAt(3));
        Screens.click(Screens.shown(main, MineFragment.class).getView(), R.id.btn_setting);
        View set = Screens.shown(main, SetFragment.class).getView();
        // Pending work is allowed to run so SetFragment has filled in its items before callers
        // read them.
        Screens.settle(main);
        return set;
    }

    /** J51: Home › btn_pay_setting shows the customer and the newer version; safe_exit ends the session on both sides. */
    @Test
    public void settingsShowTheCustomerAndLogOut() {
        // A version far above the installed one makes the server report a newer release, which
        // turns on the iv_version mark and the update offer.
        server.state.version.addProperty("adr-version", "9999");
        MainActivity main = Screens.startLoggedIn(server, "13800000001");
        // The token is captured before logout so the test can later prove that the server dropped
        // this exact session.
        String token = UserRepository.getToken(main);
        // the home tab loads again while the user opens Settings; its answers come while it is away
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.smart_refresh)).autoRefresh();
        // btn_pay_setting is searched from the window's decor view because it lives on the home
        // tab, not inside a fragment view held here.
        Screens.click(main.getWindow().getDecorView(), R.id.btn_pay_setting);
        View set = Screens.shown(main, SetFragment.class).getView();
        Screens.settle(main);
        // The masked number keeps the first three and last four digits of 13800000001, giving
        // 138****0001.
        assertTrue(Screens.texts(set).contains("138****0001"));
        assertEquals(View.VISIBLE, set.findViewById(R.id.iv_version).getVisibility());
        assertEquals(main.getString(R.string.set_title_version), ((TextView) set.findViewById(R.id.tv_version_title)).getText().toString());
        // The dialog count is taken before the click, so the next assertion proves a new dialog
        // opened rather than one left over from login.
        int offers = ShadowDialog.getShownDialogs().size();
        Screens.click(set, R.id.set_version);
        assertTrue(ShadowDialog.getShownDialogs().size() > offers && Screens.dialogWith(R.id.tv_dialog_content) != null);
        // the optional update's second button closes it
        Dialog offer = Screens.dialogWith(R.id.tv_dialog_content);
        Screens.click(offer.getWindow().getDecorView(), R.id.btn_Negative);
        assertFalse(offer.isShowing());

        Screens.click(set, R.id.safe_exit);
        Screens.shown(Screens.follow(main, LoginActivity.class), PhoneLoginFragment.class);
        assertNull(server.state.byToken(token));
        assertNull(UserRepository.getToken(main));
    }

    /** J07: Settings › set_login_pwd sets the login password by SMS code (a short code is refused first); the item's mark goes. */
    @Test
    public void loginPasswordIsSetFromSettings() {
        // a customer whom the company registered has no own login password yet
        MainActivity main = Screens.startLoggedIn(server, "13800000003");
        View set = settingsFromMine(main);
        // The visible status mark signals that this customer has no login password of their own
        // yet.
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_status_login_pwd).getVisibility());
        Screens.click(set, R.id.set_login_pwd);
        View form = Screens.shown(main, LoginPwdSetFragment.class).getView();
        Screens.settle(main);
        assertEquals("138****0003", ((TextView) form.findViewById(R.id.et_phone)).getText().toString());
        Screens.type(form, R.id.et_pwd, "mine2026");
        Screens.type(form, R.id.et_pwd_again, "mine2026");
        Screens.click(form, R.id.btn_sms_code);
        Screens.waitUntil("the SMS code", () -> server.state.pay.lastSms("13800000003") != null);
        // A three-digit code is refused on the device, with the user_error_sms toast, before the
        // password is submitted.
        Screens.type(form, R.id.et_sms_code, "123");
        Screens.click(form, R.id.bt_login_pwd_set);
        assertEquals(main.getString(R.string.user_error_sms), ShadowToast.getTextOfLatestToast());

        // The real code is read back from the stub server's SMS log for this number.
        Screens.type(form, R.id.et_sms_code, server.state.pay.lastSms("13800000003"));
        Screens.click(form, R.id.bt_login_pwd_set);
        // The form closes on success, which is the signal to go on asserting.
        Screens.waitUntil("the settings again", () -> Screens.find(main.getSupportFragmentManager(), LoginPwdSetFragment.class) == null);
        assertEquals("登录密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, Screens.shown(main, SetFragment.class).getView().findViewById(R.id.tv_status_login_pwd).getVisibility());
        // The comparison uses the lowercase mmd5 of the typed password, matching the lowercase
        // digest that the server stores under loginPwdMd5.
        assertEquals(EncodeUtil.mmd5("mine2026").toLowerCase(), server.state.customersByMobile.get("13800000003").secret("loginPwdMd5"));
    }

    /** J08: Settings › select_company switches to the other company and back; its name shows on the home and Mine tabs, its theme on Mine. */
    @Test
    public void companyIsSwitchedFromSettings() {
        MainActivity main = Screens.startLoggedIn(server, "13800000004");
        View set = settingsFromMine(main);
        // the entry opens the choice once the company list has come
        SignInJobTest.chooseSecondCompany(main, () -> Screens.tap(set.findViewById(R.id.select_company)));
        // A successful switch closes Settings and returns to the Mine tab.
        Screens.waitUntil("the Mine tab again", () -> Screens.find(main.getSupportFragmentManager(), SetFragment.class) == null);

        View mine = Screens.shown(main, MineFragment.class).getView();
        Screens.waitUntil("the company on the Mine tab", () -> Screens.texts(mine).contains("示例科技有限公司"));
        // The theme colour is taken from the company just chosen.
        assertEquals("1E6FD9", Constant.mThemeBgColor);
        // Child 0 of the tab bar is the home tab.
        Screens.tap(((ViewGroup) main.findViewById(R.id.custom_tab_view)).getChildAt(0));
        Screens.waitUntil("the company on the home tab",
                () -> Screens.texts(main.getWindow().getDecorView()).contains("示例科技有限公司"));

        // and back: the first company's own theme and logo
        View again = settingsFromMine(main);
        // Index 0 selects the first company to reverse the switch.
        SignInJobTest.chooseCompany(main, 0, () -> Screens.tap(again.findViewById(R.id.select_company)));
        Screens.waitUntil("the first company's theme", () -> "F5A623".equals(Constant.mThemeBgColor));
        // The logo URL is built on this test's server address, so it comes from the new company
        // data and not from an earlier run.
        assertEquals(server.url() + "static/image/logo-m001.png", Constant.mLogo);
    }
}
