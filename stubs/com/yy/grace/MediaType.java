// Stand-in for the maker's HTTP library com.yy.grace (MediaType), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

public final class MediaType {
    final okhttp3.MediaType raw;

    private MediaType(okhttp3.MediaType raw) {
        this.raw = raw;
    }

    /** null when the text is not a media type. */
    public static MediaType parse(String text) {
        okhttp3.MediaType raw = okhttp3.MediaType.parse(text);
        return raw == null ? null : new MediaType(raw);
    }
}
