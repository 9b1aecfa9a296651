/*
 * GET builder that collects query parameters; NetRequestImpl supplies execute.
 */
package com.yy.appbase.http.wrap.get;

import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.http.wrap.AbstractRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * GET，参数作为 query
 */
public abstract class AbstractGetBuilder extends AbstractRequestBuilder<AbstractGetBuilder> {
    protected final Map<String, String> params = new HashMap<>();

    /**
     * A repeated key keeps the last value; the whole map is handed to HttpUtil at execute.
     */
    public AbstractGetBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public abstract <T> void execute(INetRespCallback<T> callback);
}
