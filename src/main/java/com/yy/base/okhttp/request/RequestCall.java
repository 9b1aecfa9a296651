/*
 * Builds the retry url that moves a request to a backup host read from SettingFlags. Each retry
 * step is reported to hiido as one event whose result is origin_error, retry_error or
 * retry_success, with the original and requested urls. Callers decide when to retry; this class
 * only computes the url and reports.
 */
package com.yy.base.okhttp.request;

import com.yy.base.logger.MLog;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 请求监控回调，以及走备用（代理）host 的重试：地址取自设置项，结果上报 hiido
 */
public class RequestCall {
    private static final String TAG = "RequestCall";
    /**
     * 备用 host（host 或 host:port），由下发配置写入设置项
     */
    public static final String KEY_PROXY_BACKUP_HOST = "key_http_proxy_backup_host";
    private static final String EVENT_ID = "http_proxy_retry";

    public interface IMonitorCallBack {
        void onStart(int threadId, String host, String ip, Map<String, String> extmap);

        void onCancel(int threadId, String host, String ip, Map<String, String> extmap);

        void onFailure(int threadId, String host, String ip, Throwable e, Map<String, String> extmap);

        void onResponse(int threadId, String host, String ip, long responseTime, Map<String, String> extmap);
    }

    /**
     * 同一请求换到备用 host 的 url；没有设置备用 host 或已经在备用 host 上时为 null
     */
    public static String getRetryUrl(String originUrl, String requestUrl) {
        // Read on every call, so a newly saved backup host applies to the next retry.
        String backupHost = SettingFlags.getString(KEY_PROXY_BACKUP_HOST, null);
        HttpUrl request = requestUrl == null ? null : HttpUrl.parse(requestUrl);
        if (StringUtils.isEmpty(backupHost) || request == null) {
            return null;
        }
        // Reuses the request's scheme, so a bare host parses and takes that scheme's default port,
        // e.g. https with "b.com" gives port 443.
        HttpUrl backup = HttpUrl.parse(request.scheme() + "://" + backupHost);
        if (backup == null) {
            MLog.warn(TAG, "backup host not valid: %s", backupHost);
            return null;
        }
        // Null when the request already targets the backup, so a retry is not sent to the same
        // place again.
        if (backup.host().equals(request.host()) && backup.port() == request.port()) {
            return null;
        }
        String retryUrl = request.newBuilder().host(backup.host()).port(backup.port()).build().toString();
        MLog.info(TAG, "retry %s through %s", originUrl, retryUrl);
        return retryUrl;
    }

    public static void onOriginError(String originUrl, Exception e) {
        report("origin_error", originUrl, originUrl, e);
    }

    public static void onRetryError(String retryUrl, Exception e, String originUrl) {
        report("retry_error", originUrl, retryUrl, e);
    }

    public static void onRetrySuccess(String retryUrl, String originUrl) {
        report("retry_success", originUrl, retryUrl, null);
    }

    private static void report(String result, String originUrl, String requestUrl, Exception e) {
        // A null exception is sent as an empty error string.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID)
                .put("result", result)
                .put("url", originUrl)
                .put("request_url", requestUrl)
                .put("error", e == null ? "" : e.toString()));
    }
}
