/*
 * Builds on first use the single Grace the app's requests share, on an OkHttp client whose event
 * listener factory comes from NetStat. downloadFile uses it to stream a 2xx body to the given
 * path, creating parent folders, and reports the file as the response body. A code outside 2xx, or
 * a write error, deletes the partial file and reports a failure instead.
 */
package com.yy.base.okhttp;

import com.yy.base.logger.MLog;
import com.yy.base.okhttp.stat.NetStat;
import com.yy.grace.Call;
import com.yy.grace.Callback;
import com.yy.grace.Grace;
import com.yy.grace.Request;
import com.yy.grace.Response;
import com.yy.grace.ResponseBody;
import com.yy.grace.networkinterceptor.BizScenc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;

/**
 * 应用唯一的 Grace，建在 OkHttp 上；请求统计由 NetStat 的事件监听收集
 */
public class GraceUtil {
    private static final String TAG = "GraceUtil";
    private static volatile Grace sGrace;

    public static Grace getGrace() {
        // Double-checked locking on a volatile field: the check inside the lock keeps two threads
        // from each building a client.
        if (sGrace == null) {
            synchronized (GraceUtil.class) {
                if (sGrace == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .eventListenerFactory(NetStat.EVENT_LISTENER_FACTORY)
                            .build();
                    sGrace = new Grace(client);
                }
            }
        }
        return sGrace;
    }

    /**
     * 下载到 filePath，回调在 OkHttp 线程；成功时 Response 的 body 是该文件
     */
    @SuppressWarnings("unchecked")
    public static void downloadFile(String url, String filePath, Callback<File> callback) {
        Request<ResponseBody> request = new Request.Builder<ResponseBody>() {
        }.url(url).group(BizScenc.DOWNLOAD).get().build();
        getGrace().newCall(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the static type changes; the caller gets the same Call object, typed to
                // match its Callback<File>.
                Call<File> fileCall = (Call<File>) (Call<?>) call;
                File file = new File(filePath);
                try {
                    if (response.code() < 200 || response.code() >= 300) {
                        throw new IOException("download " + url + " answered HTTP " + response.code());
                    }
                    write(response.body().byteStream(), file);
                } catch (IOException e) {
                    MLog.error(TAG, "download %s to %s failed: %s", url, filePath, e);
                    // Removes what was partly written, so a failed download leaves no broken file
                    // at the path.
                    file.delete();
                    callback.onFailure(fileCall, e);
                    return;
                } finally {
                    // Runs before the return above and before onResponse below, so the body is
                    // closed on both the success and failure paths.
                    response.body().close();
                }
                // Reached only after the body is closed, with the response's body replaced by the
                // written file.
                callback.onResponse(fileCall, response.withBody(file));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure((Call<File>) (Call<?>) call, t);
            }
        });
    }

    private static void write(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        // The folder is created before the stream is opened, so a failure names the folder rather
        // than the file.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can not create " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
