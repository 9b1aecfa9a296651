/*
 * Maps a user id to a service entry (an idc string and a country code) by masking the uid and
 * comparing the result with each entry's case value. parseConfig reads JSON into Config, then
 * parseNum turns the string mask and case fields into longs. parseDefault sends a built-in JSON
 * string down the same path. The lookups read only those parsed numbers, so a parse must run
 * before any lookup, and every method that touches the config synchronizes on the instance.
 */
package com.yy.appbase.unifyconfig.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.json.JsonParser;

import java.util.List;

public class UidBelongServiceConfig extends AConfigData {

    private static class Config {
        @SerializedName("uid_mask")
        public String uidMaskStr;
        @SerializedName("services")
        public List<ServiceInfoConfig> services;

        /**
         * Filled by parseNum from uidMaskStr; it stays 0 until a parse has run.
         */
        public long uidMaskNum = 0;
    }

    private static class ServiceInfoConfig {

        @SerializedName("case")
        private String caseStr = "";
        @SerializedName("idc")
        private String idc = "";
        @SerializedName("country_code")
        private String country = "";

        /**
         * Derived from caseStr by parseNum; an empty or unparsable case becomes 0.
         */
        private long caseNum = 0;
    }

    private Config config;

    @Override
    public BssCode getBssCode() {
        return BssCode.UID_BELONG_SERVICE;
    }

    @Override
    public synchronized void parseConfig(String config) {
        if (RuntimeContext.sIsDebuggable) {
            MLog.info("UidBelongServiceConfig", config);
        }
        this.config = JsonParser.parseJsonObject(config, Config.class);
        // Must follow the assignment above, because parseNum reads the freshly parsed config.
        parseNum();
    }

    @Override
    public boolean parseDefault() {
        String config = defaultConfig();
        if (RuntimeContext.sIsDebuggable) {
            MLog.info("UidBelongServiceConfig", "parseDefault config: %s", config);
        }
        // Goes through parseConfig so the default gets the same number conversion as a server
        // config; this always reports success.
        this.parseConfig(config);
        return true;
    }

    private synchronized void parseNum() {
        // Falls back to the default config's mask when uid_mask is missing or malformed.
        config.uidMaskNum = parseLong(config.uidMaskStr, 0xFF00000000L);
        for (ServiceInfoConfig s : config.services) {
            // A missing case is treated as 0, so such an entry matches every uid whose masked bits
            // are all zero.
            s.caseNum = parseLong(s.caseStr,0);
        }
    }

    /**
     * Returns "" both when no entry matches and when the matched entry has no country.
     */
    public synchronized String countryCode(long uid) {
        ServiceInfoConfig serviceInfo = getServiceInfo(uid);
        if (serviceInfo == null) {
            return "";
        }
        return serviceInfo.country == null ? "" : serviceInfo.country;
    }

    public synchronized String idc(long uid) {
        ServiceInfoConfig serviceInfo = getServiceInfo(uid);
        if (serviceInfo == null) {
            return "";
        }
        return serviceInfo.idc == null ? "" : serviceInfo.idc;
    }

    @Nullable
    public synchronized ServiceInfoConfig getServiceInfo(long uid) {
        // With the default mask 0xFF00000000, only bits 32 to 39 survive; for example, uid
        // 0x123456789 masks to 0x100000000 and matches the second default entry, while any uid
        // below 2^32 masks to 0. The first entry with an equal case wins, so duplicate cases after
        // the first are never returned.
        long maskedUid = uid & config.uidMaskNum;
        for (ServiceInfoConfig s : config.services) {
            if (maskedUid == s.caseNum) {
                return s;
            }
        }
        return null;
    }

    /**
     * A lowercase "0x" prefix selects base 16 and anything else is read as decimal; for example,
     * "0x100000000" gives 4294967296 and "256" gives 256. Empty input, an uppercase "0X" prefix,
     * or a value that fails to parse is logged where it fails and yields defaultVal.
     */
    private long parseLong(String str, long defaultVal) {
        if (TextUtils.isEmpty(str)) {
            return defaultVal;
        }
        if (str.startsWith("0x")) {
            str = str.substring(2);
            try {
                return Long.valueOf(str, 16);
            } catch (Exception e) {
                MLog.error("UidBelongServiceConfig", e);
            }
            return defaultVal;
        } else {
            try {
                return Long.parseLong(str);
            } catch (Exception e) {
                MLog.error("UidBelongServiceConfig", e);
            }
            return defaultVal;
        }
    }

    /**
     * Built-in JSON: the mask plus seven entries whose case values step by 0x100000000 from 0 up
     * to 0x600000000.
     */
    private String defaultConfig() {
        return "{\"uid_mask\":\"0xFF00000000\",\"services\":[" +
                "{\"case\":\"0x00000000\",\"idc\":\"863\",\"country_code\":\"id\"}," +
                "{\"case\":\"0x100000000\",\"idc\":\"875\",\"country_code\":\"in\"}," +
                "{\"case\":\"0x200000000\",\"idc\":\"894\",\"country_code\":\"ae\"}," +
                "{\"case\":\"0x300000000\",\"idc\":\"972\",\"country_code\":\"us\"}," +
                "{\"case\":\"0x400000000\",\"idc\":\"889\",\"country_code\":\"br\"}," +
                "{\"case\":\"0x500000000\",\"idc\":\"892\",\"country_code\":\"ru\"}," +
                "{\"case\":\"0x600000000\",\"idc\":\"881\",\"country_code\":\"sg\"}" +
                "]}";
    }

}
