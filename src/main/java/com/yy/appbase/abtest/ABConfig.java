/*
 * Registers named experiments in a process-wide map and resolves each one's assigned variant from
 * the settings store. obtain and obtainWithDefault both create a config and store it under its
 * key, so a second registration of the same key replaces the first. getAllConfigs hands out a
 * read-only view of that map, and later registrations show through it. getTest reads settings on
 * every call, so a newly written assignment takes effect without registering again.
 */
package com.yy.appbase.abtest;

import com.yy.base.utils.SettingFlags;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个实验：key 与其各分组。AB 服务给 key 分配的值存在设置里（前缀 SETTING_PREFIX）。
 */
public class ABConfig<T extends IAB> {
    public static final String SETTING_PREFIX = "ab_test_";

    private static final Map<String, ABConfig<?>> sConfigs = new ConcurrentHashMap<>();

    private final String mKey;
    private final T mDefault;
    private final T[] mTests;

    private ABConfig(String key, T defaultTest, T[] tests) {
        mKey = key;
        mDefault = defaultTest;
        mTests = tests;
    }

    @SafeVarargs
    public static <T extends IAB> ABConfig<T> obtain(String key, T... tests) {
        // With no default, getTest returns null whenever the stored value is missing or matches no
        // variant.
        return obtainWithDefault(key, null, tests);
    }

    @SafeVarargs
    public static <T extends IAB> ABConfig<T> obtainWithDefault(String key, T defaultTest, T... tests) {
        ABConfig<T> config = new ABConfig<>(key, defaultTest, tests);
        sConfigs.put(key, config);
        return config;
    }

    /**
     * Every experiment by key, for the AB service.
     */
    public static Map<String, ABConfig<?>> getAllConfigs() {
        return Collections.unmodifiableMap(sConfigs);
    }

    /**
     * The variant the AB service assigned to this key, else the default, else null.
     */
    public T getTest() {
        String value = SettingFlags.getString(SETTING_PREFIX + mKey, null);
        if (value != null) {
            // Example: for key "x" with stored value "B" and tests A and B, this returns B. If two
            // tests share a value the earlier one wins.
            for (T test : mTests) {
                if (value.equals(test.getHiidoValue())) {
                    return test;
                }
            }
        }
        return mDefault;
    }
}
