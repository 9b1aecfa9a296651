package com.yy.framework.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通知 id 的定义与生成
 */
public class NotificationDef {
    /**
     * Fixed id; generated ids start above it, so none can take it.
     */
    public static final int N_MAIN_ACTIVITY_RESULT = 1;

    /**
     * The counter starts at N_MAIN_ACTIVITY_RESULT, so the first generated id is 2.
     */
    private static final AtomicInteger sNotificationId = new AtomicInteger(N_MAIN_ACTIVITY_RESULT);

    public static int generateNotificationID() {
        return sNotificationId.incrementAndGet();
    }
}
