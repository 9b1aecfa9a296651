// Stand-in for the maker's HTTP library com.yy.grace (Response), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public final class Response<T> {
    private final Request<T> request;
    private final int code;
    private final T body;
    private final Raw raw;

    Response(Request<T> request, int code, T body, Raw raw) {
        this.request = request;
        this.code = code;
        this.body = body;
        this.raw = raw;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Request<T> request() {
        return request;
    }

    public Raw raw() {
        return raw;
    }

    /** The same answer carrying another body (a download answers with its file). */
    @SuppressWarnings("unchecked")
    public <R> Response<R> withBody(R body) {
        return new Response<>((Request<R>) (Request<?>) request, code, body, raw);
    }

    /** What came over the wire besides the body. */
    public static final class Raw {
        private final Headers headers;

        Raw(Headers headers) {
            this.headers = headers;
        }

        /** Header names in lower case. */
        public Map<String, List<String>> getResponseHeaderFields() {
            return headers.toMultimap();
        }
    }
}
