// Stand-in for the maker's HTTP library com.yy.grace (Callback), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
