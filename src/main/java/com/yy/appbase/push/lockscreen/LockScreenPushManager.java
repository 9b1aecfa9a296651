/*
 * Keeps lock-screen-style pushes in one process-wide list until the lock-screen page takes them.
 * addLockScreenPush appends under the instance lock, and takeLockScreenPushes hands back a copy
 * and empties the list, so each push is delivered once.
 */
package com.yy.appbase.push.lockscreen;

import com.yy.appbase.push.PushNotificationData;
import com.yy.base.logger.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏推送: pushes of the lock-screen style wait here for the lock-screen page.
 */
public class LockScreenPushManager {
    private static final String TAG = "LockScreenPushManager";
    private static final LockScreenPushManager INSTANCE = new LockScreenPushManager();

    private final List<PushNotificationData> mPushes = new ArrayList<>();

    public static LockScreenPushManager getInstance() {
        return INSTANCE;
    }

    /**
     * True only when style equals STYLE_LOCK_SCREEN, the one style this manager queues.
     */
    public boolean isFilterLockScreenPush(int style) {
        return style == PushNotificationData.STYLE_LOCK_SCREEN;
    }

    public synchronized void addLockScreenPush(PushNotificationData data) {
        MLog.info(TAG, "addLockScreenPush: %s", data);
        mPushes.add(data);
    }

    /**
     * The lock-screen page takes the waiting pushes, oldest first.
     */
    public synchronized List<PushNotificationData> takeLockScreenPushes() {
        // Copying before clearing lets the caller use the result outside the lock while new pushes
        // keep arriving.
        List<PushNotificationData> pushes = new ArrayList<>(mPushes);
        mPushes.clear();
        return pushes;
    }
}
