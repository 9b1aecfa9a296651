/*
 * Robolectric tests that drive HttpUtil's static request methods end to end against a loopback
 * HttpServer, which records one line per request it receives. setUp starts the server on a free
 * port and reserves a second port with no listener, used for unreachable requests. Each test fires
 * asynchronous calls with recording callbacks, waits in await while pumping the Robolectric main
 * looper, then checks the callback state, the server's request lines and the log output under the
 * HiidoStatis, Grace and GlobalBanInterface tags. Settings preferences switch on the proxy backup
 * host, skip the token check and enable status reporting.
 */
package com.yy.appbase.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yy.appbase.abtest.ABConfig;
import com.yy.appbase.abtest.newab.NAB;
import com.yy.appbase.http.cronet.manager.NetParamImpl;
import com.yy.base.okhttp.request.RequestCall;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SettingFlags;
import com.yy.grace.Call;
import com.yy.grace.Callback;
import com.yy.grace.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** HttpUtil as the app calls it, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * The body for every path except /fail and /raw. Its data field holds a User, so callbacks
     * that parse this envelope get name ann and age 3.
     */
    private static final String ENVELOPE = "{\"data\":{\"name\":\"ann\",\"age\":3}}";
    /**
     * The server thread appends to this list while the test thread reads it, hence the
     * copy-on-write list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;
    private String dead;

    /**
     * The Gson target for the envelope's data field, so the field names must match the JSON keys
     * name and age.
     */
    public static class User {
        String name;
        int age;
    }

    /**
     * A recording callback. Its fields are volatile because they are written on whichever thread
     * HttpUtil calls back on, then polled by await on the test thread. Tests mostly use anonymous
     * subclasses such as new Rec<User>() {}, which keep User in the class's generic superclass,
     * where reflection can read it.
     */
    static class Rec<T> implements INetRespCallback<T> {
        volatile String raw;
        volatile BaseResponseBean<T> bean;
        volatile Exception error;
        volatile int id;
        volatile boolean onMain;

        @Override
        public void onResponse(String response, BaseResponseBean<T> data, int id) {
            // onMain is recorded only on success; onError does not note the thread.
            onMain = YYTaskExecutor.isMainThread();
            bean = data;
            raw = response;
        }

        @Override
        public void onError(Call<?> call, Exception e, int id) {
            // Only onError stores the id, which is how the token test reads the error code 100.
            this.id = id;
            error = e;
        }

        /**
         * A call counts as finished once either a raw body or an error has arrived.
         */
        boolean done() {
            return raw != null || error != null;
        }
    }

    /**
     * Mixes in INetOriginRespCallback, so data arrives as the unparsed body string, the whole
     * envelope text.
     */
    static class StrRec extends Rec<String> implements INetOriginRespCallback {
    }

    /**
     * A byte-array callback that also receives headers. It stores them before delegating to the
     * plain onResponse, so they are already set when done() turns true.
     */
    static class Hdr extends Rec<byte[]> implements INetOriginRespByteArrayHeaderCallback {
        volatile Map<String, List<String>> headers;

        @Override
        public void onResponse(String response, BaseResponseBean<byte[]> data, int id, Map<String, List<String>> headers) {
            this.headers = headers;
            onResponse(response, data, id);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port. The handler logs the method, path, query, the
        // Host, Content-Type and X-T headers, and the body as one line, then answers according to
        // the path.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getQuery();
            seen.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + " host=" + ex.getRequestHeaders().getFirst("Host") + " type=" + ex.getRequestHeaders().getFirst("Content-Type")
                    + " x=" + ex.getRequestHeaders().getFirst("X-T") + " body=" + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            // Routing: /fail returns 500 with plain text, /raw returns a bare User object, paths
            // starting with /ban return 403 with the envelope, and all other paths return 200 with
            // the envelope. Every response carries an X-Proto: p1 header.
            byte[] out = (path.equals("/fail") ? "Internal error" : path.equals("/raw") ? "{\"name\":\"bo\"}" : ENVELOPE).getBytes(UTF_8);
            ex.getResponseHeaders().add("X-Proto", "p1");
            ex.sendResponseHeaders(path.equals("/fail") ? 500 : path.startsWith("/ban") ? 403 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The port is bound and then released at once, so dead points to a port with no listener
        // and connections to it are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + free.getLocalPort();
        }
        // The default listener reports a valid token; the token test replaces it with null.
        HttpUtil.setCheckTokenListener(() -> true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SettingFlags.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a map from alternating key and value arguments, so map("uid", "7") gives {uid=7}.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so callbacks posted to the
     * main thread run. A final idle flushes anything posted after the condition turned true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request the server saw whose line starts with the given method and path. */
    private String req(String start) {
        // Returns the first matching line, so callers end the prefix with a space or ? to keep
        // paths apart; for example, "GET /ex?" does not match "GET /ex0?k=v".
        for (String line : seen) {
            if (line.startsWith(start)) {
                return line;
            }
        }
        return null;
    }

    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /**
     * Stores either the downloaded File or the failure Throwable in one reference, so a non-null
     * value means the download finished either way.
     */
    private static Callback<File> fileCallback(AtomicReference<Object> got) {
        return new Callback<File>() {
            @Override
            public void onResponse(Call<File> call, Response<File> response) {
                got.set(response.body());
            }

            @Override
            public void onFailure(Call<File> call, Throwable t) {
                got.set(t);
            }
        };
    }

    @Test
    public void getAndPostAnswerOnMainWithTheEnvelope() throws Exception {
        Rec<User> ftp = new Rec<User>() {}, get = new Rec<User>() {}, post = new Rec<User>() {}, fail = new Rec<User>() {};
        // The ftp URL never reaches the server and never calls back, as the checks on ftp.done()
        // and on exactly three server lines show.
        HttpUtil.httpReq("ftp://127.0.0.1/x", map("a", "1"), HttpUtil.HTTP_GET, ftp);
        HttpUtil.httpReq(base + "/user", map("uid", "7"), HttpUtil.HTTP_GET, get, map("X-T", "h1"));
        HttpUtil.httpReq(base + "/user", map("uid", "8"), HttpUtil.HTTP_POST, post);
        // /fail answers 500 with text that is not JSON, which must end in onError.
        HttpUtil.httpReq(base + "/fail", null, HttpUtil.HTTP_GET, fail);
        await(() -> get.done() && post.done() && fail.done());
        assertEquals("ann", get.bean.data.name);
        assertEquals(3, get.bean.data.age);
        assertTrue(get.onMain);
        // GET parameters go into the query string and the body stays empty; the extra header map
        // arrives as X-T.
        assertTrue(req("GET /user?uid=7 ").endsWith("x=h1 body="));
        // POST parameters are form-encoded into the body. No header map was given, so X-T is
        // absent.
        assertTrue(req("POST /user ").endsWith("type=application/x-www-form-urlencoded x=null body=uid=8"));
        assertEquals("ann", post.bean.data.name);
        assertNotNull(fail.error);
        assertFalse(ftp.done());
        assertEquals(3, seen.size());
    }

    @Test
    public void postBodiesGoWithTheirContentType() throws Exception {
        StrRec text = new StrRec(), json = new StrRec();
        Hdr proto = new Hdr();
        // Each POST flavour sets its own Content-Type: plain text with a charset, JSON with a
        // charset, and application/proto.
        HttpUtil.httpReqPostString(base + "/s", "hello", null, text);
        HttpUtil.httpReqPostForJson(base + "/j", "{\"k\":1}", null, json);
        HttpUtil.httpReqPostByteProto(base + "/p", "pb".getBytes(UTF_8), map("X-T", "h"), proto);
        await(() -> text.done() && json.done() && proto.done());
        assertTrue(req("POST /s ").endsWith("type=text/plain;charset=utf-8 x=null body=hello"));
        assertTrue(req("POST /j ").endsWith("type=application/json; charset=utf-8 x=null body={\"k\":1}"));
        assertTrue(req("POST /p ").endsWith("type=application/proto x=h body=pb"));
        // The proto callback receives the raw bytes without parsing them, and header names come
        // back lower-cased, as x-proto.
        assertEquals(ENVELOPE, new String(proto.bean.data, UTF_8));
        assertEquals(Arrays.asList("p1"), proto.headers.get("x-proto"));
    }

    @Test
    public void originCallbacksGetTheirOwnForm() throws Exception {
        // These local callbacks cover each origin form. Bytes gets the raw byte array. Custom and
        // HdrCustom delegate to an origin callback and receive data in that origin's form, a
        // string or bytes. Own parses the whole body itself as a User.
        class Bytes extends Rec<byte[]> implements INetOriginRespByteArrayCallback {
        }
        class Custom extends Rec<String> implements INetCustomRespCallback<String> {
            @Override
            public INetRespCallback<?> getOriginCallback() {
                return new StrRec();
            }
        }
        StrRec text = new StrRec();
        Bytes bytes = new Bytes();
        class HdrCustom extends Rec<byte[]> implements INetCustomRespCallback<byte[]> {
            @Override
            public INetRespCallback<?> getOriginCallback() {
                return new Hdr();
            }
        }
        Custom custom = new Custom();
        HdrCustom hdrCustom = new HdrCustom();
        Rec<User> own = new Rec<>(), bad = new Rec<>();
        class Own implements INetRespOriginJsonParseCallback<User> {
            final Rec<User> rec;

            Own(Rec<User> rec) {
                this.rec = rec;
            }

            @Override
            public void onResponse(String response, BaseResponseBean<User> data, int id) {
                rec.onResponse(response, data, id);
            }

            @Override
            public void onError(Call<?> call, Exception e, int id) {
                rec.onError(call, e, id);
            }
        }
        HttpUtil.httpReq(base + "/user", null, HttpUtil.HTTP_GET, text);
        HttpUtil.httpReq(base + "/user", null, HttpUtil.HTTP_GET, bytes);
        HttpUtil.httpReq(base + "/user", null, HttpUtil.HTTP_GET, custom);
        HttpUtil.httpReq(base + "/user", null, HttpUtil.HTTP_GET, hdrCustom);
        // /raw returns a bare object, so success here shows this callback parses the whole body
        // rather than an envelope's data field.
        HttpUtil.httpReq(base + "/raw", null, HttpUtil.HTTP_GET, new Own(own));
        // A 500 through the same callback ends in onError with no raw body.
        HttpUtil.httpReq(base + "/fail", null, HttpUtil.HTTP_GET, new Own(bad));
        await(() -> text.done() && bytes.done() && custom.done() && hdrCustom.done() && own.done() && bad.done());
        assertEquals(ENVELOPE, text.bean.data);
        assertEquals(ENVELOPE, new String(bytes.bean.data, UTF_8));
        assertEquals(ENVELOPE, custom.bean.data);
        assertEquals(ENVELOPE, new String(hdrCustom.bean.data, UTF_8));
        assertTrue(hdrCustom.onMain);
        assertEquals("bo", own.bean.data.name);
        assertNull(bad.raw);
        assertNotNull(bad.error);
    }

    @Test
    public void retryDataTriesTheBackupsThenGivesUp() throws Exception {
        Rec<User> ip = new Rec<User>() {}, back = new Rec<User>() {}, http = new Rec<User>() {};
        // After the first attempt fails, ipData retries once against base plus /ban, sending
        // api.example as the Host header.
        HttpUtil.RetryData ipData = new HttpUtil.RetryData(1, base + "/ban", "api.example");
        HttpUtil.RetryData httpData = new HttpUtil.RetryData(1, true);
        // The refused connection to dead is recorded first in ipData.errorInfo, and then the
        // backup URL is tried.
        HttpUtil.httpReq(dead + "/a", null, HttpUtil.HTTP_GET, ip, ipData);
        HttpUtil.httpReq(dead + "/b", null, HttpUtil.HTTP_GET, back, new HttpUtil.RetryData(1, base + "/back"));
        // With true, the one retry goes to the same address over plain http, as the Grace log line
        // for the http form of dead /c shows. Both attempts fail, so one retry is counted and
        // errorInfo holds two parts joined by __.
        HttpUtil.httpReq(dead.replace("http:", "https:") + "/c", null, HttpUtil.HTTP_GET, http, httpData);
        await(() -> ip.done() && back.done() && http.done());
        assertTrue(req("GET /ban ").contains("host=api.example "));
        assertTrue(ipData.errorInfo.startsWith("java.net.ConnectException"));
        assertEquals("ann", ip.bean.data.name);
        // The 403 from /ban still reaches the callback as a parsed success, while
        // GlobalBanInterface logs its URL.
        assertTrue(logs("GlobalBanInterface").contains(base + "/ban"));
        assertEquals("ann", back.bean.data.name);
        assertNotNull(http.error);
        assertTrue(logs("Grace").contains("GET " + dead + "/c failed"));
        assertEquals(1, httpData.getCurRetryTimes());
        assertEquals(2, httpData.errorInfo.split("__").length);
    }

    @Test
    public void proxyRetryGoesToTheBackupHostWhenSet() throws Exception {
        Rec<User> none = new Rec<User>() {}, proxied = new Rec<User>() {};
        HttpUtil.httpReq(dead + "/q", map("k", "v"), HttpUtil.HTTP_GET, none);
        await(none::done);
        // With no proxy backup host in settings, the refused connection reaches the callback as a
        // ConnectException.
        assertTrue(none.error instanceof java.net.ConnectException);
        // Once the backup host points at the live server, the same request is retried through it,
        // and the stats log records origin_error for dead and then retry_success.
        prefs().edit().putString(RequestCall.KEY_PROXY_BACKUP_HOST, "127.0.0.1:" + server.getAddress().getPort()).commit();
        HttpUtil.httpReq(dead + "/q", map("k", "v"), HttpUtil.HTTP_GET, proxied);
        await(() -> proxied.done() && logs("HiidoStatis").contains("result=retry_success"));
        assertEquals("ann", proxied.bean.data.name);
        assertNotNull(req("GET /q?k=v "));
        assertTrue(logs("HiidoStatis").contains("result=origin_error, url=" + dead + "/q"));
    }

    @Test
    public void tokenCheckFailsUntilSwitchedOff() throws Exception {
        // With no token listener, the request fails before it is sent, with error id 100, and /t1
        // never reaches the server.
        HttpUtil.setCheckTokenListener(null);
        Rec<User> noToken = new Rec<User>() {}, off = new Rec<User>() {};
        HttpUtil.httpReq(base + "/t1", null, HttpUtil.HTTP_GET, noToken);
        await(noToken::done);
        assertEquals(100, noToken.id);
        // Setting close_token_check to true skips the check, so /t2 succeeds even though the
        // listener is still null.
        prefs().edit().putBoolean("close_token_check", true).commit();
        HttpUtil.httpReq(base + "/t2", null, HttpUtil.HTTP_GET, off);
        await(() -> off.raw != null);
        assertNull(off.error);
        assertNull(noToken.raw);
        assertNull(req("GET /t1 "));
    }

    @Test
    public void duplicaterSendsThroughTheGivenSender() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // The duplicater decides whether a request is sent. Here it passes only the first of two
        // identical requests to the sender, so the second never completes and the server sees a
        // single request.
        HttpUtil.setRequestPreventDuplicaterr(new IHttpRequestPreventDuplicater() {
            @Override
            public <T> void httpReq(String url, byte[] postContent, Map<String, String> param, int type,
                                    INetRespCallback<T> callback, Map<String, String> head, IHttpRequestSender sender) {
                asked.add(url);
                if (asked.size() == 1) {
                    sender.httpReq(url, postContent, param, type, callback, head);
                }
            }
        });
        try {
            Rec<User> first = new Rec<User>() {}, again = new Rec<User>() {};
            HttpUtil.httpReq(base + "/d", null, HttpUtil.HTTP_GET, first);
            HttpUtil.httpReq(base + "/d", null, HttpUtil.HTTP_GET, again);
            await(first::done);
            assertEquals("ann", first.bean.data.name);
            assertEquals(2, asked.size());
            assertFalse(again.done());
            assertEquals(1, seen.size());
        } finally {
            // Cleared in finally so that the duplicater does not stay set for other tests.
            HttpUtil.setRequestPreventDuplicaterr(null);
        }
    }

    @Test
    public void httpReqExSendsTheObjectAsData() throws Exception {
        User user = new User();
        user.name = "cy";
        user.age = 9;
        Rec<User> withData = new Rec<User>() {}, without = new Rec<User>() {};
        // httpReqEx serialises the object to JSON and sends it as a data query parameter next to
        // the others. A null object adds no data parameter, as the /ex0?k=v line shows.
        HttpUtil.httpReqEx(base + "/ex", user, map("k", "v"), HttpUtil.HTTP_GET, withData);
        HttpUtil.httpReqEx(base + "/ex0", null, map("k", "v"), HttpUtil.HTTP_GET, without);
        await(() -> withData.done() && without.done());
        assertTrue(req("GET /ex?").contains("data={\"name\":\"cy\",\"age\":9}"));
        assertTrue(req("GET /ex?").contains("k=v"));
        assertNotNull(req("GET /ex0?k=v "));
    }

    @Test
    public void pingReturnsTheBodyOrEmpty() {
        // The synchronous ping returns the body, or an empty string instead of throwing when the
        // host is unreachable.
        assertEquals(ENVELOPE, HttpUtil.httpGetSyncForPing(base + "/ping"));
        assertEquals("", HttpUtil.httpGetSyncForPing(dead + "/ping"));
    }

    @Test
    public void downloadWritesTheServedBytes() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/f.json");
        AtomicReference<Object> got = new AtomicReference<>();
        // The test never creates the dl directory, so the download must create it. On success the
        // callback receives the same File.
        HttpUtil.downloadFile(base + "/f", file.getPath(), fileCallback(got));
        await(() -> got.get() != null);
        assertEquals(file, got.get());
        assertEquals(ENVELOPE, new String(Files.readAllBytes(file.toPath()), UTF_8));
        File missing = new File(file.getParentFile(), "missing");
        AtomicReference<Object> failed = new AtomicReference<>();
        // A 500 fails with a message containing HTTP 500 and leaves no file behind.
        HttpUtil.downloadFile(base + "/fail", missing.getPath(), fileCallback(failed));
        await(() -> failed.get() != null);
        assertTrue(failed.get().toString().contains("HTTP 500"));
        assertFalse(missing.exists());
    }

    @Test
    public void buildersSendAsTheirHttpReq() throws Exception {
        StrRec get = new StrRec(), post = new StrRec(), text = new StrRec(), json = new StrRec();
        Hdr proto = new Hdr();
        // Each builder ends in the same request as its httpReq counterpart: query, form body,
        // content types and X-T match the direct calls in the earlier tests.
        HttpUtil.get().url(base + "/bg").param("k", "1").header("X-T", "g").execute(get);
        HttpUtil.post().url(base + "/bp").param("k", "2").execute(post);
        HttpUtil.postString().url(base + "/bs").content("txt").execute(text);
        HttpUtil.postJson().url(base + "/bj").json("[]").execute(json);
        HttpUtil.postByteProto().url(base + "/bb").content("pb".getBytes(UTF_8)).execute(proto);
        await(() -> get.done() && post.done() && text.done() && json.done() && proto.done());
        assertTrue(req("GET /bg?k=1 ").endsWith("x=g body="));
        assertTrue(req("POST /bp ").endsWith("type=application/x-www-form-urlencoded x=null body=k=2"));
        assertTrue(req("POST /bs ").endsWith("type=text/plain;charset=utf-8 x=null body=txt"));
        assertTrue(req("POST /bj ").endsWith("type=application/json; charset=utf-8 x=null body=[]"));
        assertTrue(req("POST /bb ").endsWith("type=application/proto x=null body=pb"));
        assertEquals(Arrays.asList("p1"), proto.headers.get("x-proto"));
        assertEquals(ENVELOPE, get.bean.data);
    }

    @Test
    public void monitorHearsHttpServiceButNotDownloads() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        // The exact list check shows start and response for the live call, start and failure for
        // the refused one, and no events for downloadFile.
        HttpUtil.initGraceMetric(new RequestCall.IMonitorCallBack() {
            @Override
            public void onStart(int id, String host, String ip, Map<String, String> extmap) {
                events.add("start " + extmap.get("url"));
            }

            @Override
            public void onCancel(int id, String host, String ip, Map<String, String> extmap) {
                events.add("cancel");
            }

            @Override
            public void onFailure(int id, String host, String ip, Throwable e, Map<String, String> extmap) {
                events.add("failure " + extmap.get("url"));
            }

            @Override
            public void onResponse(int id, String host, String ip, long time, Map<String, String> extmap) {
                events.add("response " + ip + " " + extmap.get("url"));
            }
        });
        try {
            Rec<User> ok = new Rec<User>() {}, down = new Rec<User>() {};
            AtomicReference<Object> file = new AtomicReference<>();
            HttpUtil.httpReq(base + "/m", null, HttpUtil.HTTP_GET, ok);
            await(ok::done);
            HttpUtil.httpReq(dead + "/m", null, HttpUtil.HTTP_GET, down);
            await(down::done);
            HttpUtil.downloadFile(base + "/m", new File(RuntimeEnvironment.getApplication().getFilesDir(), "m").getPath(), fileCallback(file));
            await(() -> file.get() != null);
            assertEquals(Arrays.asList("start " + base + "/m", "response 127.0.0.1 " + base + "/m",
                    "start " + dead + "/m", "failure " + dead + "/m"), events);
        } finally {
            // Cleared in finally so later tests run without this monitor.
            HttpUtil.initGraceMetric(null);
        }
    }

    @Test
    public void statsFollowTheUrlRulesAndTheNeedStatusSwitch() throws Exception {
        // Assigns B to the pre_connection experiment; that value must then appear as ab_preconn in
        // the stats line.
        prefs().edit().putString(ABConfig.SETTING_PREFIX + "pre_connection", NAB.B.getHiidoValue()).commit();
        Rec<User> api = new Rec<User>() {}, other = new Rec<User>() {}, all = new Rec<User>() {};
        AtomicReference<Object> file = new AtomicReference<>(), failed = new AtomicReference<>();
        // The failed download runs first so that its cdn_metric line with code 500 is logged.
        HttpUtil.downloadFile(base + "/fail", new File(RuntimeEnvironment.getApplication().getFilesDir(), "x").getPath(), fileCallback(failed));
        await(() -> failed.get() != null);
        // By default only the api.service.example URL is logged with its url field; /other is not.
        HttpUtil.httpReq(base + "/api.service.example/v1", null, HttpUtil.HTTP_GET, api);
        HttpUtil.httpReq(base + "/other", null, HttpUtil.HTTP_GET, other);
        HttpUtil.downloadFile(base + "/cdn", new File(RuntimeEnvironment.getApplication().getFilesDir(), "cdn").getPath(), fileCallback(file));
        await(() -> api.done() && other.done() && file.get() != null && logs("HiidoStatis").contains("code=0&biztype=2"));
        String stats = logs("HiidoStatis");
        assertTrue(stats.contains("url=" + base + "/api.service.example/v1"));
        assertTrue(stats.contains("\"ab_preconn\":\"" + NAB.B.getHiidoValue() + "\""));
        assertTrue(stats.contains("\"ab_login_preconn\":\""));
        assertFalse(stats.contains("/other"));
        // Splitting on the cdn_metric prefix gives three pieces, so two such lines exist: the 500
        // download and the /cdn download with code 0.
        assertEquals(3, stats.split("act=cdn_metric&host=127.0.0.1&ip=127.0.0.1&time=").length);
        assertTrue(stats.contains("&code=0&biztype=2"));
        assertTrue(stats.contains("&code=500&biztype=2"));
        // With KEY_NEED_STATUS on, /other is reported too, as an okhttp_stat line with code 200
        // and as a grace_net line.
        prefs().edit().putBoolean(NetParamImpl.KEY_NEED_STATUS, true).commit();
        HttpUtil.httpReq(base + "/other", null, HttpUtil.HTTP_GET, all);
        await(() -> all.done() && logs("HiidoStatis").contains("act=okhttp_stat&url=" + base + "/other&host=127.0.0.1&code=200"));
        assertTrue(Arrays.stream(logs("HiidoStatis").split("\n"))
                .anyMatch(line -> line.contains("act=grace_net") && line.contains("url=" + base + "/other&")));
    }
}
