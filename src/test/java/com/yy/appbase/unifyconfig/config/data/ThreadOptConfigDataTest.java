/*
 * Checks that parsing JSON into ThreadOptConfigData sets getTagsUseOurThread by the
 * comGoogleFirebaseSwitch key. With only swtichOn set, the grace tag is present and the three
 * Firebase tags are absent; with comGoogleFirebaseSwitch set, all three Firebase tags are present.
 */
package com.yy.appbase.unifyconfig.config.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.base.utils.json.JsonParser;

import java.util.List;

import org.junit.Test;

public class ThreadOptConfigDataTest {
    private static final String[] FIREBASE = {"com.google.firebase:firebase-messaging",
            "com.google.firebase:firebase-config", "com.google.firebase:firebase-installations"};

    @Test
    public void firebaseTagsFollowTheSwitch() {
        // The name refers to the Firebase switch, which this JSON leaves out rather than sets to
        // false.
        List<String> off = JsonParser.parseJsonObject("{\"swtichOn\":true}", ThreadOptConfigData.class).getTagsUseOurThread();
        List<String> on = JsonParser.parseJsonObject("{\"comGoogleFirebaseSwitch\":true}", ThreadOptConfigData.class).getTagsUseOurThread();
        assertTrue(off.contains("com.yy.grace:grace"));
        for (String tag : FIREBASE) {
            assertFalse(off.contains(tag));
            assertTrue(on.contains(tag));
        }
    }
}
