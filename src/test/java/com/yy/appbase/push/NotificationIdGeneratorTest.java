/*
 * Checks how NotificationIdGenerator turns a push's source, payload and uid into a notification
 * id. It covers a manufacturer-wide group offset, fixed ids for uid-, channel- and invite-based
 * pushes, a rotating set of three for backstage group pushes, a counter for other pushes, and one
 * id per uid on API levels below 24.
 */
package com.yy.appbase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.Build;

import com.yy.appbase.account.AccountUtil;
import com.yy.base.utils.SettingFlags;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/** The generator is one per process: counting rules are checked relative to where it stands. */
@RunWith(RobolectricTestRunner.class)
public class NotificationIdGeneratorTest {
    private final NotificationIdGenerator generator = NotificationIdGenerator.getInstance();

    private int id(String source, String payload, long uid) {
        // The other constructor arguments are fixed, so only source, payload and uid change
        // between calls.
        return generator.getId(new PushNotificationData(1, "1", source, payload).withUid(uid));
    }

    @Test
    public void onXiaomiTheGroupIdPlusOffset() {
        ShadowBuild.setManufacturer("Xiaomi");
        // On this manufacturer the id is the group's id plus 10066329, whatever the source. Both a
        // group payload and an im payload take this path.
        assertEquals(GroupType.PUSH_BACKSTAGE.getId() + 10066329, id("1", "{\"group\":1}", 5));
        assertEquals(GroupType.DEFAULT.getId() + 10066329, id("0", "{\"im\":{}}", 5));
    }

    @Test
    public void inviteChannelAndImPushesKeepStableIds() {
        // This stores 77 as the logged-in uid, which the channel source falls back to when the
        // payload has no cid.
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingFlags.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putLong(AccountUtil.KEY_UID, 77).commit();
        // Source "1" returns the push's own uid, 42.
        assertEquals(42, id("1", "{}", 42));
        // With a cid, the id is the cid's hashCode.
        assertEquals("c1".hashCode(), id("2", "{\"cid\":\"c1\"}", 42));
        assertEquals(77, id("2", "{}", 42));
        // An invite uses the hashCode of the room id followed by "invite", here "r1invite".
        assertEquals("r1invite".hashCode(), id("3", "{\"vchat\":{\"roomid\":\"r1\"}}", 42));
        // An im object overrides the cid, and the id becomes the push's uid, 9.
        assertEquals(9, id("2", "{\"im\":{},\"cid\":\"c1\"}", 9));
    }

    @Test
    public void backstageCyclesThroughThreeIdsAndOthersCountUp() {
        int[] ids = {id("0", "{\"group\":1}", 0), id("0", "{\"group\":1}", 0), id("0", "{\"group\":1}", 0),
                id("0", "{\"group\":1}", 0)};
        // The first three backstage ids are 10001 to 10003 in some order, since the starting point
        // depends on earlier tests. The fourth repeats the first, so the ids cycle with a period
        // of three.
        assertEquals(new HashSet<>(Arrays.asList(10001, 10002, 10003)),
                new HashSet<>(Arrays.asList(ids[0], ids[1], ids[2])));
        assertEquals(ids[0], ids[3]);
        int first = id("0", "{}", 5);
        // Other pushes take the next integer after the previous one.
        assertEquals(first + 1, id("0", "{}", 5));
        // null data gives -1 instead of throwing.
        assertEquals(-1, generator.getId(null));
    }

    /** Only the SDK 35 jar is here, so API 23 is played by setting Build.VERSION.SDK_INT. */
    @Test
    public void belowApi24OneIdPerUid() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        // The finally block puts back the real SDK_INT, so later tests in the same sandbox are not
        // run as API 23.
        try {
            int first = id("0", "{}", 1234);
            // Below API 24 the source and payload are ignored: the same uid always yields the same
            // id, and another uid yields a different one.
            assertEquals(first, id("1", "{\"group\":1}", 1234));
            assertNotEquals(first, id("0", "{}", 1235));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
