/*
 * Sends one statistics record per CDN fetch, tagged with a fixed act name.
 */
package com.yy.appbase.http.adapter.netfactory;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * CDN 类请求（下载、图片、视频）每次拉取的一条统计
 */
public class CDNMetric {
    private static final String ACT = "cdn_metric";

    public static void onMetric(String host, String ip, long useTime, String code, String bizType) {
        StatisContent content = new StatisContent();
        content.put("act", ACT);
        content.put("host", host);
        content.put("ip", ip);
        // Every value goes in as a string; useTime is its decimal text, in whatever unit the
        // caller measured.
        content.put("time", String.valueOf(useTime));
        content.put("code", code);
        content.put("biztype", bizType);
        HiidoStatis.reportContent(content);
    }
}
