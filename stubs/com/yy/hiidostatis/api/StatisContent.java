/*
 * Stand-in for the analytics SDK's record (com.yy.hiidostatis.api.StatisContent): an ordered
 * key/value record with only the members this module calls.
 */
package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {
    private final Map<String, String> mContent = new LinkedHashMap<>();

    public void put(String key, String value) {
        mContent.put(key, value);
    }

    public boolean containsKey(String key) {
        return mContent.containsKey(key);
    }

    public String get(String key) {
        return mContent.get(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mContent.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
