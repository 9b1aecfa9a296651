/*
 * Runs work on a shared pool of four scheduled threads, or posts it to the main looper through one
 * lazily made Handler. A delay of zero or less runs on the pool at once instead of being
 * scheduled.
 */
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程池与主线程的任务调度
 */
public class YYTaskExecutor {
    private static final ScheduledExecutorService sExecutor = Executors.newScheduledThreadPool(4);
    private static Handler sMainHandler;

    public static void execute(Runnable runnable) {
        execute(runnable, 0);
    }

    public static void execute(Runnable runnable, long delayMs) {
        if (delayMs <= 0) {
            sExecutor.execute(runnable);
        } else {
            sExecutor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The pool keeps no priority queue; priority is accepted for the callers' sake.
     */
    public static void execute(Runnable runnable, long delayMs, int priority) {
        execute(runnable, delayMs);
    }

    public static void postToMainThread(Runnable runnable) {
        postToMainThread(runnable, 0);
    }

    public static void postToMainThread(Runnable runnable, long delayMs) {
        // postDelayed with 0 still queues the runnable behind what the main looper already holds,
        // even when called from the main thread.
        getMainHandler().postDelayed(runnable, delayMs);
    }

    public static void removeRunnableFromMainThread(Runnable runnable) {
        // Removes only posts of this same Runnable instance that have not run yet.
        getMainHandler().removeCallbacks(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static synchronized Handler getMainHandler() {
        // Recreated when missing, or when bound to a looper other than the current main looper.
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
