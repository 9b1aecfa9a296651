package com.yy.base.env;

import android.content.Context;

/**
 * 应用运行时的全局状态
 */
public class RuntimeContext {
    /**
     * Null until the app sets it. The utils that read it throw before then.
     */
    public static Context sApplicationContext;
    public static volatile boolean sIsForeground;
    public static boolean sIsDebuggable;
    /**
     * Set by the app's main activity, outside this module.
     */
    public static long sMainActivityStartTime;
}
