/*
 * Checks that a user-present broadcast received while the app is in the background posts the most
 * recent shown push again. No repost happens when no push has been shown yet or when the app is in
 * the foreground.
 */
package com.yy.appbase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.yy.base.env.RuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * NotificationManager registers its receiver on the Application of the test that starts it, so
 * this test needs a sandbox of its own (a distinct instrumentation config gives one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yy.appbase.push.lockscreen")
public class PushUnlockTest {

    @Test
    public void unlockInBackgroundShowsTheLastPushAgain() {
        Application app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager manager =
                (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        RuntimeContext.sIsForeground = false;
        // Starting NotificationManager first means its receiver is registered before the first
        // unlock.
        NotificationManager.Instance.getPushSourceType("0");
        unlock(app);
        // No push has been shown yet, so unlocking posts nothing.
        assertTrue(notifications.getAllNotifications().isEmpty());

        NotificationManager.Instance.showNotification(app,
                new PushNotificationData(1, "1", "0", "{}").with("content", "title", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        // Clearing the posted notification lets a repost show up as a new entry.
        manager.cancelAll();
        // In the foreground, unlocking reposts nothing.
        RuntimeContext.sIsForeground = true;
        unlock(app);
        assertEquals(0, notifications.size());
        RuntimeContext.sIsForeground = false;
        unlock(app);
        // "android.title" is the value of Notification.EXTRA_TITLE.
        assertEquals("title", notifications.getAllNotifications().get(0).extras.getString("android.title"));
    }

    private static void unlock(Application app) {
        // The broadcast is delivered through the main looper, so idling runs the receiver before
        // the asserts.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
