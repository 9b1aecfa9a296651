// Stand-in for the maker's HTTP library com.yy.grace (Grace), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Connection;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/** Sends Requests on one OkHttpClient and tells every finished call to OnStat, OnMetric and ILog. */
public final class Grace {
    static volatile boolean sDebug;
    static volatile boolean sEnableTlsV1_3 = true;
    static volatile OnStat sOnStat;
    static volatile ILog sLog;
    static volatile OnMetric sOnMetric;

    private final OkHttpClient client;
    private volatile OkHttpClient clientWithoutTls13;

    public Grace(OkHttpClient client) {
        this.client = client.newBuilder().addNetworkInterceptor(chain -> {
            RealCall<?> call = chain.request().tag(RealCall.class);
            Connection connection = chain.connection();
            if (call != null && connection != null) {
                Socket socket = connection.socket();
                call.remoteIp = socket.getInetAddress().getHostAddress();
            }
            return chain.proceed(chain.request());
        }).build();
    }

    public static void setDebugFlag(boolean debug) {
        sDebug = debug;
    }

    public static void setEnableTlsV1_3(boolean enable) {
        sEnableTlsV1_3 = enable;
    }

    public static void setOnStat(OnStat onStat) {
        sOnStat = onStat;
    }

    public static void setILog(ILog log) {
        sLog = log;
    }

    public static void setOnMetric(OnMetric onMetric) {
        sOnMetric = onMetric;
    }

    /** Only ResponseBody answers are made: new Request.Builder&lt;ResponseBody&gt;() {}. */
    public <T> Call<T> newCall(Request<T> request) {
        if (request.type() != ResponseBody.class) {
            throw new IllegalArgumentException("Grace answers ResponseBody only, not " + request.type());
        }
        return new RealCall<>(sEnableTlsV1_3 ? client : clientWithoutTls13(), request);
    }

    private OkHttpClient clientWithoutTls13() {
        if (clientWithoutTls13 == null) {
            ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2).build();
            clientWithoutTls13 = client.newBuilder()
                    .connectionSpecs(Arrays.asList(tls12, ConnectionSpec.CLEARTEXT)).build();
        }
        return clientWithoutTls13;
    }

    public interface OnStat {
        /** statContent: url, biztype, status (0 ok, 1 error, 2 cancelled), code, temp_1 (ms), remoteip. */
        void stat(HashMap<String, String> statContent, String act);

        boolean isSwitchOn();
    }

    public interface OnMetric {
        void onStart(Request.Group group, int threadId, String host, String ip, Map<String, String> extmap);

        void onCancel(Request.Group group, int threadId, String host, String ip, Map<String, String> extmap);

        void onFailure(Request.Group group, int threadId, String host, String ip, Throwable e,
                       Map<String, String> extmap);

        void onResponse(Request.Group group, int threadId, String host, String ip, long responseTime,
                        Map<String, String> extmap);
    }
}
