package com.weldefen.commons.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app's task goes to the background (its last started activity stops) and comes
 * back (an activity starts while none was started).
 */
public class BaseTaskSwitch implements Application.ActivityLifecycleCallbacks {

    private static BaseTaskSwitch sInstance;

    private int mStartedCount;
    private OnTaskSwitchListener mListener;

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground(Activity activity);

        void onTaskSwitchToBackground(Activity activity);
    }

    /** Registers once per process; later calls return the same instance. */
    public static synchronized BaseTaskSwitch init(Application application) {
        if (sInstance == null) {
            sInstance = new BaseTaskSwitch();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public BaseTaskSwitch setOnTaskSwitchListener(OnTaskSwitchListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount++ == 0 && mListener != null) {
            mListener.onTaskSwitchToForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0 && --mStartedCount == 0 && mListener != null) {
            mListener.onTaskSwitchToBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
