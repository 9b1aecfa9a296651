// Stand-in for the maker's HTTP library com.yy.grace (ResponseBody), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

import java.io.IOException;
import java.io.InputStream;

public final class ResponseBody {
    private final okhttp3.ResponseBody raw;

    ResponseBody(okhttp3.ResponseBody raw) {
        this.raw = raw;
    }

    public byte[] bytes() throws IOException {
        return raw.bytes();
    }

    public String string() throws IOException {
        return raw.string();
    }

    public InputStream byteStream() {
        return raw.byteStream();
    }

    public void close() {
        raw.close();
    }
}
