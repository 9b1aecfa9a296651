/*
 * Times each request through OkHttp's event listener. The factory gives every call its own
 * StatListener, which records the start time and status code. When the call ends or fails, it
 * builds a NetStatMetrics only if OnNetStat.isNeedStat is true. OkHttpStatDelegate then applies
 * its own switch, so both must be on for a metric to arrive.
 */
package com.yy.base.okhttp.stat;

import com.yy.base.okhttp.listener.NetStatMetrics;
import com.yy.base.okhttp.request.OkHttpStatDelegate;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * GraceUtil 的 OkHttp 事件监听：开关打开时每个结束的请求生成一个 NetStatMetrics 交给 OkHttpStatDelegate
 */
public class NetStat {
    private static volatile OnNetStat sOnNetStat;

    /**
     * A new listener per call, so the start time and code are never shared between requests.
     */
    public static final EventListener.Factory EVENT_LISTENER_FACTORY = call -> new StatListener();

    public static void setOnNetStat(OnNetStat onNetStat) {
        sOnNetStat = onNetStat;
    }

    public interface OnNetStat {
        boolean isNeedStat();
    }

    private static final class StatListener extends EventListener {
        private long startMs;
        /**
         * Stays -1 when the call fails before response headers arrive.
         */
        private int code = -1;

        @Override
        public void callStart(Call call) {
            startMs = System.currentTimeMillis();
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            code = response.code();
        }

        @Override
        public void callEnd(Call call) {
            report(call, null);
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            report(call, ioe);
        }

        private void report(Call call, IOException error) {
            // Read once into a local so a concurrent setOnNetStat cannot null it between the check
            // and the call.
            OnNetStat onNetStat = sOnNetStat;
            if (onNetStat == null || !onNetStat.isNeedStat()) {
                return;
            }
            HttpUrl url = call.request().url();
            OkHttpStatDelegate.stat(new NetStatMetrics(url.toString(), url.host(), code,
                    System.currentTimeMillis() - startMs, error == null ? null : error.toString()));
        }
    }
}
