/*
 * Single shared entry point that hands out a fresh builder for each request. Each anonymous
 * builder's execute passes that builder's url, headers and params or body to the matching HttpUtil
 * method, together with the caller's callback. GET and form POST share one httpReq call that
 * differs only in its type constant. String, JSON and proto bodies each go through their own
 * method, which takes its arguments in a different order.
 */
package com.yy.appbase.http.wrap;

import com.yy.appbase.http.HttpUtil;
import com.yy.appbase.http.INetOriginRespByteArrayHeaderCallback;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.http.wrap.get.AbstractGetBuilder;
import com.yy.appbase.http.wrap.post.AbstractPostBuilder;
import com.yy.appbase.http.wrap.post.AbstractPostByteProtoBuilder;
import com.yy.appbase.http.wrap.post.AbstractPostJsonBuilder;
import com.yy.appbase.http.wrap.post.AbstractPostStringBuilder;

/**
 * 构造器的实现：每种都经对应的 HttpUtil.httpReq* 发出
 */
public class NetRequestImpl {
    private static final NetRequestImpl sInstance = new NetRequestImpl();

    public static NetRequestImpl getInstance() {
        return sInstance;
    }

    public AbstractGetBuilder get() {
        // A new builder per call, so params and headers set for one request never carry into the
        // next.
        return new AbstractGetBuilder() {
            @Override
            public <T> void execute(INetRespCallback<T> callback) {
                // The maps are read when execute runs, so values added after execute do not reach
                // this request.
                HttpUtil.httpReq(url, params, HttpUtil.HTTP_GET, callback, headers);
            }
        };
    }

    public AbstractPostBuilder post() {
        return new AbstractPostBuilder() {
            @Override
            public <T> void execute(INetRespCallback<T> callback) {
                // Same call as GET except for HTTP_POST, so params go out as a form instead of a
                // query.
                HttpUtil.httpReq(url, params, HttpUtil.HTTP_POST, callback, headers);
            }
        };
    }

    public AbstractPostStringBuilder postString() {
        return new AbstractPostStringBuilder() {
            @Override
            public <T> void execute(INetRespCallback<T> callback) {
                HttpUtil.httpReqPostString(url, content, headers, callback);
            }
        };
    }

    public AbstractPostJsonBuilder postJson() {
        return new AbstractPostJsonBuilder() {
            @Override
            public <T> void execute(INetRespCallback<T> callback) {
                HttpUtil.httpReqPostForJson(url, json, headers, callback);
            }
        };
    }

    public AbstractPostByteProtoBuilder postByteProto() {
        return new AbstractPostByteProtoBuilder() {
            @Override
            public void execute(INetOriginRespByteArrayHeaderCallback callback) {
                // Only this builder is limited to the header-aware byte-array callback type, so
                // its results arrive as raw bytes.
                HttpUtil.httpReqPostByteProto(url, content, headers, callback);
            }
        };
    }
}
