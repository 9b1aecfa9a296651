/*
 * Gives error callbacks a Call object that only carries the request url. request() rebuilds a GET
 * for that url, and isCanceled is always false. Both enqueue and execute fail at once with an
 * IOException naming the url, so nothing is ever sent.
 */
package com.yy.appbase.http;

import com.yy.grace.Call;
import com.yy.grace.Callback;
import com.yy.grace.Request;
import com.yy.grace.Response;
import com.yy.grace.ResponseBody;

import java.io.IOException;

/**
 * 出错时交给回调的 Call：只带出请求的 url，不能再发出
 */
public class DefaultNullCall implements Call<ResponseBody> {
    private final String url;

    public DefaultNullCall(String url) {
        this.url = url;
    }

    @Override
    public Request<ResponseBody> request() {
        return new Request.Builder<ResponseBody>() {
        }.url(url).get().build();
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void enqueue(Callback<ResponseBody> callback) {
        // The failure is delivered synchronously on the calling thread, before enqueue returns.
        callback.onFailure(this, new IOException("not a live call: " + url));
    }

    @Override
    public Response<ResponseBody> execute() throws IOException {
        throw new IOException("not a live call: " + url);
    }
}
