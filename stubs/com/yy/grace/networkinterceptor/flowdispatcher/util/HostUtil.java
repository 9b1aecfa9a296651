// Stand-in for the maker's HTTP library com.yy.grace (HostUtil), rebuilt on OkHttp 4.12.0.
package com.yy.grace.networkinterceptor.flowdispatcher.util;

import okhttp3.HttpUrl;

public final class HostUtil {
    private HostUtil() {
    }

    /** The host of an http(s) url, "" when it is not one. */
    public static String getHostInUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? "" : parsed.host();
    }
}
