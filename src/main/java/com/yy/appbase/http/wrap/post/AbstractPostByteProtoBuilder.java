/*
 * POST builder for a raw proto byte body whose callback can also receive response headers.
 */
package com.yy.appbase.http.wrap.post;

import com.yy.appbase.http.INetOriginRespByteArrayHeaderCallback;
import com.yy.appbase.http.wrap.AbstractRequestBuilder;

/**
 * POST proto 字节，回调带响应头
 */
public abstract class AbstractPostByteProtoBuilder extends AbstractRequestBuilder<AbstractPostByteProtoBuilder> {
    /**
     * Starts as an empty array, so execute without content() posts a zero-length body. content()
     * keeps the caller's array itself.
     */
    protected byte[] content = new byte[0];

    public AbstractPostByteProtoBuilder content(byte[] content) {
        this.content = content;
        return this;
    }

    public abstract void execute(INetOriginRespByteArrayHeaderCallback callback);
}
