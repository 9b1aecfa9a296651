/*
 * Keeps a one-time init flag and logs on the first init only.
 */
package com.yy.appbase.http.ws;

import com.yy.base.logger.MLog;

/**
 * 长连接状态的委托；本模块没有长连接，init 只记下已初始化
 */
public class WsStatusDelegate {
    private static final String TAG = "WsStatusDelegate";
    private static boolean sInited;

    /**
     * synchronized, so concurrent first calls still log exactly once.
     */
    public static synchronized void init() {
        if (!sInited) {
            sInited = true;
            MLog.info(TAG, "init: no long connection in this module");
        }
    }
}
