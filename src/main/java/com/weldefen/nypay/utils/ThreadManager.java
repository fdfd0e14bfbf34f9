/*
 * Runs background tasks on one process-wide thread pool, created on first use through
 * double-checked locking.
 */
package com.weldefen.nypay.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：后台任务（如下载）在共享的线程池中执行
 */
public class ThreadManager {

    private static ThreadManager instance;

    private final ThreadPoolExecutor executor;

    private ThreadManager() {
        int cores = Runtime.getRuntime().availableProcessors();
        // Because the queue is unbounded, the pool does not grow past cores threads. On a 4-core
        // device, at most 4 tasks run at once and the rest wait, even though the stated maximum is
        // 9.
        executor = new ThreadPoolExecutor(cores, cores * 2 + 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    /**
     * 移除还在排队、尚未开始的任务
     */
    public void remove(Runnable runnable) {
        if (runnable != null) {
            // Works only for a task that is still queued, and only with the same Runnable instance
            // passed to execute. A task that is already running keeps running.
            executor.remove(runnable);
        }
    }
}
