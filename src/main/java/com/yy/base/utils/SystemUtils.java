/*
 * Shows the environment settings only in debuggable builds, read from
 * RuntimeContext.sIsDebuggable.
 */
package com.yy.base.utils;

import com.yy.base.env.RuntimeContext;

public class SystemUtils {

    /**
     * 是否显示环境设置（调试包）
     */
    public static boolean isShowEnvSetting() {
        return RuntimeContext.sIsDebuggable;
    }
}
