/*
 * Exercises the log-in screen: SMS log-in, registration, password reset, password log-in and the
 * company choice. Each runs against a backend test server whose state the test reads to learn the
 * SMS and picture codes and to check the stored records. setUp clears the stored token and the
 * static globals, runs the application's initialisation and opens LoginActivity, so most tests
 * start logged out on that screen; smsCodeLogsIn instead starts from MainActivity and follows the
 * log-in screen it opens. Outcomes are judged by toast text, by the next started activity or by
 * server records. passwordForm and chooseCompany are static so other job tests can reuse them.
 */
package com.weldefen.nypay;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.ui.set.LoginPwdForgetFragment;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.ui.user.MerchantSelectDIalogFragment;
import com.weldefen.nypay.ui.user.PhoneLoginFragment;
import com.weldefen.nypay.ui.user.PwdLoginFragment;
import com.weldefen.nypay.ui.user.RegisterFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.stubserver.BackendServer;
import com.weldefen.stubserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04-J06 and J08 from the log-in screen: SMS log-in, register, a forgotten password, the company choice. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Clearing the cached user and the global variables keeps a token or company setting left
        // by an earlier test from skipping the log-in or changing the home tab.
        UserRepository.clearCache(RuntimeEnvironment.getApplication());
        Constant.resetGlobalVariate();
        // what SplashActivity does before any other screen opens
        NYApplication.getInstance().initAll();
        login = Screens.launch(LoginActivity.class, new Intent().putExtra("extra_from_type", 1));
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private View form(Class<? extends Fragment> type) {
        return Screens.shown(login, type).getView();
    }

    /** Taps the form's SMS button and returns the code the stand-in sent (the phone's owner reads it). */
    private String sms(View form, String mobile) {
        // The wait polls the server state until an SMS for that mobile is recorded; if the server
        // refuses the request, none appears and the wait fails under the label "the SMS code".
        Screens.click(form, R.id.btn_sms_code);
        Screens.waitUntil("the SMS code", () -> server.state.pay.lastSms(mobile) != null);
        return server.state.pay.lastSms(mobile);
    }

    /** Types the mobile and waits for the picture code the stand-in drew (the user reads it off the picture). */
    private String picture(View form, int mobileField, String mobile) {
        Screens.type(form, mobileField, mobile);
        // Both conditions must hold: the form shows its image-code row, and the server has stored
        // a code under this mobile in data.pictureCodes. The two has checks avoid a null before
        // the first code is drawn.
        Screens.waitUntil("the picture code", () -> form.findViewById(R.id.rl_img_code).getVisibility() == View.VISIBLE
                && server.state.data.has("pictureCodes") && server.state.data.getAsJsonObject("pictureCodes").has(mobile));
        return server.state.data.getAsJsonObject("pictureCodes").get(mobile).getAsString();
    }

    private void toast(String text) {
        // Only the latest toast is compared, so if the same text is already the latest toast the
        // wait passes at once; the label includes the latest toast so a mismatch shows what the
        // app actually said.
        Screens.waitUntil("the toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The log-in screen's 密码登录 tab, tapped, and the password form it shows. */
    static View passwordForm(LoginActivity login) {
        // The tab is found by its label from R.string.text_login_pwd, so the tap follows the
        // string resource rather than a tab position.
        Screens.clickText(login.findViewById(R.id.tabLayoutLogin), login.getString(R.string.text_login_pwd));
        return Screens.shown(login, PwdLoginFragment.class).getView();
    }

    private void logInWithPassword(String mobile, String password) {
        View form = passwordForm(login);
        Screens.type(form, R.id.et_phone, mobile);
        Screens.type(form, R.id.et_pwd, password);
        CheckBox promise = form.findViewById(R.id.ischeck_promise);
        // The box keeps its state on the same form between calls, so an unconditional tap on a
        // second try would untick it and block the log-in.
        if (!promise.isChecked()) { // ticked at an earlier try
            Screens.tap(promise);
        }
        Screens.click(form, R.id.login);
    }

    private MainActivity home(String company) {
        MainActivity main = Screens.follow(login, MainActivity.class);
        // The text is searched over the whole window, so the wait passes once the company name
        // shows anywhere on the home screen; the name also proves which company was chosen.
        Screens.waitUntil("the home tab with " + company, () -> Screens.texts(main.getWindow().getDecorView()).contains(company));
        return main;
    }

    /** Opens the company choice (again until it comes) and picks the second company. */
    static void chooseSecondCompany(FragmentActivity activity, Runnable open) {
        chooseCompany(activity, 1, open);
    }

    static void chooseCompany(FragmentActivity activity, int row, Runnable open) {
        // Each poll calls open again while the dialog is missing, and passes only once its list
        // has exactly two bound rows, so no row is tapped before both companies show. Callers
        // whose dialog opens by itself pass a no-op.
        Screens.waitUntil("the company choice", () -> {
            MerchantSelectDIalogFragment d = Screens.find(activity.getSupportFragmentManager(), MerchantSelectDIalogFragment.class);
            if (d == null) {
                open.run();
            }
            return d != null && d.getView() != null && ((RecyclerView) d.getView().findViewById(R.id.mPayTypeRecyclerView)).getChildCount() == 2;
        });
        View dialog = Screens.find(activity.getSupportFragmentManager(), MerchantSelectDIalogFragment.class).getView();
        // row is a child index in that RecyclerView, so 1 picks the second of the two rows
        // required above.
        Screens.tap(((RecyclerView) dialog.findViewById(R.id.mPayTypeRecyclerView)).getChildAt(row));
        Screens.click(dialog, R.id.mBtnPay);
    }

    /**
     * J04: the SMS code logs in from the home screen; a wrong one or an unknown mobile is refused with the
     * server's message. Back on the home screen the consent shows for a mobile that has none stored:
     * 取消 logs out to the log-in screen, and after the next log-in 同意 stores it.
     */
    @Test
    public void smsCodeLogsIn() {
        // the home screen of someone not logged in, whose company name opens the log-in screen above it
        MainActivity main = Screens.launch(MainActivity.class, null);
        // Tapping the company name while logged out opens LoginActivity above the home screen,
        // which backHome later expects to return to.
        Screens.click(main.getWindow().getDecorView(), R.id.companyName);
        login = Screens.follow(main, LoginActivity.class);

        View form = form(PhoneLoginFragment.class);
        // The promise box is ticked first; an SMS request for an unregistered mobile is then
        // refused with the server's toast and no code is sent.
        Screens.tap(form.findViewById(R.id.ischeck_promise));
        Screens.type(form, R.id.et_mobile, "13900000000");
        Screens.click(form, R.id.btn_sms_code);
        toast("该手机号未注册");

        Screens.type(form, R.id.et_mobile, "13800000001");
        String code = sms(form, "13800000001");
        // The wrong code is whichever of 123456 and 654321 differs from the one sent, so it can
        // never match by chance: if the server sent 123456, then 654321 is typed.
        Screens.type(form, R.id.et_sms_code, code.equals("123456") ? "654321" : "123456");
        Screens.click(form, R.id.login);
        toast("短信验证码错误或已失效");

        Screens.type(form, R.id.et_sms_code, code);
        Screens.click(form, R.id.login);
        backHome(main);
        // Finding the same Customer object by mobile and by the token stored on the device proves
        // that the token belongs to that customer.
        assertSame(server.state.customersByMobile.get("13800000001"), server.state.byToken(UserRepository.getToken(main)));

        // the consent, declined: the session ends and the log-in screen opens
        Screens.click(consent().getWindow().getDecorView(), R.id.tv_cancel);
        // Declining ends the session: a new LoginActivity is started from main and followed, and
        // no token remains stored.
        login = Screens.follow(main, LoginActivity.class);
        assertNull(UserRepository.getToken(main));

        // logged in again, the consent shows again; 同意 keeps the home screen and stores it for the mobile
        form = form(PhoneLoginFragment.class);
        Screens.tap(form.findViewById(R.id.ischeck_promise));
        Screens.type(form, R.id.et_mobile, "13800000001");
        Screens.type(form, R.id.et_sms_code, sms(form, "13800000001"));
        Screens.click(form, R.id.login);
        backHome(main);
        android.app.Dialog consent = consent();
        Screens.click(consent.getWindow().getDecorView(), R.id.btn_confirm);
        assertFalse(consent.isShowing());
        // No further started activity shows that confirming keeps the home screen instead of
        // opening another one.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertSame(server.state.customersByMobile.get("13800000001"), server.state.byToken(UserRepository.getToken(main)));
        // The privacy flag is stored per mobile, so it is looked up with the mobile that logged
        // in.
        assertTrue(SharedPreferencesManager.getPrivacyFlag(main, "13800000001"));
    }

    /**
     * The log-in screen closes and the home screen beneath comes back to the front: the app starts it with
     * CLEAR_TOP | SINGLE_TOP, which the platform delivers to the running one (onNewIntent, then its restart).
     */
    private void backHome(MainActivity main) {
        Screens.waitUntil("the home screen started", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flag check uses a bit mask, so other flags set on the intent do not break it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(login.isFinishing());
        // The transition is replayed by hand: the finished log-in screen is backgrounded, then
        // main is brought to the front with the captured intent.
        Screens.background(login);
        Screens.foreground(main, intent);
        View screen = main.getWindow().getDecorView();
        // Waiting for the company name shows that the home tab has loaded its data again after
        // coming back to the front.
        Screens.waitUntil("the home tab with the company", () -> Screens.texts(screen).contains("示例物流有限公司"));
    }

    /** The consent dialog over the home screen. */
    private static android.app.Dialog consent() {
        // The consent is recognised as the shown dialog holding a tv_cancel view; the lookup is
        // repeated after the wait so the lambda keeps no state.
        Screens.waitUntil("the consent", () -> Screens.dialogWith(R.id.tv_cancel) != null);
        return Screens.dialogWith(R.id.tv_cancel);
    }

    /** J05: a new mobile registers with the picture and SMS codes and lands on the home tab, logged in. */
    @Test
    public void registersANewCustomer() {
        Screens.click(form(PhoneLoginFragment.class), R.id.btn_registered);
        View form = form(RegisterFragment.class);
        // picture types the mobile and reads the code the server drew for it, so the image code
        // typed later matches that mobile.
        String picture = picture(form, R.id.et_phone, "13900000009");
        Screens.type(form, R.id.et_pwd, "newpass99");
        Screens.type(form, R.id.et_pwd_again, "newpass99");
        Screens.tap(form.findViewById(R.id.cb_agreement));
        Screens.type(form, R.id.et_img_code, picture);
        // The SMS is requested only after the passwords match and the image code is typed, because
        // the form checks both before sending, as the next test shows.
        Screens.type(form, R.id.et_sms_code, sms(form, "13900000009"));
        Screens.click(form, R.id.btn_registered);

        MainActivity main = home("个人用户");
        State.Customer added = server.state.customersByMobile.get("13900000009");
        assertSame(added, server.state.byToken(UserRepository.getToken(main)));
        // The server keeps the login password as an MD5 hex string; the app's digest is lowercased
        // before comparing, so the case of EncodeUtil.mmd5's output does not matter.
        assertEquals(EncodeUtil.mmd5("newpass99").toLowerCase(), added.secret("loginPwdMd5"));
    }

    /** J05: what the register form and the stand-in refuse before any SMS goes out. */
    @Test
    public void registerRefusesMismatchedPasswordsAWrongPictureCodeAndAKnownMobile() {
        Screens.click(form(PhoneLoginFragment.class), R.id.btn_registered);
        View form = form(RegisterFragment.class);
        // A code is drawn but the wrong one, 1111, is typed. The mismatch of the passwords is
        // reported first, so the form checks them before the image code.
        picture(form, R.id.et_phone, "13900000009");
        Screens.type(form, R.id.et_pwd, "newpass99");
        Screens.type(form, R.id.et_pwd_again, "newpass98");
        Screens.type(form, R.id.et_img_code, "1111");
        Screens.click(form, R.id.btn_sms_code);
        toast(login.getString(R.string.user_error_pwd_again));

        Screens.type(form, R.id.et_pwd_again, "newpass99");
        Screens.click(form, R.id.btn_sms_code);
        toast("图片验证码错误");

        // Typing a registered mobile draws a new code for it. With a correct code the server
        // refuses the request, and lastSms stays null, so no SMS went out.
        String picture = picture(form, R.id.et_phone, "13800000001");
        Screens.type(form, R.id.et_img_code, picture);
        Screens.click(form, R.id.btn_sms_code);
        toast("该手机号已注册");
        assertNull(server.state.pay.lastSms("13800000001"));
    }

    /** J05: the agreement link opens the stand-in's agreement page. */
    @Test
    public void agreementLinkOpensTheAgreement() {
        Screens.click(form(PhoneLoginFragment.class), R.id.btn_registered);
        // The agreement link is a ClickableSpan inside the text; the first span is invoked
        // directly with the view, as a tap on it would.
        TextView link = form(RegisterFragment.class).findViewById(R.id.tv_user_agreement);
        ((Spanned) Screens.reach(link).getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        WebView page = form(WebViewFragment.class).findViewById(R.id.global_webview);
        // The last URL loaded into the web view must equal the agreement constant exactly.
        assertEquals(ApiGenerator.H5_REGISTER_AGREEMENT, shadowOf(page).getLastLoadedUrl());
    }

    /** J06: a forgotten password is reset by picture and SMS codes; then the old one is refused and the new one logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        Screens.click(passwordForm(login), R.id.btn_forget_pwd);
        Screens.settle(login);
        View form = form(LoginPwdForgetFragment.class);
        String picture = picture(form, R.id.et_mobile, "13800000001");
        Screens.type(form, R.id.et_pwd, "reset2026");
        Screens.type(form, R.id.et_pwd_again, "reset2026");
        Screens.type(form, R.id.et_img_code, picture);
        Screens.type(form, R.id.et_sms_code, sms(form, "13800000001"));
        Screens.click(form, R.id.bt_login_pwd_set);
        toast("登录密码设置成功");
        // The reset form closes on success; waiting until it leaves the fragment manager ensures
        // the password tab used next belongs to the log-in screen.
        Screens.waitUntil("the log-in screen again", () -> Screens.find(login.getSupportFragmentManager(), LoginPwdForgetFragment.class) == null);

        // The password used before the reset is now refused; the same helper then logs in with the
        // new one, and the home tab must show the customer's company.
        logInWithPassword("13800000001", "abc12345");
        toast("登录密码错误");
        logInWithPassword("13800000001", "reset2026");
        home("示例物流有限公司");
    }

    /** J08: a customer of two companies chooses one; its name and theme then show. */
    @Test
    public void severalCompaniesLetTheCustomerChoose() {
        // This mobile belongs to two companies, so the choice dialog opens by itself after log-in
        // and open is a no-op.
        logInWithPassword("13800000004", "wq202612");
        chooseSecondCompany(login, () -> { });

        home("示例科技有限公司");
        // The chosen company's template, theme colour and logo are stored in Constant's static
        // fields; the logo is an absolute URL built on the server's base URL.
        assertEquals("T003", Constant.mTemplateId);
        assertEquals("1E6FD9", Constant.mThemeBgColor);
        assertEquals(server.url() + "static/image/logo-m003.png", Constant.mLogo);
    }
}
