/*
 * Drives NotificationManager.showNotification end to end under Robolectric and reads the result
 * from the shadow notification manager, the started activities and the HiidoStatis logs. Avatars
 * come from a loopback HttpServer. Work that leaves the main thread is awaited by polling while
 * the main looper is advanced. The foreground flag, the badge list and the server are reset around
 * each test so the filters a test sets do not leak into the next one.
 */
package com.yy.appbase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yy.appbase.R;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.push.lockscreen.LockScreenPushManager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.INotify;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.FloatWindowActivity;

import ikxd.msg.PushSourceType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {
    /**
     * Every push in the process gets a new push id, so the once-per-push receipt report never
     * links pushes from different tests.
     */
    private static final AtomicLong IDS = new AtomicLong();
    private static final List<Object> BADGES = new CopyOnWriteArrayList<>();
    /**
     * The badge observer records each notification body. A copy-on-write list is used because
     * await reads it from the test thread while entries may be added elsewhere.
     */
    private static final INotify BADGE = n -> BADGES.add(n.body);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's handler thread adds each request's query here.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        // The foreground flag is static, so it is set back to background before each test.
        RuntimeContext.sIsForeground = false;
        BADGES.clear();
        NotificationCenter.getGlobalInstance().registerObserver(NotificationIdDef.BADGER_NOTIFY, BADGE);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    static PushNotificationData data(String source, String payload, String avatar) {
        // The with call's string arguments are content, then title, then avatar url, as the
        // EXTRA_TEXT and EXTRA_TITLE checks below show.
        return new PushNotificationData(IDS.incrementAndGet(), "1", source, payload).with("content", "title", avatar);
    }

    private android.app.NotificationManager nm() {
        return (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ShadowNotificationManager shadowNm() {
        return shadowOf(nm());
    }

    private List<Notification> posted() {
        return shadowNm().getAllNotifications();
    }

    private void show(PushNotificationData data) {
        NotificationManager.Instance.showNotification(app, data);
        // Idling runs whatever showNotification posted to the main thread, so a synchronous path
        // is finished once this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The loop gives up after 10 s of real time. Each pass advances the main looper by 100 ms of
     * virtual time for delayed main-thread work, then sleeps 20 ms so background threads can make
     * progress.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Serves a 64x64 PNG (or only the status) on loopback; gives its url. */
    private String serveAvatar(int status) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which the returned url then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(String.valueOf(exchange.getRequestURI().getQuery()));
            // A length of -1 sends no body, so only status 200 returns the PNG.
            exchange.sendResponseHeaders(status, status == 200 ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(status == 200 ? png.toByteArray() : new byte[0]);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png";
    }

    private Intent tapIntent(Notification notification) {
        // This is the Intent stored inside the notification's PendingIntent, which is what a tap
        // would deliver.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void receiptIsReportedOnceAndIncompleteDataStops() {
        // A payload that is not JSON still gets its receipt reported, then processing stops, so
        // nothing is posted.
        PushNotificationData data = data("0", "not json", null);
        show(data);
        show(data);
        // Showing the same data twice still yields one receipt. The trailing comma keeps push id 1
        // from matching 10 or 11.
        assertEquals(1, ShadowLog.getLogsForTag("HiidoStatis").stream()
                .filter(log -> log.msg.contains("push_id=" + data.getPushId() + ",")).count());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void lockScreenStyleGoesToLockScreenManagerOnly() {
        PushNotificationData data = data("0", "{\"style\":2}", null);
        show(data);
        // Style 2 is handed to the lock-screen manager instead of being posted.
        assertEquals(Collections.singletonList(data), LockScreenPushManager.getInstance().takeLockScreenPushes());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void foregroundShieldsMicAndSeatPushesAndLimitShowAlwaysShields() {
        // In the foreground, sources "4" and "7" are shielded while source "0" still posts. Back
        // in the background, source "4" posts, and a payload with limit 1 is shielded anyway,
        // which leaves 2 posted.
        RuntimeContext.sIsForeground = true;
        show(data("4", "{}", null));
        show(data("7", "{}", null));
        assertTrue(posted().isEmpty());
        show(data("0", "{}", null));
        assertEquals(1, posted().size());
        RuntimeContext.sIsForeground = false;
        show(data("4", "{}", null));
        show(data("0", "{\"limit\":1}", null));
        assertEquals(2, posted().size());
    }

    @Test
    public void payloadCopyReachesBadgeObserversAndIgnoredDataStops() throws Exception {
        PushNotificationData data = data("0", "{\"ignore\":true,\"badge\":3}", null);
        show(data);
        // The badge body comes through an observer, so the test waits for it.
        await(() -> !BADGES.isEmpty());
        JSONObject body = (JSONObject) BADGES.get(0);
        // Observers get a separate JSONObject with the same content, not the push's own payload
        // object. The ignore flag then stops the push before posting.
        assertNotSame(data.getPayloadJson(), body);
        assertEquals(3, body.getInt("badge"));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void sourceSwitchOffOrSilentPushShowsNothing() {
        // The per-source key is the prefix followed by the source number, so this turns off source
        // "3" only.
        app.getSharedPreferences(SettingFlags.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(NotificationSwitchSetting.KEY_SOURCE_SWITCH_PREFIX + 3, false).commit();
        show(data("3", "{}", null));
        // Even with source "0" allowed, this push is the silent case set through with(false,
        // false), and it posts nothing.
        show(data("0", "{}", null).with(false, false));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void avatarIsRoundedSavedAndShownThroughContentUris() throws Exception {
        // Style 1 with an avatar url makes the manager download, round and save the image before
        // posting, which is why the test waits.
        PushNotificationData data = data("0", "{\"style\":1}", serveAvatar(200)).with(true, true);
        show(data);
        await(() -> !posted().isEmpty());
        Notification notification = posted().get(0);
        assertEquals("title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("content", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(PushNotification.Companion.getSmallIcon(), notification.getSmallIcon().getResId());
        // The download request carries an image/resize query, so the url is changed before it is
        // fetched.
        assertTrue(queries.get(0).contains("image/resize"));
        Uri avatar = notification.getLargeIcon().getUri();
        // With the file name removed, the large icon is a content uri under the app's fileprovider
        // push_image path.
        assertEquals("content://com.yy.appbase.fileprovider/push_image/", avatar.toString().replace(avatar.getLastPathSegment(), ""));
        Uri blur = notification.extras.getParcelable(Notification.EXTRA_PICTURE_ICON, Icon.class).getUri();
        // The blurred copy is named "blur_" plus the avatar's file name. Both files are written,
        // non-empty, under filesDir/image.
        assertEquals("blur_" + avatar.getLastPathSegment(), blur.getLastPathSegment());
        File dir = new File(app.getFilesDir(), "image");
        assertTrue(new File(dir, avatar.getLastPathSegment()).length() > 0);
        assertTrue(new File(dir, blur.getLastPathSegment()).length() > 0);
        Intent tap = tapIntent(notification);
        // A tap delivers the raw payload, the offline flag set by with(true, true), and a
        // NotifyIdInfo JSON whose id is the id the notification was posted under.
        assertEquals(data.getPayloadString(), tap.getStringExtra(NotificationManager.PUSH_DATA_KEY));
        assertTrue(tap.getBooleanExtra(NotificationManager.PUSH_OFFLINE_MSG, false));
        int id = JsonParser.parseJsonObject(tap.getStringExtra(NotificationManager.NOTIFY_ID_INFO), NotifyIdInfo.class).getId();
        assertEquals(notification, shadowNm().getNotification(id));
    }

    @Test
    public void withoutAvatarOrWhenItFailsTheNotificationStillShows() throws Exception {
        // Without an avatar the post is synchronous, so one notification is there right after
        // idling.
        show(data("0", "{}", null));
        assertEquals(1, posted().size());
        // A 404 avatar still leads to a post, only later. Neither notification has a large icon.
        show(data("0", "{}", serveAvatar(404)));
        await(() -> posted().size() == 2);
        assertTrue(posted().stream().allMatch(n -> n.getLargeIcon() == null));
    }

    @Test
    public void twelveArgumentShowOnMainThreadShowsTheSameNotification() throws Exception {
        // The twelve-argument form is called from the test's main thread and posts later, so it
        // must be awaited. Its content, title and payload end up in the same places as with the
        // data object.
        NotificationManager.Instance.showNotification(app, "{\"k\":1}", "0", 77L, "1", "c12", "t12", null, 9L, "g", true, false);
        await(() -> !posted().isEmpty());
        Notification notification = posted().get(0);
        assertEquals("t12", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("c12", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("{\"k\":1}", tapIntent(notification).getStringExtra(NotificationManager.PUSH_DATA_KEY));
    }

    @Test
    public void withTotalSwitchOffOnlyFloatPushStartsFloatWindow() {
        app.getSharedPreferences(SettingFlags.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(NotificationSwitchSetting.KEY_TOTAL_SWITCH, false).commit();
        // With the total switch off, an ordinary push type starts no activity.
        show(data("0", "{\"pushtype\":1}", null));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Type 6 starts FloatWindowActivity instead, passing the payload and offline flag. The
        // activity shows the title and content, and no notification is posted.
        PushNotificationData data = data("0", "{\"pushtype\":6}", null).with(true, true);
        show(data);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatWindowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(data.getPayloadString(), intent.getStringExtra(NotificationManager.PUSH_DATA_KEY));
        assertTrue(intent.getBooleanExtra(NotificationManager.PUSH_OFFLINE_MSG, false));
        Activity activity = Robolectric.buildActivity(FloatWindowActivity.class, intent).setup().get();
        assertEquals("title", ((TextView) activity.findViewById(R.id.tv_float_title)).getText().toString());
        assertEquals("content", ((TextView) activity.findViewById(R.id.tv_float_content)).getText().toString());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void micNotificationIsOngoingOnTheNotifyChannel() {
        NotificationManager.Instance.showMicNotification(app);
        // The mic notification is always posted under the fixed MIC_STATIS_NOTIFICATION id.
        Notification notification = shadowNm().getNotification(NotificationManager.MIC_STATIS_NOTIFICATION);
        // Comparing for equality shows that FLAG_NO_CLEAR is the only flag set.
        assertEquals(Notification.FLAG_NO_CLEAR, notification.flags);
        assertEquals(app.getString(R.string.voice_chatting), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationManager.DEF_CHANNELID, notification.getChannelId());
        // The default channel exists after the call and is named voice_calls.
        assertEquals(app.getString(com.yy.base.R.string.voice_calls),
                nm().getNotificationChannel(NotificationManager.DEF_CHANNELID).getName().toString());
    }

    @Test
    public void cancelByIdInfoJsonOrByDataRemovesTheShownPush() {
        PushNotificationData first = data("0", "{}", null);
        PushNotificationData second = data("0", "{}", null);
        show(first);
        show(second);
        // The id info is taken from the first notification's tap intent, the same JSON an app tap
        // would carry.
        String idInfo = tapIntent(shadowNm().getNotification(first.getIdInfo().getId()))
                .getStringExtra(NotificationManager.NOTIFY_ID_INFO);
        // Malformed JSON cancels nothing, so both notifications remain.
        NotificationManager.Instance.cancelNotification(app, "{bad");
        assertEquals(2, posted().size());
        NotificationManager.Instance.cancelNotification(app, idInfo);
        assertNull(shadowNm().getNotification(first.getIdInfo().getId()));
        // Cancelling by the data object removes the second one, which leaves none.
        NotificationManager.Instance.cancelNotification(second);
        assertTrue(posted().isEmpty());
    }

    @Test
    public void pushSourceTypeFromItsNumber() {
        // Source "2" is the channel type. An empty string, a non-number and an unlisted number all
        // map to kPushSourceUnknown.
        assertEquals(PushSourceType.kPushSourceChannel, NotificationManager.Instance.getPushSourceType("2"));
        for (String source : new String[]{"", "abc", "999"}) {
            assertEquals(PushSourceType.kPushSourceUnknown, NotificationManager.Instance.getPushSourceType(source));
        }
    }
}
