/*
 * Parses network config JSON into the given class through the app's JsonParser.
 */
package com.yy.appbase.http.utils;

import com.yy.base.utils.json.JsonParser;

/**
 * Grace 的网络配置由应用的 JsonParser 解析
 */
public class NetConfigUtils {

    public static <T> T parseNetWorkJson(String json, Class<T> clazz) {
        return JsonParser.parseJsonObject(json, clazz);
    }
}
