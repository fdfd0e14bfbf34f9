/*
 * Hosts GestureLoginFragment. Once that fragment reports success through onGestureVerified, the
 * activity either opens the main screen or just closes, depending on the launching intent.
 * Pressing Back with an empty fragment back stack posts an exit event and then finishes.
 */
package com.weldefen.nypay.ui.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weldefen.nypay.MainActivity;
import com.weldefen.nypay.framework.BaseActivity;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.ExitEvent;
import com.weldefen.nypay.ui.Navigation;

/**
 * Gesture verification before use. Extras: "fromPage" (the login page or SplashActivity: the main
 * screen opens after verification) or "extra_from_type" 1 (back from the background: this screen
 * only closes).
 */
public class GestureActivity extends BaseActivity {

    /**
     * A null bundle adds no extras, so extra_from_type reads as 0 and verification opens the main
     * screen.
     */
    public static void show(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, GestureActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(GestureLoginFragment.getInstance());
    }

    /**
     * Called by GestureLoginFragment once the gesture is verified.
     */
    public void onGestureVerified() {
        // Any value but 1, including an absent extra, opens MainActivity first. finish() runs in
        // both cases.
        if (getIntent().getIntExtra("extra_from_type", 0) != 1) {
            Navigation.intentMainAct(this, MainActivity.class, null);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // A fragment pushed over the login one is popped first, and nothing is posted in that
        // case.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // Leaving unverified closes the app behind this screen too.
        RxBus.getInstance().post(new ExitEvent(true));
        finish();
    }
}
