/*
 * Fluent base for request builders. B is the concrete builder, so url() and header() return it and
 * chained calls keep subclass methods. A repeated header name replaces the earlier value.
 */
package com.yy.appbase.http.wrap;

import java.util.HashMap;
import java.util.Map;

/**
 * 各个请求构造器共有的 url 和请求头；发送由 NetRequestImpl 给出
 */
public abstract class AbstractRequestBuilder<B extends AbstractRequestBuilder<B>> {
    protected String url;
    protected final Map<String, String> headers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B header(String name, String value) {
        headers.put(name, value);
        return (B) this;
    }
}
