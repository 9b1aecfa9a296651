/*
 * POST builder for a JSON text body; NetRequestImpl supplies execute.
 */
package com.yy.appbase.http.wrap.post;

import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.http.wrap.AbstractRequestBuilder;

/**
 * POST JSON 文本
 */
public abstract class AbstractPostJsonBuilder extends AbstractRequestBuilder<AbstractPostJsonBuilder> {
    /**
     * Starts empty, so execute without json() posts an empty body.
     */
    protected String json = "";

    public AbstractPostJsonBuilder json(String json) {
        this.json = json;
        return this;
    }

    public abstract <T> void execute(INetRespCallback<T> callback);
}
