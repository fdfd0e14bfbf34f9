/*
 * Checks the gesture lock at app start and again after the app has been in the background long
 * enough. setUp stores preferences on the Robolectric application so the splash screen behaves as
 * for a returning user: agreement ticked, guide seen, and a login token issued by the backend with
 * a gesture on. A test draws dots on GestureActivity's ll_gesture and watches whether MainActivity
 * or another GestureActivity is started. The background test advances Robolectric's system clock,
 * which the instrumented application reads, to cross the time limit without waiting.
 */
package com.weldefen.nypay;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.ui.gesture.GestureActivity;
import com.weldefen.nypay.ui.guide.SplashActivity;
import com.weldefen.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J02: the gesture password at the start and after ten minutes in the background. */
@RunWith(RobolectricTestRunner.class)
// the application's clock is Robolectric's, so that the test can let ten minutes pass
@Config(instrumentedPackages = "com.weldefen.nypay.NYApplication")
public class GestureJobTest {

    /**
     * A new server for each test, whose state issues the token stored in setUp.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // someone who agreed, saw the guide and logged in before, with a gesture set ("0125")
        Application app = RuntimeEnvironment.getApplication();
        // checked_first in the first preferences file, together with setGuideShown, keeps the
        // splash from showing the agreement and the guide.
        app.getSharedPreferences("first", 0).edit().putBoolean("checked_first", true).commit();
        SharedPreferencesManager.setGuideShown(app, true);
        // A real token from the server's login of 13800000002, so the app's calls made with it are
        // accepted.
        String token = server.state.login(server.state.customersByMobile.get("13800000002"));
        // The repository's cache is cleared so that the customer info written next is read from
        // preferences.
        UserRepository.clearCache(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(com.weldefen.model.R.string.pref_customer_info),
                "{\"token\":\"" + token + "\",\"gestureStatus\":\"00\"}").commit();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Follows the splash to the GestureActivity it starts and draws the given dots. The caller
     * decides what a right or wrong drawing should lead to.
     */
    private static GestureActivity unlock(SplashActivity from, int... dots) {
        GestureActivity gesture = Screens.follow(from, GestureActivity.class);
        Screens.draw(gesture.findViewById(R.id.ll_gesture), dots);
        return gesture;
    }

    @Test
    public void theStartAsksForTheGestureAndRefusesAWrongOne() {
        // 0, 3, 6, 7 is not the stored gesture 0125, so it is refused.
        GestureActivity gesture = unlock(Screens.launch(SplashActivity.class, null), 0, 3, 6, 7);
        Screens.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong gesture starts no activity.
        assertNull(shadowOf(gesture).peekNextStartedActivity());

        // The right dots, 0, 1, 2, 5, on the same screen lead on to MainActivity.
        Screens.draw(gesture.findViewById(R.id.ll_gesture), 0, 1, 2, 5);
        Screens.follow(gesture, MainActivity.class);
    }

    @Test
    public void tenMinutesInTheBackgroundAskAgain() {
        MainActivity main = Screens.follow(unlock(Screens.launch(SplashActivity.class, null), 0, 1, 2, 5), MainActivity.class);

        Screens.background(main);
        // Nine minutes in the background is under the limit, so coming back starts nothing.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(9));
        Screens.foreground(main);
        assertNull(shadowOf(main).peekNextStartedActivity());

        Screens.background(main);
        // Ten minutes is enough: on returning, MainActivity starts GestureActivity again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        Screens.foreground(main);
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(GestureActivity.class.getName(), again.getComponent().getClassName());
        // The extra_from_type of 1 marks the gesture screen as opened on return, not at start.
        assertEquals(1, again.getIntExtra("extra_from_type", 0));
    }
}
