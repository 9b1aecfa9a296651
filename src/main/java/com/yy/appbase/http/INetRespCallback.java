package com.yy.appbase.http;

import com.yy.grace.Call;

/**
 * 请求结果回调，都在主线程
 */
public interface INetRespCallback<T> {
    void onResponse(String response, BaseResponseBean<T> data, int id);

    void onError(Call<?> call, Exception e, int id);

    /**
     * 需要有效 token 才能请求的接口为 true；token 无效时先收到 id 为 100 的 onError
     */
    default boolean needToken() {
        // Override with false for endpoints that may be called without a valid token.
        return true;
    }
}
