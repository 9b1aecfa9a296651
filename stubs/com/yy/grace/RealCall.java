// Stand-in for the maker's HTTP library com.yy.grace (its call), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** One Grace call on one OkHttp call; reports its start and end before the caller hears of it. */
final class RealCall<T> implements Call<T> {
    private static final String TAG = "Grace";
    static final String STAT_ACT = "grace_net";
    private static final AtomicInteger sIds = new AtomicInteger();

    private final Request<T> request;
    private final okhttp3.Call raw;
    private final int id = sIds.incrementAndGet();
    private final String host;
    private final Map<String, String> extmap;
    volatile String remoteIp = "";
    private long startMs;

    RealCall(OkHttpClient client, Request<T> request) {
        this.request = request;
        this.raw = client.newCall(request.toOkHttp(this));
        HttpUrl url = raw.request().url();
        this.host = url.host();
        this.extmap = Collections.singletonMap("url", url.newBuilder().query(null).build().toString());
    }

    @Override
    public Request<T> request() {
        return request;
    }

    @Override
    public boolean isCanceled() {
        return raw.isCanceled();
    }

    @Override
    public void enqueue(Callback<T> callback) {
        start();
        raw.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                failed(e);
                callback.onFailure(RealCall.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                callback.onResponse(RealCall.this, answered(response));
            }
        });
    }

    @Override
    public Response<T> execute() throws IOException {
        start();
        try {
            return answered(raw.execute());
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    private void start() {
        startMs = System.currentTimeMillis();
        ILog log = Grace.sLog;
        if (log != null && Grace.sDebug) {
            log.d(TAG, "start #%d %s %s", id, request.method(), request.url());
        }
        Grace.OnMetric metric = Grace.sOnMetric;
        if (metric != null) {
            guarded(() -> metric.onStart(request.group(), id, host, "", extmap));
        }
    }

    @SuppressWarnings("unchecked")
    private Response<T> answered(okhttp3.Response response) {
        long useTime = System.currentTimeMillis() - startMs;
        int code = response.code();
        ILog log = Grace.sLog;
        if (log != null) {
            log.i(TAG, "#%d %s %s -> %d in %d ms from %s", id, request.method(), request.url(), code, useTime, remoteIp);
        }
        stat(response.isSuccessful() ? "0" : "1", code, useTime);
        Grace.OnMetric metric = Grace.sOnMetric;
        if (metric != null) {
            guarded(() -> metric.onResponse(request.group(), id, host, remoteIp, useTime, extmap));
        }
        return new Response<>(request, code, (T) new ResponseBody(response.body()),
                new Response.Raw(response.headers()));
    }

    private void failed(IOException e) {
        long useTime = System.currentTimeMillis() - startMs;
        boolean canceled = raw.isCanceled();
        ILog log = Grace.sLog;
        if (log != null) {
            log.e(TAG, "#%d %s %s %s after %d ms: %s", id, request.method(), request.url(),
                    canceled ? "cancelled" : "failed", useTime, e);
        }
        stat(canceled ? "2" : "1", -1, useTime);
        Grace.OnMetric metric = Grace.sOnMetric;
        if (metric != null) {
            guarded(() -> {
                if (canceled) {
                    metric.onCancel(request.group(), id, host, remoteIp, extmap);
                } else {
                    metric.onFailure(request.group(), id, host, remoteIp, e, extmap);
                }
            });
        }
    }

    private void stat(String status, int code, long useTime) {
        Grace.OnStat onStat = Grace.sOnStat;
        if (onStat == null || !onStat.isSwitchOn()) {
            return;
        }
        HashMap<String, String> content = new HashMap<>();
        content.put("url", extmap.get("url"));
        content.put("biztype", request.group() == null ? "0" : String.valueOf(request.group().group()));
        content.put("status", status);
        content.put("code", String.valueOf(code));
        content.put("temp_1", String.valueOf(useTime));
        content.put("remoteip", remoteIp);
        guarded(() -> onStat.stat(content, STAT_ACT));
    }

    /** A faulty stat or metric hook must not keep the answer from the caller. */
    private void guarded(Runnable report) {
        try {
            report.run();
        } catch (RuntimeException e) {
            ILog log = Grace.sLog;
            if (log != null) {
                log.e(TAG, "#%d report failed: %s", id, e);
            }
        }
    }
}
