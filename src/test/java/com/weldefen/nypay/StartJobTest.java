/*
 * Runs the app's start from SplashActivity against a fresh backend test server. The consent dialog
 * comes first, followed either by the guide leading to MainActivity or, on decline, by the app
 * finishing. Server state is changed before any activity starts, so the version check and the
 * maintenance notice read the changed values.
 */
package com.weldefen.nypay;

import android.app.Dialog;
import android.view.View;

import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.ui.guide.GuideActivity;
import com.weldefen.nypay.ui.guide.SplashActivity;
import com.weldefen.stubserver.BackendServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the start, from the launcher activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // mVersionMap is a static field that outlives a test; clearing it keeps an earlier test's
        // version data from being reused.
        Constant.mVersionMap = null;
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** First run: consent, the guide, then the home tab with the server's tabs and an upgrade offer. */
    @Test
    public void firstRunGoesThroughConsentAndGuideToTheHomeTab() throws Exception {
        // The server reports version 320 with these notes, and the test expects an upgrade offer
        // whose text includes the notes.
        server.state.version.addProperty("adr-version", "320");
        server.state.version.addProperty("adr-content", "修复了已知问题");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first dialog shown is the consent; confirming it lets the splash continue to
        // GuideActivity.
        Screens.click(Screens.dialog().getWindow().getDecorView(), R.id.btn_confirm);

        MainActivity main = Screens.throughGuide(Screens.follow(splash, GuideActivity.class));
        View screen = main.getWindow().getDecorView();
        Screens.waitUntil("the first tab's goods", () -> Screens.texts(screen).containsAll(List.of("热销", "五常大米 5kg")));
        Dialog upgrade = Screens.dialogWith(R.id.tv_dialog_content);
        assertTrue(Screens.texts(upgrade.getWindow().getDecorView()).contains("修复了已知问题"));
        // an optional update: its second button closes the offer
        Screens.click(upgrade.getWindow().getDecorView(), R.id.btn_Negative);
        assertFalse(upgrade.isShowing());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.click(Screens.dialog().getWindow().getDecorView(), R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        // No started activity means that declining ends the app without opening any other screen.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void maintenanceNoticeCoversTheHomeScreen() {
        server.state.maintenance.addProperty("mt-flag", "1");
        server.state.maintenance.addProperty("mt-url", server.url() + "static/image/mt.png");
        // MainActivity is built without SplashActivity here, so the initialisation the splash runs
        // is called directly first.
        NYApplication.getInstance().initAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitUntil("the maintenance notice", () -> Screens.dialogWith(R.id.mtIv) != null);
        // The notice is a dialog over the home screen; the activity itself must stay, not finish.
        assertFalse(main.isFinishing());
    }
}
