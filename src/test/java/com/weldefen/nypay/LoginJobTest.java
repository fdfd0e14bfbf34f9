/*
 * Drives LoginActivity under Robolectric against a BackendServer through five cases: a good login,
 * a wrong password, a refused template query, a launch for an expired token, and a customer with
 * several companies. setUp runs the app's init before building the activity with extra_from_type
 * 1. logIn fills in the password form, ticks the promise box and taps login.
 */
package com.weldefen.nypay;

import android.view.View;


import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.ui.user.LoginActivity;
import com.weldefen.nypay.ui.user.MerchantSelectDIalogFragment;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J03: log in with password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private BackendServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // what SplashActivity does before any other screen opens
        NYApplication.getInstance().initAll();
        // setup() takes the activity through create, start and resume, so the form is ready to
        // use.
        activity = Robolectric.buildActivity(LoginActivity.class,
                new android.content.Intent().putExtra("extra_from_type", 1)).setup().get();
        Screens.waitUntil("idle", () -> true);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private void logIn(String mobile, String password) throws Exception {
        View form = SignInJobTest.passwordForm(activity);
        // The promise box is ticked before the fields are filled in.
        Screens.tap(form.findViewById(R.id.ischeck_promise));
        Screens.type(form, R.id.et_phone, mobile);
        Screens.type(form, R.id.et_pwd, password);
        Screens.screenshot(activity, "J03-login");
        Screens.click(form, R.id.login);
    }

    @Test
    public void logsInAndOpensTheHomeScreen() throws Exception {
        logIn("13800000001", "abc12345");
        // peek leaves the started intent in place, and the assert then takes it with
        // getNextStartedActivity.
        Screens.waitUntil("the home screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(UserRepository.getToken(activity));
        // The token the app stored must also be one the server knows.
        assertNotNull(server.state.byToken(UserRepository.getToken(activity)));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        logIn("13800000001", "wrong1234");
        Screens.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        // No activity has been started, so the app stays on the login screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aRefusedTemplateShowsTheServersMessage() throws Exception {
        // Overrides the server's answer to nuoyifu.user.queryTemplate with a refusal. The test
        // then expects that refusal's message as the toast after logging in.
        server.on("nuoyifu.user.queryTemplate", c -> {
            throw new BackendServer.Refusal("模板不存在");
        });
        logIn("13800000001", "abc12345");
        Screens.waitUntil("the refusal", () -> "模板不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLogInForAnExpiredTokenOpensNothingWhenRecreated() {
        LoginActivity expired = Screens.launch(LoginActivity.class,
                new android.content.Intent().putExtra("extra_result_status", "401"));
        // Neither the first launch with extra_result_status "401" nor the recreated activity may
        // start anything.
        LoginActivity again = Screens.recreate(expired);
        assertNull(shadowOf(expired).peekNextStartedActivity());
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void severalCompaniesAskWhichOne() throws Exception {
        logIn("13800000002", "pass2020");
        // The second customer's login brings up MerchantSelectDIalogFragment in the activity's
        // fragment manager.
        Screens.waitUntil("the company choice",
                () -> Screens.find(activity.getSupportFragmentManager(), MerchantSelectDIalogFragment.class) != null);
        // the app waits for the choice before it moves on
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

}
