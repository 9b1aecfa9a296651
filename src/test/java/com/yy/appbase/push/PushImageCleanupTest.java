/*
 * Checks that once NotificationManager starts, push images under filesDir/image older than a day
 * are deleted after a delay of several seconds, while younger ones are kept.
 */
package com.yy.appbase.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** NotificationManager must start in this test, so it runs in a sandbox of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ikxd.msg")
public class PushImageCleanupTest {

    @Test
    public void imagesOlderThanADayGoSomeSecondsAfterStart() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "image");
        // mkdirs returns true only if it created the folder, so the sandbox must start without it.
        assertTrue(dir.mkdirs());
        File old = new File(dir, "old.png");
        File recent = new File(dir, "recent.png");
        long now = System.currentTimeMillis();
        // 25 hours and 23 hours fall on either side of the one-day cutoff.
        assertTrue(old.createNewFile() && old.setLastModified(now - 25 * 3600_000L));
        assertTrue(recent.createNewFile() && recent.setLastModified(now - 23 * 3600_000L));
        // Any call that starts NotificationManager is enough. This one has no other effect the
        // test depends on.
        NotificationManager.Instance.getPushSourceType("0");
        Thread.sleep(3000);
        // The old file still exists after 3 s, so the cleanup runs on a delay, not at start.
        assertTrue(old.exists());
        long deadline = System.currentTimeMillis() + 10_000;
        // The test then polls for up to 10 s more until the old file is gone.
        while (old.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }
}
