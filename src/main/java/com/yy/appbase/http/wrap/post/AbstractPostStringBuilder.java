/*
 * POST builder for a plain text body; NetRequestImpl supplies execute.
 */
package com.yy.appbase.http.wrap.post;

import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.http.wrap.AbstractRequestBuilder;

/**
 * POST 纯文本
 */
public abstract class AbstractPostStringBuilder extends AbstractRequestBuilder<AbstractPostStringBuilder> {
    /**
     * Starts empty, so execute without content() posts an empty body.
     */
    protected String content = "";

    public AbstractPostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public abstract <T> void execute(INetRespCallback<T> callback);
}
