// Stand-in for the maker's HTTP library com.yy.grace (RequestBody), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

public final class RequestBody {
    final okhttp3.RequestBody raw;

    RequestBody(okhttp3.RequestBody raw) {
        this.raw = raw;
    }

    public static RequestBody create(MediaType type, byte[] content) {
        return new RequestBody(okhttp3.RequestBody.create(content, type == null ? null : type.raw));
    }
}
