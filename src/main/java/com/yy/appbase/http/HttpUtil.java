/*
 * Static HTTP entry point that sets up the Grace network client once, when the class loads, and
 * then sends GET and POST requests asynchronously, handing results to INetRespCallback on the main
 * thread. The class-load setup installs stat reporting, logging, metric forwarding and the TLS 1.3
 * flag. A request passes through the public httpReq overloads, then the private overload (token
 * check and optional duplicate-prevention hook), then the package overload (copies the maps and
 * moves to a worker), then httpReqReal (builds the Request), then execute (enqueues it on Grace).
 * Replies go through AbMyCallBack, which may retry once via RequestCall, and then onResponseParse,
 * which picks raw bytes, a UTF-8 string or JSON parsing by callback type. The listeners, the
 * cached sender, sCallBack and mTokenSwitch are static, so every caller shares them.
 */
package com.yy.appbase.http;

import android.os.Debug;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.yy.appbase.abtest.IAB;
import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.http.adapter.netfactory.CDNMetric;
import com.yy.appbase.http.adapter.netfactory.DownloadNetworkFactory;
import com.yy.appbase.http.cronet.manager.NetParam;
import com.yy.appbase.http.cronet.manager.NetParamImpl;
import com.yy.appbase.http.cronet.manager.NetworkStatImpl;
import com.yy.appbase.http.utils.NetConfigUtils;
import com.yy.appbase.http.wrap.NetRequestImpl;
import com.yy.appbase.http.wrap.get.AbstractGetBuilder;
import com.yy.appbase.http.wrap.post.AbstractPostBuilder;
import com.yy.appbase.http.wrap.post.AbstractPostByteProtoBuilder;
import com.yy.appbase.http.wrap.post.AbstractPostJsonBuilder;
import com.yy.appbase.http.wrap.post.AbstractPostStringBuilder;
import com.yy.appbase.http.ws.WsStatusDelegate;
import com.yy.appbase.localprecent.LocalPercent;
import com.yy.appbase.localprecent.LocalPercentKey;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.GraceUtil;
import com.yy.base.okhttp.listener.NetStatMetrics;
import com.yy.base.okhttp.request.OkHttpStatDelegate;
import com.yy.base.okhttp.request.RequestCall;
import com.yy.base.okhttp.stat.NetStat;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.Should;
import com.yy.grace.Call;
import com.yy.grace.Callback;
import com.yy.grace.Grace;
import com.yy.grace.ILog;
import com.yy.grace.MediaType;
import com.yy.grace.Request;
import com.yy.grace.RequestBody;
import com.yy.grace.Response;
import com.yy.grace.ResponseBody;
import com.yy.grace.networkinterceptor.BizScenc;
import com.yy.grace.networkinterceptor.NetConfigParse;
import com.yy.grace.networkinterceptor.flowdispatcher.util.HostUtil;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiyo.proto.GlobalBanInterface;
import com.yy.hiyo.proto.callback.ICheckTokenListener;
import com.yy.mobile.http.BaseNetwork;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * TAG_RETURN_CHECK marks the request and return log lines written by execute, so a request
     * that never returned can be matched to its earlier log line.
     */
    private static final String TAG_RETURN_CHECK = "HttpUtil_ReturnCheck";

    /**
     * Maximum characters of one error string kept per attempt in the RetryData path; a
     * 350-character exception text is cut to its first 200 before it is appended to errorInfo.
     */
    private static final int ERROR_INFO_MAX_LEN = 200;

    public static final int HTTP_GET = 1;
    public static final int HTTP_POST = 2;

    /**
     * Source-only IntDef, so lint limits the type arguments to HTTP_GET or HTTP_POST; any other
     * int matches neither branch in httpReqReal.
     */
    @IntDef({HTTP_GET, HTTP_POST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }

    /**
     * These header strings are compared ignoring case in httpReqReal to choose the body media
     * type; the post helpers write exactly these values into the header map.
     */
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String TEXT_PLAIN_CHARSET_UTF_8 = "text/plain;charset=utf-8";
    private static final String APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=utf-8";
    private static final String APPLICATION_PROTO = "application/proto";

    /**
     * Parsed once and reused by every request that posts a text, JSON or proto body.
     */
    private static final MediaType TEXT_PLAIN_CHARSET_UTF_8_MediaType = MediaType.parse(TEXT_PLAIN_CHARSET_UTF_8);
    private static final MediaType APPLICATION_JSON_CHARSET_UTF_8_MediaType = MediaType.parse(APPLICATION_JSON_CHARSET_UTF_8);
    private static final MediaType APPLICATION_PROTO_MediaType = MediaType.parse(APPLICATION_PROTO);

    /**
     * mTestNetParam.isNeedStatus() is the switch that turns on unconditional stat reporting in the
     * OkHttp, NetStat and hiido hooks set up below.
     */
    private static final NetworkStatImpl mTestNetStatImpl = new NetworkStatImpl();
    private static final NetParam mTestNetParam = new NetParamImpl();

    /**
     * Monitor set through initGraceMetric; while it is null, the Grace metric callbacks forward
     * nothing.
     */
    private static RequestCall.IMonitorCallBack sCallBack;

    private static ICheckTokenListener mICheckTokenListener;
    /**
     * Once set, every call through the private httpReq overload is handed to this hook instead of
     * being sent directly.
     */
    private static IHttpRequestPreventDuplicater sRequestPreventDuplicater;
    /**
     * Created lazily on the first call that finds a duplicater, and then reused for all later
     * calls.
     */
    private static IHttpRequestSender sHttpRequestSender;
    /**
     * Stays 0 while the setting key is absent, so checkTokenSwitch reads SettingFlags again on
     * each call until the key appears.
     */
    private static int mTokenSwitch = 0;//0: 未设置， 1；检测token， -1：关闭检测token

    private static boolean enableReportMetricForCDNType(String bizType) {
        // Compares the stat's biztype string, ignoring case, with the group() values of four
        // BizScenc entries (download, image loader, general download, video); only those groups
        // feed CDNMetric. The + "" turns group() into a String for the comparison.
        return StringUtils.equalsIgnoreCase(bizType, BizScenc.DOWNLOAD.group() + "") ||
                StringUtils.equalsIgnoreCase(bizType, BizScenc.IMAGELOADER.group() + "") ||
                StringUtils.equalsIgnoreCase(bizType, BizScenc.GENERAL_DOWNLOAD.group() + "") ||
                StringUtils.equalsIgnoreCase(bizType, BizScenc.VIDEO.group() + "");
    }

    static {
        //主线程不能使用静态代码创建网络初始化，防止ANR
        if (RuntimeContext.sIsDebuggable && YYTaskExecutor.isMainThread()) {
            // In debuggable builds, loading the class on the main thread fails at once, because
            // the init calls below set up networking.
            throw new RuntimeException("not init HttpUtil in Main Thread,becuase ANR!");
        }
        // Grace hooks and flags are installed before anything else, so any request built later
        // already reports stats, logs and metrics.
        initGrace();
        WsStatusDelegate.init();
        // Routes BaseNetwork connections through the download network factory.
        BaseNetwork.setConnectionFactory(DownloadNetworkFactory.sDownloadNetworkFactory());

        //test flag 控制是否无条件的上报 hiido
        OkHttpStatDelegate.setOnStat(new OkHttpStatDelegate.OnStat() {
            // Metrics go to the test stat helper on a worker only while the test switch is on;
            // isStatSwitchOn reports the same switch.
            @Override
            public void onStat(NetStatMetrics metrics) {
                if (mTestNetParam.isNeedStatus()) {
                    YYTaskExecutor.execute(() -> mTestNetStatImpl.stat(metrics, 1));
                }
            }

            @Override
            public boolean isStatSwitchOn() {
                return mTestNetParam.isNeedStatus();
            }
        });

        // NetStat reads the same test switch through a method reference, so one flag controls all
        // three stat paths.
        NetStat.setOnNetStat(mTestNetParam::isNeedStatus);
    }

    /**
     * Sets the net-config parser, the debug flag and TLS 1.3 (on unless the setting
     * "grace_enable_tls_1_3" says false), then the stat, log and metric hooks.
     */
    private static void initGrace() {
        NetConfigParse.setOnParseNetConfig(NetConfigUtils::parseNetWorkJson);

        Grace.setDebugFlag(RuntimeContext.sIsDebuggable);

        boolean enableTls1v3 = SettingFlags.getBoolean("grace_enable_tls_1_3", true);
        Grace.setEnableTlsV1_3(enableTls1v3);

        Grace.setOnStat(new Grace.OnStat() {
            // Each stat event has two independent outputs: a hiido report when enableReportHiido
            // allows the URL, and a CDN metric for CDN-type groups unless the status is "2".
            @Override
            public void stat(HashMap<String, String> statContent, String act) {
                // When the map lacks "url", the + "" yields the text "null", which matches neither
                // host fragment in enableReportHiido.
                String url = statContent != null ? statContent.get("url") + "" : "";
                if (enableReportHiido(url)) {
                    StatisContent statisContent = new StatisContent();
                    // "act" is put first and the entries are copied after it, so a stat entry
                    // keyed "act" replaces this value.
                    statisContent.put("act", act);

                    for (Map.Entry<String, String> entry : statContent.entrySet()) {
                        statisContent.put(entry.getKey(), entry.getValue());
                    }

                    // A json_map is added only when the stat did not supply one; it carries the
                    // pre-connection AB values, and ab_preconn is left out when that test has no
                    // IAB.
                    if (!statisContent.containsKey("json_map")) {
                        IAB iab = NewABDefine.PRE_CONNECTION.getTest();
                        Map<String, String> map = new HashMap<>(2);
                        if (iab != null) {
                            map.put("ab_preconn", iab.getHiidoValue());
                        }
                        map.put("ab_login_preconn", LocalPercent.getTest(LocalPercentKey.KEY_LOGIN_PRE_CONNECT).getDesc());
                        statisContent.put("json_map", JsonParser.toJson(map));
                    }
                    MLog.debug(TAG, statisContent.toString());
                    HiidoStatis.reportContent(statisContent);
                }

                String bizType = statContent.get("biztype");
                String status = statContent.get("status");
                // Status "2" skips the metric. Status "1" reports the stat's own code, and any
                // other status reports code "0".
                if (!StringUtils.equalsIgnoreCase(status, "2")) {
                    if (enableReportMetricForCDNType(bizType)) {
                        // temp_1 holds the elapsed time, which is parsed as a long for CDNMetric.
                        String useTime = statContent.get("temp_1") + "";
                        String code = "0";
                        if (StringUtils.equalsIgnoreCase(status, "1")) {
                            code = statContent.get("code");
                        }
                        MLog.debug(TAG, "metric code " + code + " status " + status + " bizType " + bizType);
                        String remoteIp = statContent.get("remoteip");
                        // Only the host part of the URL is passed, together with the remote IP
                        // from the stat.
                        CDNMetric.onMetric(HostUtil.getHostInUrl(url), remoteIp, Long.parseLong(useTime), code, bizType);
                    }
                }
            }

            @Override
            public boolean isSwitchOn() {
                //添加总开关
                return true;
            }
        });

        // Maps each Grace log level to the matching MLog level, with and without format arguments.
        Grace.setILog(new ILog() {
            @Override
            public void i(Object sender, String format, Object... arg) {
                MLog.info(sender, format, arg);
            }

            @Override
            public void d(Object sender, String format, Object... arg) {
                MLog.debug(sender, format, arg);
            }

            @Override
            public void e(Object sender, String format, Object... arg) {
                MLog.error(sender, format, arg);
            }

            @Override
            public void i(Object sender, String message) {
                MLog.info(sender, message);
            }

            @Override
            public void d(Object sender, String message) {
                MLog.debug(sender, message);
            }

            @Override
            public void e(Object sender, String message) {
                MLog.error(sender, message);
            }
        });

        // Each callback forwards to sCallBack only when a monitor is set and the group passes
        // enableReportMetric. Cancel, failure and response always log; start logs only when it
        // forwards.
        Grace.setOnMetric(new Grace.OnMetric() {
            @Override
            public void onStart(Request.Group group, int threadId, String host, String ip, Map<String, String> extmap) {
                if (sCallBack != null && enableReportMetric(group)) {
                    sCallBack.onStart(threadId, host, ip, extmap);
                    MLog.debug(TAG, "metric onStart group " + group + " url " + host);
                }
            }

            @Override
            public void onCancel(Request.Group group, int threadId, String host, String ip, Map<String, String> extmap) {
                if (sCallBack != null && enableReportMetric(group)) {
                    sCallBack.onCancel(threadId, host, ip, extmap);
                }
                MLog.debug(TAG, "metric onCancel group " + group + " url " + host);
            }

            @Override
            public void onFailure(Request.Group group, int threadId, String host, String ip, Throwable e, Map<String, String> extmap) {
                if (sCallBack != null && enableReportMetric(group)) {
                    sCallBack.onFailure(threadId, host, ip, e, extmap);
                }
                MLog.debug(TAG, "metric onFailure group " + group + " url " + host + " e " + e);
            }

            @Override
            public void onResponse(Request.Group group, int threadId, String host, String ip, long responseTime, Map<String, String> extmap) {
                if (sCallBack != null && enableReportMetric(group)) {
                    sCallBack.onResponse(threadId, host, ip, responseTime, extmap);
                }
                MLog.debug(TAG, "metric onResponse group " + group + " url " + host);
            }
        });
    }

    /**
     * 设置打点回调
     */
    public static void initGraceMetric(RequestCall.IMonitorCallBack monitorCallBack) {
        // Replaces the monitor used by the metric hooks; passing null stops forwarding.
        sCallBack = monitorCallBack;
    }

    private static boolean enableReportMetric(Request.Group group) {
        // Blocks eight groups (download, image loader, video, game service, general download, web,
        // normal login, UDB); every other group is forwarded, including HTTP_SERVICE used by
        // httpReqReal.
        return !(group == BizScenc.DOWNLOAD || group == BizScenc.IMAGELOADER
                || group == BizScenc.VIDEO || group == BizScenc.GAME_SERVICE
                || group == BizScenc.GENERAL_DOWNLOAD || group == BizScenc.WEB
                || group == BizScenc.NORMAL_LOGIN || group == BizScenc.UDB);
    }

    private static boolean enableReportHiido(String url) {
        // With the whitelist flag off, only the test switch decides. With it on (the default), a
        // URL containing either of two host fragments is reported as well.
        boolean enableReportHiidoWhite = SettingFlags.getBoolean("key_enable_report_hiido_white", true);
        if (!enableReportHiidoWhite) {
            return mTestNetParam.isNeedStatus();
        }

        boolean enableReportUrl = false;
        if (StringUtils.isNotEmpty(url)) {
            if (url.contains("api.service.example")) {
                enableReportUrl = true;
            } else if (url.contains("billing.service.example")) {
                enableReportUrl = true;
            }
        }
        return mTestNetParam.isNeedStatus() || enableReportUrl;
    }


    public static void setCheckTokenListener(ICheckTokenListener checkTokenListener) {
        // Read on each token check; when it is null and a callback needs a token, the request is
        // refused.
        mICheckTokenListener = checkTokenListener;
    }

    public static void setRequestPreventDuplicaterr(IHttpRequestPreventDuplicater preventDuplicaterr) {
        // Stored statically; the latest value wins for all later requests.
        sRequestPreventDuplicater = preventDuplicaterr;
    }

    /**
     * The builder accessors only delegate to the NetRequestImpl singleton and do not use the
     * callback flow in this class.
     */
    public static AbstractGetBuilder get() {
        return NetRequestImpl.getInstance().get();
    }

    public static AbstractPostBuilder post() {
        return NetRequestImpl.getInstance().post();
    }

    public static AbstractPostStringBuilder postString() {
        return NetRequestImpl.getInstance().postString();
    }

    public static AbstractPostJsonBuilder postJson() {
        return NetRequestImpl.getInstance().postJson();
    }

    public static AbstractPostByteProtoBuilder postByteProto() {
        return NetRequestImpl.getInstance().postByteProto();
    }

    public static <Data> void httpReq(String url, Map<String, String> param, @RequestType int type,
                                      INetRespCallback<Data> callback) {
        // Casting null to HashMap picks the header-map overload, since a bare null would also
        // match the RetryData overload.
        httpReq(url, param, type, callback, (HashMap<String, String>) null);
    }

    public static void httpReqPostByteProto(String url, byte[] postContent,
                                            Map<String, String> head, INetOriginRespByteArrayHeaderCallback callback) {
        // A missing map is created here; a given map is written into directly, so the caller's map
        // gains the proto Content-Type.
        if (head == null) {
            head = new HashMap<>();
        }
        // httpReqReal sees this exact value and posts postContent with the proto media type.
        head.put(CONTENT_TYPE, APPLICATION_PROTO);
        httpReq(url, postContent, null, HTTP_POST, callback, head);
    }

    public static <Data> void httpReqPostString(String url, String postContent, Map<String, String> head,
                                                INetRespCallback<Data> callback) {
        if (head == null) {
            head = new HashMap<>();
        }
        head.put(CONTENT_TYPE, TEXT_PLAIN_CHARSET_UTF_8);
        // postContent must not be null, or getBytes throws before the request is queued.
        httpReq(url, postContent.getBytes(), null, HTTP_POST, callback, head);
    }

    public static <Data> void httpReqPostForJson(String url, String postContent, Map<String, String> head,
                                                 INetRespCallback<Data> callback) {
        if (head == null) {
            head = new HashMap<>();
        }
        // The JSON Content-Type makes httpReqReal post the bytes as application/json instead of as
        // form params.
        head.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
        httpReq(url, postContent.getBytes(), null, HTTP_POST, callback, head);
    }

    public static <Data> void httpReq(String url, Map<String, String> param, @RequestType int type,
                                      INetRespCallback<Data> callback, Map<String, String> headDataToAdd) {
        // No body, so a POST here sends param as a form.
        httpReq(url, null, param, type, callback, headDataToAdd);
    }

    private static <Data> void httpReq(String url, byte[] postContent, Map<String, String> param,
                                       @RequestType int type, INetRespCallback<Data> callback,
                                       Map<String, String> headDataToAdd) {
        // The token check runs only for a non-null URL; a null URL passes through and is dropped
        // later in httpReqReal.
        if (url != null) {
            if (!checkToken(url, callback, headDataToAdd))
                return;
        }

        // Read into a local once, so a concurrent setter cannot change the hook between the null
        // check and the call.
        IHttpRequestPreventDuplicater requestPreventDuplicater = sRequestPreventDuplicater;
        if (requestPreventDuplicater != null) {
            if (sHttpRequestSender == null) {
                sHttpRequestSender = new IHttpRequestSender() {
                    @Override
                    public <T> void httpReq(final String url, byte[] postContent,
                                            Map<String, String> param,
                                            @RequestType int type,
                                            INetRespCallback<T> callback,
                                            Map<String, String> headDataToAdd) {
                        // The sender wraps whatever callback the duplicater passes, then sends
                        // through the package overload, which skips the token check.
                        MyCallBack<T> myCallBack = new MyCallBack<T>(callback, url);
                        HttpUtil.httpReq(url, postContent, param, type,
                                myCallBack, headDataToAdd);
                    }
                };
            }
            // The duplicater gets the caller's unwrapped callback and decides whether and when to
            // call the sender.
            requestPreventDuplicater.httpReq(url, postContent, param, type, callback,
                    headDataToAdd, sHttpRequestSender);
        } else {
            MyCallBack<Data> myCallBack = new MyCallBack<>(callback, url);
            httpReq(url, postContent, param, type, myCallBack, headDataToAdd);
        }
    }

    static void httpReq(String url, byte[] postContent, Map<String, String> param,
                        @RequestType int type, AbMyCallBack callback, Map<String, String> headDataToAdd) {
        // Fresh copies of the param and header maps let the caller reuse or change its maps after
        // this returns without affecting the queued request.
        Map<String, String> paramReal = new HashMap<>();
        if (param != null) {
            paramReal.putAll(param);
        }
        Map<String, String> headReal = new HashMap<>();
        if (headDataToAdd != null) {
            headReal.putAll(headDataToAdd);
        }

        // The Request is built and enqueued on a worker, so httpReqReal never runs on the calling
        // thread.
        YYTaskExecutor.execute(() -> HttpUtil.httpReqReal(url, postContent, paramReal, type, callback, headReal));
    }

    private static <Data> boolean checkToken(String url, INetRespCallback<Data> callback, Map<String, String> headDataToAdd) {
        // A refusal needs three things: the callback asks for a token, the switch is not off, and
        // the listener is missing or reports an invalid token.
        if (callback != null && callback.needToken()) {
            if (checkTokenSwitch() && (mICheckTokenListener == null || !mICheckTokenListener.isTokenValid())) {
                //debug工程或账号下必现
                if (SystemUtils.isShowEnvSetting() && mICheckTokenListener == null) {
                    Runnable command = () -> {
                        throw new RuntimeException("mICheckTokenListener is null!");
                    };
                    YYTaskExecutor.execute(command);
                }

                MLog.warn(TAG, "token 未有效，http 不能请求:%s", url);
                IllegalStateException e = new IllegalStateException("token 未有效，http 不能请求. " + url
                        + ((headDataToAdd == null) ? "" : headDataToAdd.toString()));
                // The refusal is reported as onError with id 100, always on the main thread.
                if (YYTaskExecutor.isMainThread()) {
                    callback.onError(new DefaultNullCall(url), e, 100);
                } else {
                    YYTaskExecutor.postToMainThread(() -> {
                        callback.onError(new DefaultNullCall(url), e, 100);
                    });
                }

                //登录之后debug工程或账号下必现
                if (RuntimeContext.sIsDebuggable && AccountUtil.getUid() > 0) {
                    MLog.error(TAG, e);

                    Runnable command = () -> {
                        throw e;
                    };
                    YYTaskExecutor.execute(command);
                }
                // false makes the caller return before anything is sent.
                return false;
            }
        }
        return true;
    }

    private static boolean checkTokenSwitch() {
        // If the key is absent, the value stays 0 and the check stays on. If the key holds true,
        // the value becomes -1 and checks are off for the rest of the process. If it holds false,
        // the value becomes 1 and stays on.
        if (mTokenSwitch == 0 && SettingFlags.containKey("close_token_check")) {
            mTokenSwitch = SettingFlags.getBoolean("close_token_check", false) ? -1 : 1;
        }

        return mTokenSwitch != -1;
    }

    private static <Data> void httpReqReal(String url, byte[] postContent, Map<String, String> param,
                                           @RequestType int type, AbMyCallBack<Data> callback,
                                           Map<String, String> headDataToAdd) {
        // Any URL that does not start with "http" (which also covers https) is dropped with only a
        // log line; no callback is ever called.
        if (url == null || !url.startsWith("http")) {
            MLog.info(TAG, "url not valid" + url);
            return;
        }

        if (param == null) {
            param = new HashMap<>();
        }

        if (headDataToAdd == null) {
            headDataToAdd = new HashMap<>();
        }

        // Every request from this path is tagged with group HTTP_SERVICE, which enableReportMetric
        // lets through to the monitor.
        Request.Builder<ResponseBody> requestBodyBuilder = new Request.Builder<ResponseBody>() {
        }
                .url(url).group(BizScenc.HTTP_SERVICE)
                .addHeader(headDataToAdd);
        // GET puts param into the query string and ignores postContent.
        if (type == HTTP_GET) {
            requestBodyBuilder.get().addQueryParam(param);
        } else if (type == HTTP_POST) {
            // The body type comes from the Content-Type header. For example, "application/json;
            // charset=utf-8" posts the bytes as JSON, while a missing or other value sends param
            // as a POST form and ignores postContent.
            if (StringUtils.equalsIgnoreCase(headDataToAdd.get(CONTENT_TYPE), TEXT_PLAIN_CHARSET_UTF_8)) {
                requestBodyBuilder.post(RequestBody.create(TEXT_PLAIN_CHARSET_UTF_8_MediaType, postContent));
            } else if (StringUtils.equalsIgnoreCase(headDataToAdd.get(CONTENT_TYPE), APPLICATION_JSON_CHARSET_UTF_8)) {
                requestBodyBuilder.post(RequestBody.create(APPLICATION_JSON_CHARSET_UTF_8_MediaType, postContent));
            } else if (StringUtils.equalsIgnoreCase(headDataToAdd.get(CONTENT_TYPE), APPLICATION_PROTO)) {
                requestBodyBuilder.post(RequestBody.create(APPLICATION_PROTO_MediaType, postContent));
            } else {
                requestBodyBuilder.method("POST", param);
            }
        }

        // Shared with the proxy retry in AbMyCallBack, which reuses the same callback instance.
        execute(requestBodyBuilder, callback);
    }

    public static <Data> void httpReq(String url, Map<String, String> param, @RequestType int type,
                                      final INetRespCallback<Data> callback, RetryData retryData) {
        HashMap<String, String> heads = null;
        // A retry that targets a backup IP keeps the original host in the Host header.
        if (retryData != null && retryData.curUseIp && retryData.curRetryTimes > 0) {
            heads = new HashMap<>();
            heads.put("Host", retryData.ipHost);
        }

        // Each attempt gets its own callback instance, while all attempts of one chain share and
        // update the same RetryData.
        AbMyCallBack<Data> myCallBack = new AbMyCallBack<Data>(callback, url) {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                String curError = e != null ? e.toString() : "";

                if (StringUtils.isNotEmpty(curError) && curError.length() > ERROR_INFO_MAX_LEN) {
                    curError = curError.substring(0, ERROR_INFO_MAX_LEN);
                }

                // For example, with maxRetryTimes 2 and a backup IP set: an UnknownHostException
                // sets curRetryTimes to 1 and moves to the IP URL; a timeout sets it to 2; a third
                // failure ends the retries, errorInfo holds three texts joined by "__", and the
                // caller gets onError.
                if (retryData != null && retryData.curRetryTimes < retryData.maxRetryTimes) {
                    boolean useIp = useIp(curError);
                    if (retryData.errorInfo != null) {
                        retryData.errorInfo = retryData.errorInfo + "__" + curError;
                    } else {
                        retryData.errorInfo = curError;
                    }
                    retryData.curRetryTimes++;
                    // Only connection-type errors switch the target. The order is backup IP with
                    // host, then backup URL, then an https-to-http downgrade when allowed, then
                    // the same URL. Any other error retries the same URL.
                    if (useIp) {
                        String retryUrl = url;
                        if (StringUtils.isNotEmpty(retryData.backIPUrl) && StringUtils.isNotEmpty(retryData.ipHost)) {
                            retryData.curUseIp = true;
                            retryUrl = retryData.backIPUrl;
                        } else if (StringUtils.isNotEmpty(retryData.backUrl)) {
                            retryData.curUseIp = false;
                            retryUrl = retryData.backUrl;
                        } else if (retryData.useHttpRetry && StringUtils.isNotEmpty(url)) {
                            retryData.curUseIp = false;
                            retryUrl = url.replace("https://", "http://");
                        } else {
                            retryData.curUseIp = false;
                        }

                        // this.callback is the caller's original callback, so the next attempt
                        // wraps it afresh instead of nesting wrappers.
                        httpReq(retryUrl, param, type, this.callback, retryData);
                    } else {
                        httpReq(url, param, type, this.callback, retryData);
                    }
                } else {
                    if (retryData != null) {
                        if (retryData.errorInfo != null) {
                            retryData.errorInfo = retryData.errorInfo + "__" + curError;
                        } else {
                            retryData.errorInfo = curError;
                        }
                    }
                    // With retries used up, the base class reports the error; proxy retry is off
                    // here, so it goes straight to onError.
                    super.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The normal parse runs first; the response is then also passed to
                // GlobalBanInterface.
                super.onResponse(call, response);
                GlobalBanInterface.INSTANCE.interceptHttpResponse(response, url);
            }
        };


        if (retryData != null) {
            // Turns off the RequestCall proxy retry so that only the RetryData loop retries.
            myCallBack.setNeedRetryUseProxy(false);
        }

        httpReq(url, null, param, type, myCallBack, heads);
    }

    /**
     * 同步ping
     */
    public static String httpGetSyncForPing(String url) {
        // Blocks the calling thread. It returns "" when the call throws IOException or has no
        // body, and the body is closed in finally in every case.
        String result = "";
        Response<ResponseBody> response = null;
        try {
            Request<ResponseBody> httpRequest = new Request.Builder<ResponseBody>() {
            }.url(url).get().build();
            response = GraceUtil.getGrace().newCall(httpRequest).execute();
            if (response.body() != null) {
                result = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
        return result;
    }

    private static boolean useIp(String curErrorInfo) {
        // Checks the exception's toString text for four class names (connect, unknown host, socket
        // timeout, SSL handshake); only these make a RetryData retry change its target URL.
        boolean result = false;
        if (StringUtils.isNotEmpty(curErrorInfo)) {
            if (curErrorInfo.contains("java.net.ConnectException")) {
                result = true;
            } else if (curErrorInfo.contains("java.net.UnknownHostException")) {
                result = true;
            } else if (curErrorInfo.contains("java.net.SocketTimeoutException")) {
                result = true;
            } else if (curErrorInfo.contains("javax.net.ssl.SSLHandshakeException")) {
                result = true;
            }
        }

        return result;
    }

    public static <Data> void httpReqEx(String url, Object data, Map<String, String> params,
                                        @RequestType int type, final INetRespCallback<Data> callback) {
        // data is turned into JSON off the calling thread and sent as the "data" param; a given
        // params map is written into directly.
        if (data != null) {
            Runnable command = () -> {
                String jsonStr = JsonParser.toJson(data);
                Map<String, String> paramTemp = params;
                if (paramTemp == null) {
                    paramTemp = new HashMap<>();
                }

                paramTemp.put("data", jsonStr);
                httpReq(url, paramTemp, type, callback);
            };
            // The setting keynetopenthreadopt chooses between the two executor calls; the same
            // choice is made in onResponseParse.
            if (SettingFlags.getBoolean("keynetopenthreadopt", true)) {
                YYTaskExecutor.execute(command, 0, 5);
            } else {
                YYTaskExecutor.execute(command);
            }
        } else {
            httpReq(url, params, type, callback);
        }
    }

    static <Data> void onResponseParse(final String url, final byte[] response, final int id,
                                       final INetRespCallback<Data> callback,
                                       final Map<String, List<String>> responseHeader,
                                       IParseDataStatCallBack statCallBack) {
        // A null body is reported as onError with the given id on the main thread, and the stat
        // callback gets onError.
        if (response == null) {
            MLog.error(TAG, " response is null, url = " + url);
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(new DefaultNullCall(url), new Exception("response is null"), id);
                    }
                }
            });
            if (statCallBack != null) {
                statCallBack.onError();
            }
            return;
        }
        Runnable command = () -> {
            try {
                BaseResponseBean<Data> parseData = new BaseResponseBean<>();
                //这里用来简化业务方自定义的 callback 包装
                INetRespCallback originCallback = null;
                if (callback instanceof INetCustomRespCallback) {
                    originCallback = ((INetCustomRespCallback) callback).getOriginCallback();
                }

                if (originCallback == null) {
                    originCallback = callback;
                }

                // The order of these checks decides the mode: header-aware raw bytes, raw bytes,
                // UTF-8 string, or JSON parsing for anything else.
                if (originCallback instanceof INetOriginRespByteArrayHeaderCallback) {
                    parseData.data = (Data) response;
                    if (callback instanceof INetOriginRespByteArrayHeaderCallback) {
                        BaseResponseBean headerData = parseData;
                        // Only a callback that itself implements the header interface gets the
                        // response headers; a wrapper around one gets the plain onResponse.
                        YYTaskExecutor.postToMainThread(() -> ((INetOriginRespByteArrayHeaderCallback) callback).onResponse(
                                StringUtils.byteToStringUtf8(response), headerData, id, responseHeader));
                    } else {
                        onResponseCallback(StringUtils.byteToStringUtf8(response), parseData, id, callback, url);
                    }
                } else if (originCallback instanceof INetOriginRespByteArrayCallback) {
                    parseData.data = (Data) response;
                    onResponseCallback(StringUtils.byteToStringUtf8(response), parseData, id, callback, url);
                } else if (originCallback instanceof INetOriginRespCallback) {
                    parseData.data = (Data) StringUtils.byteToStringUtf8(response);
                    onResponseCallback((String) parseData.data, parseData, id, callback, url);
                } else {
                    // The default target is BaseResponseBean. An origin-JSON callback instead uses
                    // the first type argument of its first generic interface as the raw class.
                    Class cls = BaseResponseBean.class;

                    if (originCallback instanceof INetRespOriginJsonParseCallback) {
                        cls = getActualTypeArgument(originCallback.getClass());
                        Should.notNull(cls, "提供的原始Class不能为null");
                    }

                    if (null != callback) {
                        if (cls != String.class) {
                            ParameterizedType parameterizedType = null;
                            // Type arguments come from the callback's first generic interface, or
                            // else from its generic superclass. For example, a callback typed as
                            // INetRespCallback<User> is parsed as BaseResponseBean<User>.
                            Type[] types = originCallback.getClass().getGenericInterfaces();
                            if (types.length >= 1) {
                                parameterizedType = (ParameterizedType) types[0];
                            } else {
                                Type type = originCallback.getClass().getGenericSuperclass();
                                if (type instanceof ParameterizedType) {
                                    parameterizedType = (ParameterizedType) type;
                                } else {
                                    // Thrown when no type arguments can be found; the catch below
                                    // turns it into onError.
                                    throw new InvalidParameterException("url " + url + ", callback " + originCallback);
                                }
                            }
                            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                            Type type = new ParameterizedTypeImpl(cls, actualTypeArguments);
                            if (cls == BaseResponseBean.class) {
                                parseData = JsonParser.parseJsonTye(StringUtils.byteToStringUtf8(response), type);
                                // A null parse result still reaches onResponse, as an empty
                                // BaseResponseBean.
                                if (parseData == null) {
                                    MLog.error(TAG, "response = " + response + "  url = " + url);
                                    parseData = new BaseResponseBean<>();
                                }
                            } else {
                                parseData.data = JsonParser.parseJsonTye(StringUtils.byteToStringUtf8(response),
                                        type);
                            }
                        } else {
                            // When the target class is String, data is set to the response bytes
                            // unchanged.
                            parseData.data = (Data) response;
                        }

                        onResponseCallback(StringUtils.byteToStringUtf8(response), parseData, id, callback, url);
                    }
                }

                // onSuccess means the data was handed off for delivery, not that the caller's
                // onResponse has already run.
                if (statCallBack != null) {
                    statCallBack.onSuccess();
                }
            } catch (Exception e) {
                if (RuntimeContext.sIsDebuggable) {
                    MLog.error(TAG, "数据解析异常，请检查!!! url = " + url + "  response = "
                            + StringUtils.byteToStringUtf8(response) + "  e = " + e);
                }
                if (statCallBack != null) {
                    statCallBack.onError();
                }
                if (YYTaskExecutor.isMainThread()) {
                    if (callback != null) {
                        callback.onError(new DefaultNullCall(url), e, id);
                    }
                } else {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(new DefaultNullCall(url), e, id);
                            }
                        }
                    });
                }
            }
        };
        if (SettingFlags.getBoolean("keynetopenthreadopt", true)) {
            YYTaskExecutor.execute(command, 0, 5);
        } else {
            YYTaskExecutor.execute(command);
        }
    }


    /**
     * 通过反射获取实体类型
     */
    private static Class<?> getActualTypeArgument(Class<?> clazz) {
        // Returns the first type argument of the first generic interface when that interface is
        // parameterized; otherwise it returns null, which Should.notNull then checks.
        Class<?> entitiClass = null;
        // 返回表示此 Class 所表示的实体（类、接口、基本类型）的 Type
        Type[] types = clazz.getGenericInterfaces();
        if (types.length > 0) {
            Type type = types[0];
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                // 返回表示此类型实际类型参数的 Type
                Type actualType = parameterizedType.getActualTypeArguments()[0];
                entitiClass = (Class<?>) actualType;
            }
        }
        return entitiClass;
    }

    private static <Data> void onResponseCallback(String response, BaseResponseBean<Data> data, int id,
                                                  @NonNull INetRespCallback<Data> callback, String url) {
        MLog.debug(TAG, "onResponseCallback response " + response + " data " + data + " url " + url);
        // Runs the callback directly on the main thread, or posts it there from any other thread.
        if (YYTaskExecutor.isMainThread()) {
            callback.onResponse(response, data, id);
        } else {
            YYTaskExecutor.postToMainThread(() -> callback.onResponse(response, data, id));
        }
    }

    private static <Data> void onErrorCallback(DefaultNullCall call, Exception e, int id,
                                               @NonNull INetRespCallback<Data> callback) {
        MLog.debug(TAG, "onErrorCallback e " + e);
        // A null callback makes the error a no-op, apart from the debug log.
        if (null == callback) {
            return;
        }
        if (YYTaskExecutor.isMainThread()) {
            callback.onError(call, e, id);
        } else {
            YYTaskExecutor.postToMainThread(() -> callback.onError(call, e, id));
        }
    }


    private static <Data> void execute(Request.Builder<ResponseBody> requestBuilder, AbMyCallBack<Data> callBack) {
        Request<ResponseBody> request = requestBuilder.build();

        Runnable checkReturn = null;
        String sName = "";
        String sMethod = "";
        // The watchdog runs only in env-setting builds, in the foreground, with no debugger
        // attached.
        if (SystemUtils.isShowEnvSetting() && !Debug.isDebuggerConnected() && RuntimeContext.sIsForeground) {
            if (request.headers() != null) {
                sName = request.headers().get("X-Ymicro-Api-Service-Name");
                sMethod = request.headers().get("X-Ymicro-Api-Method-Name");
            }

            final String finalSName = sName;
            final String finalSMethod = sMethod;
            MLog.info(TAG_RETURN_CHECK, "request:%s, sName:%s, sMethod:%s", request.url(), sName, sMethod);

            // Throws 100 seconds later if the request has not returned; the message names the URL
            // and the service and method header values.
            checkReturn = new Runnable() {
                @Override
                public void run() {
                    if (SystemUtils.isShowEnvSetting() && !Debug.isDebuggerConnected() && RuntimeContext.sIsForeground) {
                        throw new RuntimeException("http request not return:" + request.url()
                                + ",sName:" + finalSName + ",sMethod:" + finalSMethod);
                    }
                }
            };
            YYTaskExecutor.postToMainThread(checkReturn, 100000);
        }

        final String finalSName = sName;
        final String finalSMethod = sMethod;
        final Runnable finalCheckReturn = checkReturn;
        GraceUtil.getGrace().newCall(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The watchdog is removed only when env setting is still on at callback time.
                if (SystemUtils.isShowEnvSetting()) {
                    MLog.info(TAG_RETURN_CHECK, "request:%s, sName:%s, sMethod:%s, onResponse:%d", request.url(), finalSName, finalSMethod, response != null ? response.code() : -1);
                    if (finalCheckReturn != null) {
                        YYTaskExecutor.removeRunnableFromMainThread(finalCheckReturn);
                    }
                }
                if (callBack != null) {
                    callBack.onResponse(call, response);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (SystemUtils.isShowEnvSetting()) {
                    MLog.info(TAG_RETURN_CHECK, "request:%s, sName:%s, sMethod:%s, onFailure:%s", request.url(), finalSName, finalSMethod, throwable);
                    if (finalCheckReturn != null) {
                        YYTaskExecutor.removeRunnableFromMainThread(finalCheckReturn);
                    }
                }

                if (callBack != null) {
                    callBack.onFailure(call, throwable);
                }
            }

        });

    }


    /**
     * Concrete form of AbMyCallBack with the default handling: one proxy retry, then parsing or an
     * error report.
     */
    static class MyCallBack<Data> extends AbMyCallBack<Data> {

        public MyCallBack(INetRespCallback<Data> callback, String url) {
            super(callback, url);
        }
    }

    //实现简单功能的一些处理
    private static abstract class AbMyCallBack<Data> implements Callback<ResponseBody> {
        /**
         * Package-visible so the RetryData callback can start new attempts with the caller's
         * original callback.
         */
        INetRespCallback<Data> callback;
        /**
         * Set once a proxy retry has been sent, so each instance makes at most one proxy retry.
         */
        private boolean retryed = false;
        private String url = null;
        //后续是否要走代理重试，默认true，对于有 retryData 的时候就不要走 httpproxy 重试了
        private boolean retryUseProxy = true;

        public AbMyCallBack(INetRespCallback<Data> callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        public void setNeedRetryUseProxy(boolean useProxy) {
            retryUseProxy = useProxy;
        }

        @Override
        public void onFailure(final Call<ResponseBody> call, final Throwable e) {
            // Wraps a non-Exception Throwable so that all reporting goes through Exception.
            String errMsg = e.toString();
            MLog.debug(TAG, "onFailure method " + call.request().method()
                    + " url " + call.request().url().toString() + " exception " + e);
            MLog.error(TAG, "onFailure:%s error:%s", url, errMsg);
            Exception exception;
            if (e instanceof Exception) {
                exception = (Exception) e;
            } else {
                exception = new Exception(e);
            }
            // When the failed call was already the proxy retry, the retry failure is reported to
            // RequestCall against the original URL.
            boolean isRetry = retryUseProxy && retryed;
            if (isRetry) {
                RequestCall.onRetryError(url, exception, url);
            }
            String backupUrl = null;
            // A backup URL is requested only for the first failure of a retryable error; an empty
            // result means the error goes to the callback with id -1.
            if (retryUseProxy && !retryed && NetworkUtils.isErrorNeedRetry(exception)) {
                backupUrl = RequestCall.getRetryUrl(url, call.request().url().toString());
            }
            if (StringUtils.isEmpty(backupUrl)) {
                onErrorCallback(new DefaultNullCall(call.request().url().toString()), exception, -1, callback);
            } else {
                retryed = true;
                // Resends the same request, with its headers and body, to the backup URL using
                // this callback instance; the original error is then reported to RequestCall.
                Request.Builder<ResponseBody> builder = call.request().newBuilder().url(backupUrl);
                execute(builder, this);
                if (retryUseProxy) {
                    RequestCall.onOriginError(url, exception);
                }
            }
        }

        @Override
        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
            MLog.debug(TAG, "onResponse method " + call.request().method()
                    + " url " + call.request().url().toString());
            final boolean isRetry = retryUseProxy && retryed;
            try {
                // A cancelled call is reported as an error with id -1 instead of being parsed.
                if (call.isCanceled()) {
                    HttpUtil.onErrorCallback(new DefaultNullCall(response.request().url().toString()),
                            new Exception("canceled!"), -1, callback);
                    return;
                }
                // The body is read fully into bytes here, so closing it in finally does not affect
                // the parsing that runs later on a worker.
                onResponseParse(url, response.body().bytes(), -1, callback, response.raw().getResponseHeaderFields(),
                        new IParseDataStatCallBack() {
                            @Override
                            public void onSuccess() {
                                // Only replies to a proxy retry report success or a parse failure
                                // back to RequestCall.
                                if (isRetry) {
                                    RequestCall.onRetrySuccess(call.request().url().toString(), url);
                                }
                            }

                            @Override
                            public void onError() {
                                if (isRetry) {
                                    RequestCall.onRetryError(call.request().url().toString(), new JsonParseException(""), url);
                                }
                            }
                        });
            } catch (Exception e) {
                HttpUtil.onErrorCallback(new DefaultNullCall(response.request().url().toString()),
                        e, -1, callback);
            } finally {
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }
    }

    /**
     * Mutable state for one chain of retries. The caller makes one per logical request, and every
     * attempt reads and updates it.
     */
    public static class RetryData {
        int maxRetryTimes = 0;
        int curRetryTimes = 0;
        boolean curUseIp = false;
        boolean useHttpRetry = false;
        /**
         * volatile so that values set through update from another thread are seen by the worker
         * that starts the next attempt.
         */
        volatile String backIPUrl;
        volatile String ipHost;
        String backUrl;

        /**
         * Error texts of every failed attempt, joined with "__"; readable by the caller after the
         * chain ends.
         */
        public String errorInfo;

        /**
         * Chooses the https-to-http downgrade as the fallback for connection-type errors.
         */
        public RetryData(int retryTimes, boolean useHttp) {
            this.maxRetryTimes = retryTimes;
            this.useHttpRetry = useHttp;
        }

        /**
         * Chooses a backup IP URL, sent with a Host header of ipHost.
         */
        public RetryData(int retryTimes, String backIPUrl, String ipHost) {
            this.maxRetryTimes = retryTimes;
            this.backIPUrl = backIPUrl;
            this.ipHost = ipHost;
        }

        /**
         * Changes the backup IP target for later attempts of a running chain.
         */
        public void update(String backIPUrl, String ipHost) {
            this.backIPUrl = backIPUrl;
            this.ipHost = ipHost;
        }

        /**
         * Chooses a backup URL, which is used only when no backup IP and host are set.
         */
        public RetryData(int retryTimes, String backUrl) {
            this.maxRetryTimes = retryTimes;
            this.backUrl = backUrl;
        }

        public int getCurRetryTimes() {
            return curRetryTimes;
        }
    }

    public static class ParameterizedTypeImpl implements ParameterizedType {
        /**
         * Minimal ParameterizedType used to tell JsonParser the full generic type to build, such
         * as BaseResponseBean with the callback's type arguments.
         */
        private final Class raw;
        private final Type[] args;

        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            // A null argument array is stored as an empty one, so getActualTypeArguments never
            // returns null.
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            // No owner type, as for a top-level class.
            return null;
        }
    }

    /**
     * 下载文件
     */
    public static void downloadFile(String url, String filePath, Callback<File> callback) {
        // Delegates directly to GraceUtil; it bypasses the token check, the duplicater and the
        // callback wrappers.
        GraceUtil.downloadFile(url, filePath, callback);
    }

    /**
     * Gets exactly one of onSuccess or onError for each onResponseParse run; AbMyCallBack uses it
     * to report the outcome of a proxy retry.
     */
    private interface IParseDataStatCallBack {
        void onSuccess();

        void onError();
    }
}
