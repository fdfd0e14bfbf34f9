/*
 * Counts started activities through the application's lifecycle callbacks and tells one listener
 * when that count leaves zero (foreground) or falls back to zero (background). init registers a
 * new instance with the application, and the listener is set afterwards through the returned
 * object. Changes that happen before the listener is set are counted but not reported. Only the
 * start and stop callbacks do anything.
 */
package com.weldefen.commons.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app's task goes to the background (its last started activity stops) and comes
 * back (an activity starts while none was started).
 */
public class BaseTaskSwitch implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped. When A opens B, B starts (count 2) before A stops
     * (count 1), so no background report falls between them.
     */
    private int mStartedCount;
    private OnTaskSwitchListener mListener;

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground(Activity activity);

        void onTaskSwitchToBackground(Activity activity);
    }

    /** Starts watching the application's activities; call once, from Application.onCreate. */
    public static BaseTaskSwitch init(Application application) {
        BaseTaskSwitch taskSwitch = new BaseTaskSwitch();
        application.registerActivityLifecycleCallbacks(taskSwitch);
        return taskSwitch;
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
        // The count never goes below zero, so a stop with no matching start is ignored.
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
