// Stand-in for the maker's HTTP library com.yy.grace (Request), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;

/** T is the body type the caller wants, given by an anonymous Builder subclass. */
public final class Request<T> {
    private final String url;
    private final String method;
    private final Headers headers;
    private final Group group;
    private final RequestBody body;
    private final Type type;

    private Request(Builder<T> builder, String url) {
        this.url = url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.group = builder.group;
        this.body = builder.body;
        this.type = builder.type;
    }

    /** The full url, query included. */
    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Headers headers() {
        return headers;
    }

    Group group() {
        return group;
    }

    Type type() {
        return type;
    }

    okhttp3.Request toOkHttp(RealCall<?> call) {
        return new okhttp3.Request.Builder().url(url).headers(headers)
                .method(method, body == null ? null : body.raw).tag(RealCall.class, call).build();
    }

    public Builder<T> newBuilder() {
        return new Builder<T>(this) {
        };
    }

    /** The business a request belongs to; stats and metrics name it by group(). */
    public interface Group {
        int group();
    }

    public abstract static class Builder<T> {
        private String url;
        private String method = "GET";
        private Headers.Builder headers = new Headers.Builder();
        private Group group;
        private RequestBody body;
        private final Map<String, String> query = new LinkedHashMap<>();
        private final Type type;

        protected Builder() {
            Type superType = getClass().getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("use new Request.Builder<T>() {} to give the body type");
            }
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }

        private Builder(Request<T> request) {
            url = request.url;
            method = request.method;
            headers = request.headers.newBuilder();
            group = request.group;
            body = request.body;
            type = request.type;
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> group(Group group) {
            this.group = group;
            return this;
        }

        public Builder<T> addHeader(Map<String, String> headers) {
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    this.headers.add(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder<T> get() {
            method = "GET";
            body = null;
            return this;
        }

        public Builder<T> addQueryParam(Map<String, String> params) {
            if (params != null) {
                query.putAll(params);
            }
            return this;
        }

        public Builder<T> post(RequestBody body) {
            method = "POST";
            this.body = body;
            return this;
        }

        /** The method with the map sent as a url-encoded form. */
        public Builder<T> method(String method, Map<String, String> form) {
            FormBody.Builder formBody = new FormBody.Builder();
            if (form != null) {
                for (Map.Entry<String, String> entry : form.entrySet()) {
                    formBody.add(entry.getKey(), entry.getValue());
                }
            }
            this.method = method;
            this.body = new RequestBody(formBody.build());
            return this;
        }

        public Request<T> build() {
            String fullUrl = url;
            if (!query.isEmpty()) {
                HttpUrl parsed = HttpUrl.parse(url);
                if (parsed == null) {
                    throw new IllegalArgumentException("not an http url: " + url);
                }
                HttpUrl.Builder urlBuilder = parsed.newBuilder();
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                fullUrl = urlBuilder.build().toString();
            }
            return new Request<>(this, fullUrl);
        }
    }
}
