/*
 * Checks that LocalPercent puts each key in one bucket, picked by a number from 0 to 99 drawn once
 * and stored in the settings preferences under "local_percent_" plus a per-test name. The helper
 * below writes that number before asking, so a test can choose which bucket is hit and check the
 * cumulative percent bounds.
 */
package com.yy.appbase.localprecent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.utils.SettingFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPercentTest {

    /**
     * This is the same preference file LocalPercent reads, so a value written here is what the
     * code under test sees.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SettingFlags.PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Plays an earlier run of this install, which drew the number for the name. */
    private static String descWhenDrawn(String name, int number, String key) {
        // The stored name is not always the key's text: KEY_BRAZIL_LOGIN_BG is stored under
        // "login_bg_br_test". commit writes synchronously, so the number is in place before
        // getTest reads it.
        prefs().edit().putInt("local_percent_" + name, number).commit();
        return LocalPercent.getTest(key).getDesc();
    }

    @Test
    public void oneBucketPerKeyKeptAcrossCalls() {
        String desc = LocalPercent.getTest(LocalPercentKey.KEY_GOOGLE_GUEST).getDesc();
        assertTrue(desc.equals("a") || desc.equals("b"));
        // A default of -1 makes the range check fail when nothing was stored.
        int drawn = prefs().getInt("local_percent_google_guest", -1);
        assertTrue(drawn >= 0 && drawn < 100);
        for (int i = 0; i < 5; i++) {
            assertEquals(desc, LocalPercent.getTest(LocalPercentKey.KEY_GOOGLE_GUEST).getDesc());
        }
        // The number is drawn only once: five more calls leave the stored value unchanged.
        assertEquals(drawn, prefs().getInt("local_percent_google_guest", -1));
    }

    @Test
    public void bucketFollowsTheCumulativePercents() {
        String guest = LocalPercentKey.KEY_BRAZIL_GOOGLE_GUEST;
        // With 0 and 19 giving "a" and 20 and 99 giving "b", the first bucket spans 20 of the 100
        // numbers and the second spans the remaining 80.
        assertEquals("a", descWhenDrawn("brazil_google_guest", 0, guest));
        assertEquals("a", descWhenDrawn("brazil_google_guest", 19, guest));
        assertEquals("b", descWhenDrawn("brazil_google_guest", 20, guest));
        assertEquals("b", descWhenDrawn("brazil_google_guest", 99, guest));
        String bg = LocalPercentKey.KEY_BRAZIL_LOGIN_BG;
        // 64 is the last number in "b" and 65 is the first number in "c".
        assertEquals("b", descWhenDrawn("login_bg_br_test", 64, bg));
        assertEquals("c", descWhenDrawn("login_bg_br_test", 65, bg));
        String pwd = LocalPercentKey.KEY_PWD_LOGIN_ENTRANCE;
        // 49 is still in "c" and 50 starts "d", so bounds are checked with a strict less-than on
        // each cumulative total.
        assertEquals("b", descWhenDrawn("pwd_login_entrance_test", 24, pwd));
        assertEquals("c", descWhenDrawn("pwd_login_entrance_test", 49, pwd));
        assertEquals("d", descWhenDrawn("pwd_login_entrance_test", 50, pwd));
    }
}
