package com.weldefen.nypay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.ui.guide.GuideActivity;
import com.weldefen.nypay.ui.guide.SplashActivity;
import com.weldefen.stubserver.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        // as in a fresh process, no screen of an earlier test (stopped, never destroyed) listens on the app-wide bus
        java.lang.reflect.Field bus = com.weldefen.nypay.framework.RxBus.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // nor does an earlier test's customer come back through the app's HTTP clients, built once with the
        // application of the test that first used them: their interceptors read that application's stored customer
        for (String config : new String[]{"com.weldefen.nypay.http.HttpConfig", "com.weldefen.nypay.http.HttpConfigAppGw"}) {
            java.lang.reflect.Field held = Class.forName(config).getDeclaredField("context");
            held.setAccessible(true);
            android.content.Context built = (android.content.Context) held.get(null);
            if (built != null) {
                UserRepository.removeCustomer(built);
            }
        }
        // nor is a screen marked to reload (a paid order in an earlier test marks home, mine, ...)
        for (java.lang.reflect.Field flag : com.weldefen.nypay.config.Constant.class.getFields()) {
            if (flag.getName().startsWith("REFRESH_")) {
                flag.setBoolean(null, false);
            }
        }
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
        ActivityController<?> left = CONTROLLERS.get(from);
        if (left != null) {
            left.pause().stop();
            if (from.isFinishing()) {
                left.destroy();
                CONTROLLERS.remove(from);
            }
        }
        ShadowLooper.idleMainLooper();
        return next;
    }

    /** Pages to the guide's last page and taps its button to the home screen. */
    public static MainActivity throughGuide(GuideActivity guide) {
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        for (int page = pager.getCurrentItem(); page < pager.getAdapter().getCount() - 1; page++) {
            swipe(pager, true);
            if (pager.getCurrentItem() != page + 1) {
                throw new AssertionError("the guide stays on page " + pager.getCurrentItem());
            }
        }
        waitUntil("the guide's last page", () -> shownView(pager, R.id.btn_home) != null);
        tap(shownView(pager, R.id.btn_home));
        return follow(guide, MainActivity.class);
    }

    /** The user swipes across the view (a pager) to the next page, or back to the one before. */
    public static void swipe(View v, boolean next) {
        reach(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float from = at[0] + v.getWidth() * (next ? 0.8f : 0.2f);
        float to = at[0] + v.getWidth() * (next ? 0.2f : 0.8f);
        float y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, to, y, 0));
        settle(root);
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

    /** The screen, left running, comes back to the front for an intent that the platform delivers to it (onNewIntent). */
    public static void foreground(Activity activity, Intent intent) {
        CONTROLLERS.get(activity).newIntent(intent);
        foreground(activity);
    }

    /** The system recreates the screen for a configuration change, handing its saved state over in place: the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        ActivityController<T> controller = (ActivityController<T>) CONTROLLERS.remove(activity);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The user left the screen, the system let the process go, and the user comes back: the new one, from the state a parcel kept. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T restoreAfterProcessDeath(T activity) {
        ActivityController<T> controller = (ActivityController<T>) CONTROLLERS.remove(activity);
        android.os.Bundle state = new android.os.Bundle();
        controller.pause().stop().saveInstanceState(state).destroy();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        android.os.Bundle kept = parcel.readBundle(activity.getClassLoader());
        parcel.recycle();
        ActivityController<T> next = Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(kept);
        CONTROLLERS.put(next.get(), next);
        ShadowLooper.idleMainLooper();
        return next.get();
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
        tap(v);
    }

    /**
     * What a user does before touching a view: waits for the screen to settle, scrolls the view into sight,
     * and sees it. Fails, naming the view and what was wrong, unless it is shown, lies inside its window
     * and is at least 10dp each way.
     */
    public static <T extends View> T reach(T v) {
        settle(v.getRootView());
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() + " " + texts(v)
                : v.getResources().getResourceEntryName(v.getId());
        // as a user waits for a screen still loading its answers to show the view
        waitUntil(name + " to be shown", v::isShown);
        android.graphics.Rect seen = new android.graphics.Rect();
        // scrolling may move what is above the view (a title bar that shows once the page scrolls): look again
        for (int tries = 0; tries < 3 && !(v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight()); tries++) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            settle(v.getRootView());
        }
        if (!v.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        if (!v.getGlobalVisibleRect(seen)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            throw new AssertionError(name + " lies outside its window: " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]
                    + " in " + v.getRootView().getWidth() + "x" + v.getRootView().getHeight() + " px");
        }
        float dp = v.getResources().getDisplayMetrics().density;
        if (seen.width() < 10 * dp || seen.height() < 10 * dp) {
            throw new AssertionError(name + " shows only " + Math.round(seen.width() / dp) + "x" + Math.round(seen.height() / dp) + "dp");
        }
        return v;
    }

    /** The user taps the view, once it is seen (reach). */
    public static void tap(View v) {
        reach(v).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user taps the list's row at that position, once it is seen. */
    public static void tapItem(android.widget.AbsListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(reach(row), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** The user types into the field, once it is seen (reach). */
    public static void type(TextView field, CharSequence text) {
        reach(field).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Types into the field of that id under the root. */
    public static void type(View root, int id, CharSequence text) {
        TextView field = root.findViewById(id);
        if (field == null) {
            throw new AssertionError("no field " + root.getResources().getResourceEntryName(id));
        }
        type(field, text);
    }

    /** The shown view of that id under the root (a pager keeps its pages beside the shown one), or null. */
    public static View shownView(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownView(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /**
     * Draws the screen into target/screens/NAME.png as a user sees it: the activity's window, then the
     * dialogs and popups shown over it, each where its gravity and offsets place it, over its dim.
     */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = windows.getClass().getDeclaredField("mViews");
        java.lang.reflect.Field params = windows.getClass().getDeclaredField("mParams");
        views.setAccessible(true);
        params.setAccessible(true);
        List<?> shownViews = (List<?>) views.get(windows);
        List<?> shownParams = (List<?>) params.get(windows);
        for (int i = 0; i < shownViews.size(); i++) {
            View top = (View) shownViews.get(i);
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) shownParams.get(i);
            if (!top.isShown() || top.getWidth() == 0 || lp.type == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    || activityOf(top.getContext()) != activity) {
                continue;
            }
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
            }
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.Gravity.apply(lp.gravity, top.getWidth(), top.getHeight(),
                    new android.graphics.Rect(0, 0, w, h), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            top.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The activity a window's context belongs to (a dialog's or popup's context wraps it), or null. */
    private static Activity activityOf(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Stores a session as a customer who agreed, saw the guide and logged in before would have it, with the
     * company (the first of the customer's) that the log-in saved; returns the token.
     */
    public static String storeSession(BackendServer server, String mobile) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("first", 0).edit().putBoolean("checked_first", true).commit();
        SharedPreferencesManager.setGuideShown(app, true);
        com.google.gson.JsonObject company = server.state.customersByMobile.get(mobile).list("merchants").get(0).getAsJsonObject();
        SharedPreferencesManager.putTemplateId(app, company.get("templateId").getAsString());
        SharedPreferencesManager.putMerId(app, company.get("merIdOld").getAsString());
        SharedPreferencesManager.putBusiType(app, company.get("busiType").getAsString());
        String token = server.state.login(server.state.customersByMobile.get(mobile));
        UserRepository.clearCache(app);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(com.weldefen.model.R.string.pref_customer_info), "{\"token\":\"" + token + "\"}").commit();
        return token;
    }

    /** The app's start with that customer's stored session: the splash screen leads to the home screen. */
    public static MainActivity startLoggedIn(BackendServer server, String mobile) {
        storeSession(server, mobile);
        MainActivity main = follow(launch(SplashActivity.class, null), MainActivity.class);
        waitUntil("the customer's profile", () -> UserRepository.getCustomerId(main) != null);
        return main;
    }

    /** The first fragment of that class anywhere under the manager, or null. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inChild = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }

    /** Waits for the fragment to be showing its view, and returns it. */
    public static <T extends Fragment> T shown(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> {
            T f = find(activity.getSupportFragmentManager(), type);
            return f != null && f.isResumed() && f.getView() != null;
        });
        return find(activity.getSupportFragmentManager(), type);
    }

    /** The content of the popup window showing last (PopupWindowUtils' prompts and menus). */
    public static View popup() {
        waitUntil("a popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The shown TextView with exactly that text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the home screen's tab (0 home, 1 trade, 2 cart, 3 mine) and returns the tab's view once it shows. */
    public static View tab(MainActivity main, int index, Class<? extends Fragment> type) {
        ViewGroup tabs = main.findViewById(R.id.custom_tab_view);
        tap(tabs.getChildAt(index));
        return shown(main, type).getView();
    }

    public static View mineTab(MainActivity main) {
        return tab(main, 3, com.weldefen.nypay.ui.home.MineFragment.class);
    }

    /** Waits for the list row (a RecyclerView's child) that shows the text, scrolling the lists as a user would, and returns it. */
    public static View row(View root, String text) {
        View[] found = new View[1];
        waitUntil("a row with " + text, () -> (found[0] = rowOf(root, text)) != null || scroll(root));
        return found[0];
    }

    private static boolean scroll(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            v.scrollBy(0, Math.max(1, v.getHeight() / 2));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scroll(((ViewGroup) v).getChildAt(i));
            }
        }
        return false;
    }

    private static View rowOf(View v, String text) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = rowOf(((ViewGroup) v).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Draws through the dots of the gesture lock, numbered 0-8 row by row, as a finger would. */
    public static void draw(com.weldefen.nypay.widget.gesture.GestureLockLayout lock, int... dots) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            View dot = lock.getChildAt(dots[i]);
            float x = dot.getLeft() + dot.getWidth() / 2f;
            float y = dot.getTop() + dot.getHeight() / 2f;
            lock.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                lock.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets a second of the app's clock pass while the screen is drawn, as it is while the user
     * looks: a screen change finishes its animation and the screen left behind leaves its container.
     */
    public static void settle(Activity activity) {
        settle(activity.getWindow().getDecorView());
    }

    /** The same for the window that holds the root (a screen, a dialog, a popup). */
    public static void settle(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.draw(canvas);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the text, or the nearest view around it that takes taps (a list row, a tab). */
    public static void clickText(View root, String text) {
        waitUntil(text, () -> withText(root, text) != null);
        View v = reach(withText(root, text));
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The user puts the pay password away with Back, unused, and it closes. */
    public static void backOutOfPayPassword(androidx.fragment.app.FragmentActivity activity) {
        shown(activity, com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment.class).getDialog().onBackPressed();
        waitUntil("the password closed", () -> find(activity.getSupportFragmentManager(), com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment.class) == null);
    }

    /** Types the pay password into the password dialog that the pay step shows. */
    public static void payPassword(androidx.fragment.app.FragmentActivity activity, String password) {
        waitUntil("the pay password dialog", () -> {
            Fragment f = find(activity.getSupportFragmentManager(), com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment.class);
            return f != null && f.getView() != null;
        });
        type(find(activity.getSupportFragmentManager(), com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment.class).getView(),
                R.id.cv_pay_input, password);
    }

    /** Pays in the account dialog (PayNoahCheckDialogFragment) with the account it picks, then the pay password; returns what it said it takes. */
    public static String payFromAccount(androidx.fragment.app.FragmentActivity activity, String password) {
        return payFromAccount(activity, null, password);
    }

    /** The same from the account of that name, its row tapped (null: the account the dialog picks). */
    public static String payFromAccount(androidx.fragment.app.FragmentActivity activity, String account, String password) {
        Class<com.weldefen.nypay.ui.pay.PayNoahCheckDialogFragment> dialog = com.weldefen.nypay.ui.pay.PayNoahCheckDialogFragment.class;
        waitUntil("the accounts", () -> find(activity.getSupportFragmentManager(), dialog) != null
                && find(activity.getSupportFragmentManager(), dialog).getView().findViewById(R.id.btn_pay).isEnabled());
        View view = find(activity.getSupportFragmentManager(), dialog).getView();
        if (account != null) {
            tap(row(view, account));
        }
        String consume = ((TextView) view.findViewById(R.id.tv_price_consume)).getText().toString();
        click(view, R.id.btn_pay);
        payPassword(activity, password);
        return consume;
    }

    /** The stand-in's record of the customer's coupon, or null when the customer holds none of that code. */
    public static com.google.gson.JsonObject coupon(BackendServer server, String mobile, String code) {
        for (com.google.gson.JsonElement e : server.state.customersByMobile.get(mobile).list("coupons")) {
            if (code.equals(e.getAsJsonObject().get("couponCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the Mine tab and taps the items of its server menu by name, a parent before its child. */
    public static com.weldefen.nypay.ui.home.MineFragment mineMenu(MainActivity main, String... names) {
        find(main.getSupportFragmentManager(), com.weldefen.nypay.ui.home.MainFragment.class).changeTab(3);
        com.weldefen.nypay.ui.home.MineFragment mine = shown(main, com.weldefen.nypay.ui.home.MineFragment.class);
        androidx.recyclerview.widget.RecyclerView menu = mine.getView().findViewById(R.id.recycle_mine_menu);
        com.weldefen.nypay.adapter.MineMenuAdapter items = (com.weldefen.nypay.adapter.MineMenuAdapter) menu.getAdapter();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = mine.getView().findViewById(R.id.smartLayout);
        waitUntil("the menu", () -> !items.getData().isEmpty()
                && refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None);
        for (String name : names) {
            if (items.getData().stream().noneMatch(item -> name.equals(item.name))) {
                clickText(mine.getView(), name); // an item of a group, shown under it
                continue;
            }
            androidx.recyclerview.widget.RecyclerView.ViewHolder[] row = {null};
            waitUntil("the menu item " + name, () -> {
                for (int i = 0; i < items.getData().size(); i++) {
                    if (name.equals(items.getData().get(i).name)) {
                        row[0] = menu.findViewHolderForAdapterPosition(i);
                    }
                }
                return row[0] != null && texts(row[0].itemView).contains(name);
            });
            tap(row[0].itemView);
        }
        return mine;
    }

    /**
     * The WebView as a browser: Robolectric's own loads nothing, so this one fetches the page from
     * the stand-in (GET, or POST for postUrl), tells the page's clients that it loaded and its
     * title, and runs the page's bridge calls (nyf.method('arg', ...), each argument a quoted
     * string): those of its script on load, a button's when the test taps it. A button may also
     * follow a link (location.href='...'), and the app's answer (evaluateJavascript("javascript:f(1)"))
     * runs the page's function f, which may set an element's text (document.getElementById('id')
     * .textContent=x==1?'..':'..'). Test classes use it with @Config(shadows = Browser.class).
     */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class Browser extends org.robolectric.shadows.ShadowWebView {
        @org.robolectric.annotation.RealObject
        android.webkit.WebView real;
        /** The page last loaded, as the server sent it, with the text its functions set. */
        public String page = "";
        private String url;

        public static Browser of(android.webkit.WebView view) {
            return org.robolectric.shadow.api.Shadow.extract(view);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            open(url, new okhttp3.Request.Builder().url(url));
        }

        @org.robolectric.annotation.Implementation
        protected void postUrl(String url, byte[] data) {
            super.loadUrl(url, null);
            open(url, new okhttp3.Request.Builder().url(url).post(okhttp3.RequestBody.create(
                    okhttp3.MediaType.get("application/x-www-form-urlencoded"), data)));
        }

        private void open(String url, okhttp3.Request.Builder request) {
            this.url = url;
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
                page = response.body().string();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            String title = page.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                getWebViewClient().onPageFinished(real, url);
                if (getWebChromeClient() != null) { // a page shown in a plain WebView has none
                    getWebChromeClient().onProgressChanged(real, 100);
                    getWebChromeClient().onReceivedTitle(real, title);
                }
                java.util.regex.Matcher script = java.util.regex.Pattern.compile("<script>(.*?)</script>").matcher(page);
                while (script.find()) {
                    if (!script.group(1).startsWith("function ")) {
                        run(script.group(1));
                    }
                }
            });
        }

        /** The user taps the page's button with that label. */
        public void tap(String label) {
            java.util.regex.Matcher button = java.util.regex.Pattern
                    .compile("<button onclick=\"([^\"]*)\">" + java.util.regex.Pattern.quote(label) + "</button>").matcher(page);
            if (!button.find()) {
                throw new AssertionError("no button " + label + " in " + page);
            }
            // a button may make several calls, each ending in ";"
            for (String call : button.group(1).replace("&quot;", "\"").replace("&amp;", "&").split(";\\s*(?=\\w+\\.\\w+\\()")) {
                run(call);
            }
            ShadowLooper.idleMainLooper();
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            java.util.regex.Matcher call = java.util.regex.Pattern.compile("(?:javascript:)?(\\w+)\\((.*)\\)").matcher(script);
            java.util.regex.Matcher function = call.matches() ? java.util.regex.Pattern
                    .compile("<script>function " + call.group(1) + "\\((\\w*)\\)\\{(.*?)\\}</script>").matcher(page) : null;
            if (function != null && function.find()) {
                for (String statement : function.group(2).split(";")) {
                    run(statement.replaceAll("\\b" + function.group(1) + "\\b", call.group(2)));
                }
            }
        }

        private void run(String call) {
            java.util.regex.Matcher link = java.util.regex.Pattern.compile("location\\.href='([^']*)'").matcher(call.trim());
            if (link.matches()) {
                String to = okhttp3.HttpUrl.get(url).resolve(link.group(1)).toString();
                if (!getWebViewClient().shouldOverrideUrlLoading(real, to)) {
                    real.loadUrl(to);
                }
                return;
            }
            java.util.regex.Matcher set = java.util.regex.Pattern
                    .compile("document\\.getElementById\\('(\\w+)'\\)\\.textContent=(?:(\\w+)==(\\w+)\\?)?'([^']*)'(?::'([^']*)')?").matcher(call.trim());
            if (set.matches()) {
                String text = set.group(2) == null || set.group(2).equals(set.group(3)) ? set.group(4) : set.group(5);
                page = page.replaceFirst("(id=\"" + set.group(1) + "\">)[^<]*", "$1" + java.util.regex.Matcher.quoteReplacement(text));
                return;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)").matcher(call.trim());
            if (!m.matches()) {
                throw new AssertionError("not a bridge call: " + call);
            }
            Object bridge = getJavascriptInterface(m.group(1));
            List<String> quoted = new ArrayList<>();
            for (java.util.regex.Matcher arg = java.util.regex.Pattern.compile("'([^']*)'").matcher(m.group(3)); arg.find(); ) {
                quoted.add(arg.group(1));
            }
            String[] args = quoted.toArray(new String[0]);
            for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(m.group(2)) && method.getParameterCount() == args.length
                        && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(bridge, (Object[]) args);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                    return;
                }
            }
            throw new AssertionError("the bridge has no " + m.group(2));
        }
    }
}
