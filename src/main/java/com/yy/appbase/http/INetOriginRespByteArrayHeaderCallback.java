/*
 * Byte-array callback that also receives the response headers as a name-to-values map.
 */
package com.yy.appbase.http;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 原始字节加响应头（头名小写）
 */
public interface INetOriginRespByteArrayHeaderCallback extends INetOriginRespByteArrayCallback {
    void onResponse(String response, BaseResponseBean<byte[]> data, int id, Map<String, List<String>> headers);

    /**
     * A caller without headers reaches the four-argument form with an empty, immutable map rather
     * than null.
     */
    @Override
    default void onResponse(String response, BaseResponseBean<byte[]> data, int id) {
        onResponse(response, data, id, Collections.emptyMap());
    }
}
