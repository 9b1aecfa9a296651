package com.yy.base.utils.json;

import com.google.gson.Gson;
import com.yy.base.logger.MLog;

import java.lang.reflect.Type;

/**
 * Gson 的 JSON 解析
 */
public class JsonParser {
    private static final String TAG = "JsonParser";
    /**
     * Gson instances are thread-safe, so this one instance is shared by every call.
     */
    private static final Gson sGson = new Gson();

    /**
     * Gives null on bad JSON.
     */
    public static <T> T parseJsonObject(String json, Class<T> cls) {
        try {
            // Every exception is caught, not only syntax errors, so a type mismatch is also logged
            // and gives null.
            return sGson.fromJson(json, cls);
        } catch (Exception e) {
            MLog.error(TAG, "parseJsonObject error: %s", e);
            return null;
        }
    }

    /**
     * Throws on bad JSON, so the caller can report it.
     */
    public static <T> T parseJsonTye(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
