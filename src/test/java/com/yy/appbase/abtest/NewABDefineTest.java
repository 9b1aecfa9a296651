/*
 * Robolectric tests for the experiment definitions. One test uses reflection to check that each
 * ABConfig field of NewABDefine is in the registry. The other writes assignments into the settings
 * preferences and checks what getTest then returns.
 */
package com.yy.appbase.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.yy.appbase.abtest.newab.NAB;
import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.base.utils.SettingFlags;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewABDefineTest {

    /** Plays the AB service, which keeps its assignments in the settings store. */
    private static void assign(String key, String value) {
        // The key is prefixed with ABConfig.SETTING_PREFIX, the form getTest reads. commit writes
        // synchronously, so the very next getTest sees the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingFlags.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(ABConfig.SETTING_PREFIX + key, value).commit();
    }

    @Test
    public void everyExperimentIsRegisteredAtStart() throws Exception {
        Map<String, ABConfig<?>> configs = ABConfig.getAllConfigs();
        int count = 0;
        for (Field field : NewABDefine.class.getDeclaredFields()) {
            if (field.getType() == ABConfig.class) {
                field.setAccessible(true);
                count++;
                assertEquals(field.getName(), true, configs.containsValue(field.get(NewABDefine.INSTANCE)));
            }
        }
        // Each field was found, and the count equals the registry size, so the registry holds no
        // config beyond these fields, provided the fields hold distinct configs.
        assertEquals(count, configs.size());
    }

    @Test
    public void getTestFollowsTheAssignedValue() {
        // Before any assignment, PRE_CONNECTION and H5_PRELOAD return null while CHANNEL_TYPE
        // already returns B, so each experiment has its own default.
        assertNull(NewABDefine.PRE_CONNECTION.getTest());
        assertNull(NewABDefine.H5_PRELOAD.getTest());
        assertSame(NAB.B, NewABDefine.CHANNEL_TYPE.getTest());

        assign("pre_connection", "B");
        assign("hago_mute_notification", "C");
        assertSame(NAB.B, NewABDefine.PRE_CONNECTION.getTest());
        assertSame(NAB.C, NewABDefine.MUTE_NOTIFICATION.getTest());

        // Unknown values behave differently per experiment: E clears PRE_CONNECTION to null, while
        // Z leaves CHANNEL_TYPE at its B default until a valid A is written.
        assign("pre_connection", "E");
        assign("hago_channel_newtype", "Z");
        assertNull(NewABDefine.PRE_CONNECTION.getTest());
        assertSame(NAB.B, NewABDefine.CHANNEL_TYPE.getTest());
        assign("hago_channel_newtype", "A");
        assertSame(NAB.A, NewABDefine.CHANNEL_TYPE.getTest());
    }
}
