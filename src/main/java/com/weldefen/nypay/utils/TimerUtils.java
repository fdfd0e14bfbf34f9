/*
 * Runs at most one repeating TimerTask at a time through a lazily created shared instance.
 * schedule cancels any running timer before starting a new one, and close stops it.
 */
package com.weldefen.nypay.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器任务
 */
public class TimerUtils {

    private static TimerUtils timerUtils;


    private Timer refreshTimer;

    public static TimerUtils getInstance() {
        if (timerUtils == null) {
            synchronized (ThreadManager.class) {
                if (timerUtils == null) {
                    timerUtils = new TimerUtils();
                }
            }
        }
        return timerUtils;
    }

    /**
     * 计时器计时
     *
     * @param timerTask TimerTask
     * @param delay     long
     * @param period    long
     */

    public void schedule(TimerTask timerTask, long delay, long period) {


        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        refreshTimer = new Timer();
        // Pass a fresh TimerTask on each call, because java.util.Timer rejects a task that was
        // already scheduled, even on a cancelled timer.
        refreshTimer.schedule(timerTask, delay, period);
    }

    public void close() {
        if (refreshTimer != null) {
            refreshTimer.cancel();//重置一下
            refreshTimer = null;
        }

    }
}
