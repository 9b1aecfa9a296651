// Stand-in for the maker's HTTP library com.yy.grace (Call), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

import java.io.IOException;

public interface Call<T> {
    Request<T> request();

    boolean isCanceled();

    /** The callback is answered on OkHttp's thread. */
    void enqueue(Callback<T> callback);

    Response<T> execute() throws IOException;
}
