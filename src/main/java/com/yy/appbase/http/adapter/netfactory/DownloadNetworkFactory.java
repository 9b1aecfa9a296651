/*
 * Process-wide Call.Factory for downloads; every call shares one OkHttpClient with a 60-second
 * read timeout.
 */
package com.yy.appbase.http.adapter.netfactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * BaseNetwork 的下载连接工厂：长读超时的 OkHttpClient，用到时才建
 */
public class DownloadNetworkFactory implements Call.Factory {
    private static final DownloadNetworkFactory sInstance = new DownloadNetworkFactory();
    /**
     * Stays null until the first newCall, so no client is built unless a download happens.
     */
    private volatile OkHttpClient mClient;

    public static DownloadNetworkFactory sDownloadNetworkFactory() {
        return sInstance;
    }

    @Override
    public Call newCall(Request request) {
        // Double-checked creation: the outer check skips the lock once built, and the inner one
        // stops two racing first calls from building two clients. volatile publishes the finished
        // client to other threads.
        if (mClient == null) {
            synchronized (this) {
                if (mClient == null) {
                    mClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
                }
            }
        }
        return mClient.newCall(request);
    }
}
