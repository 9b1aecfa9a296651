/*
 * Turns one request's NetStatMetrics into a single statistics record. It carries the url, host,
 * status code, time in milliseconds, error text and the sample rate the caller passed. The record
 * is sent at once.
 */
package com.yy.appbase.http.cronet.manager;

import com.yy.base.okhttp.listener.NetStatMetrics;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * 一个请求的 NetStatMetrics 上报为一条统计，sampleRate 随记录带上（1 为全量）
 */
public class NetworkStatImpl {
    private static final String ACT = "okhttp_stat";

    public void stat(NetStatMetrics metrics, int sampleRate) {
        StatisContent content = new StatisContent();
        content.put("act", ACT);
        content.put("url", metrics.url);
        content.put("host", metrics.host);
        content.put("code", String.valueOf(metrics.code));
        content.put("time", String.valueOf(metrics.timeMs));
        // A null error is sent as an empty string, so the field is always present.
        content.put("error", metrics.error == null ? "" : metrics.error);
        // The rate is only recorded here, not applied; the caller decides whether to sample.
        content.put("sample_rate", String.valueOf(sampleRate));
        HiidoStatis.reportContent(content);
    }
}
