/*
 * Checks that UidBelongServiceConfig maps a uid to a country code and an idc by masking the uid
 * and matching the result against service cases. It uses the built-in default first, then parsed
 * JSON that replaces the default cases. An unreadable or absent mask falls back to the default
 * mask.
 */
package com.yy.appbase.unifyconfig.config;

import static org.junit.Assert.assertEquals;

import com.yy.appbase.unifyconfig.BssCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UidBelongServiceConfigTest {

    @Test
    public void defaultConfigMapsEachServiceCase() {
        UidBelongServiceConfig config = new UidBelongServiceConfig();
        assertEquals(BssCode.UID_BELONG_SERVICE, config.getBssCode());
        config.parseDefault();
        // 0x123456789 has 1 above the low 32 bits, so it matches case index 1, "in" and "875".
        assertEquals("in", config.countryCode(0x123456789L));
        assertEquals("875", config.idc(0x123456789L));
        String[][] cases = {{"id", "863"}, {"in", "875"}, {"ae", "894"}, {"us", "972"}, {"br", "889"}, {"ru", "892"}, {"sg", "881"}};
        for (int i = 0; i < cases.length; i++) {
            // The low bits 0x1234 are ignored. The value above bit 32 picks the case, with 0 to 6
            // mapping to the rows in order.
            long uid = ((long) i << 32) | 0x1234L;
            assertEquals(cases[i][0], config.countryCode(uid));
            assertEquals(cases[i][1], config.idc(uid));
        }
        // A value of 7 above the low 32 bits matches no case, so both lookups give empty strings.
        assertEquals("", config.countryCode(0x700000001L));
        assertEquals("", config.idc(0x700000001L));
    }

    @Test
    public void parsedConfigReplacesTheDefaultAndFallsBackToTheDefaultMask() {
        UidBelongServiceConfig config = new UidBelongServiceConfig();
        config.parseDefault();
        // With mask 0xF0, 0x11 masks to 0x10 and matches "xx". 0x123456789 masks to 0x80, which no
        // case in the new config has, so the default cases are gone.
        config.parseConfig("{\"uid_mask\":\"0xF0\",\"services\":[{\"case\":\"0x10\",\"idc\":\"1\",\"country_code\":\"xx\"}]}");
        assertEquals("xx", config.countryCode(0x11L));
        assertEquals("", config.countryCode(0x123456789L));

        // "bad" cannot be parsed, so the default mask is used. It drops the low 32 bits of
        // 0x1FF345678, leaving 0x100000000, which matches.
        config.parseConfig("{\"uid_mask\":\"bad\",\"services\":[{\"case\":\"0x100000000\",\"idc\":\"2\",\"country_code\":\"yy\"}]}");
        assertEquals("yy", config.countryCode(0x1FF345678L));
        // Leaving out uid_mask also falls back to the default mask, and the idc is read from the
        // same case.
        config.parseConfig("{\"services\":[{\"case\":\"0x100000000\",\"idc\":\"2\",\"country_code\":\"yy\"}]}");
        assertEquals("2", config.idc(0x1FF345678L));
    }
}
