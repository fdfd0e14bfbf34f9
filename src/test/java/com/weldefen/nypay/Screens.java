package com.weldefen.nypay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weldefen.model.api.ApiGenerator;
import com.weldefen.nypay.ui.guide.GuideActivity;
import com.weldefen.stubserver.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would under Robolectric: the backend stand-in, screens, taps, waits. */
public final class Screens {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private Screens() {
    }

    /** Starts the backend stand-in, points the app's server setting at it and starts what the platform would. */
    public static BackendServer startServer() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        ApiGenerator.setServer(server.url());
        try {
            androidx.work.WorkManager.getInstance();
        } catch (IllegalStateException notYet) {
            // what the platform's start of WorkManager's provider does (Robolectric starts none)
            androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(),
                    new androidx.work.Configuration.Builder().build());
        }
        // the manifest's Picasso provider, which the platform would create at the start
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        return server;
    }

    /** Runs the main looper until the condition holds, letting background work (network, timers) finish. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts an activity and keeps its controller, so that its later life can be driven as the system does. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Launches the activity the given one started last (Robolectric records starts; it doesn't run them),
     * then stops the one left behind, and destroys it if it finished.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        T next = launch(expected, intent);
        ActivityController<?> left = CONTROLLERS.remove(from);
        if (left != null) {
            left.pause().stop();
            if (from.isFinishing()) {
                left.destroy();
            }
        }
        ShadowLooper.idleMainLooper();
        return next;
    }

    /** Pages to the guide's last page and taps its button to the home screen. */
    public static MainActivity throughGuide(GuideActivity guide) {
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitUntil("the guide's last page", () -> guide.findViewById(R.id.btn_home) != null);
        click(guide.getWindow().getDecorView(), R.id.btn_home);
        return follow(guide, MainActivity.class);
    }

    /** The user leaves the app from this screen (home button). */
    public static void background(Activity activity) {
        CONTROLLERS.get(activity).pause().stop();
        ShadowLooper.idleMainLooper();
    }

    /** The user comes back to this screen. */
    public static void foreground(Activity activity) {
        CONTROLLERS.get(activity).restart().resume();
        ShadowLooper.idleMainLooper();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest dialog still showing that holds the view, or null. */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
