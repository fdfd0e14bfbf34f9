/*
 * Only an accepted call moves mLastClickTime. If a call is accepted at 1000 ms, a call at 1500 ms
 * returns true, and one at 1850 ms (850 ms after the accepted one) returns false.
 */
package com.weldefen.nypay.framework;

import android.os.SystemClock;

/**
 * BaseFragment with a guard against double taps; its disposables (addDisposable) end in onDestroy.
 */
public class RxFragment extends BaseFragment {

    private static final long MIN_CLICK_INTERVAL = 800;

    private long mLastClickTime;

    /**
     * True when called again within 800 ms of the last accepted call.
     */
    protected boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }
}
