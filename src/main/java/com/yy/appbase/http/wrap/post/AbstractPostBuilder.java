/*
 * Form POST builder that collects fields; NetRequestImpl supplies execute.
 */
package com.yy.appbase.http.wrap.post;

import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.http.wrap.AbstractRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * POST 表单
 */
public abstract class AbstractPostBuilder extends AbstractRequestBuilder<AbstractPostBuilder> {
    protected final Map<String, String> params = new HashMap<>();

    /**
     * A repeated key keeps the last value; the whole map is handed to HttpUtil at execute.
     */
    public AbstractPostBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public abstract <T> void execute(INetRespCallback<T> callback);
}
