/*
 * Starts the app from SplashActivity on a new BackendServer, accepts the privacy dialog, passes
 * through the guide into MainActivity and waits for the home goods. It then prints the visible
 * texts and the screenshot path. It asserts nothing beyond reaching the home tab. The finally
 * block shuts the server down even when a step throws.
 */
package com.weldefen.nypay;

import android.app.Dialog;

import com.weldefen.nypay.ui.guide.GuideActivity;
import com.weldefen.nypay.ui.guide.SplashActivity;
import com.weldefen.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app from its launcher activity against the backend stand-in, through the
 * first-run privacy consent and the guide to the home tabs, prints what the screen shows and
 * saves a screenshot under target/screens/. Run by name: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = Screens.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The privacy dialog is shown on the first launch. Confirming it lets the flow go on,
            // and Screens.follow then picks up the GuideActivity the splash starts.
            Dialog privacy = Screens.dialog();
            System.out.println("privacy consent: " + Screens.texts(privacy.getWindow().getDecorView()));
            Screens.click(privacy.getWindow().getDecorView(), R.id.btn_confirm);

            MainActivity main = Screens.throughGuide(Screens.follow(splash, GuideActivity.class));
            // the home tab's data: the server's tags, then the first tag's goods and their images
            Screens.waitUntil("the home tab's goods", () -> Screens.texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("¥")));
            // The one-second sleep and the following wait give remaining work time before the
            // texts are printed and the screenshot is taken.
            Thread.sleep(1000);
            Screens.waitUntil("idle", () -> true);
            System.out.println("home: " + Screens.texts(main.getWindow().getDecorView()));
            System.out.println("screenshot: " + Screens.screenshot(main, "home").getAbsolutePath());
        } finally {
            server.shutdown();
        }
    }
}
