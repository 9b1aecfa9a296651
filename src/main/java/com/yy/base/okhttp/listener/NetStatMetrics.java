/*
 * Immutable record of one finished request, built by NetStat and passed on to OkHttpStatDelegate.
 */
package com.yy.base.okhttp.listener;

/**
 * 一次结束的请求的统计：url、host、状态码（无响应为 -1）、耗时、错误（成功为空）
 */
public class NetStatMetrics {
    public final String url;
    public final String host;
    public final int code;
    /**
     * Milliseconds from call start to call end or failure.
     */
    public final long timeMs;
    public final String error;

    public NetStatMetrics(String url, String host, int code, long timeMs, String error) {
        this.url = url;
        this.host = host;
        this.code = code;
        this.timeMs = timeMs;
        this.error = error;
    }
}
