/*
 * Generic one-method callback that receives a single result of type T.
 */
package com.yy.appbase.common;

public interface Callback<T> {
    void onResponse(T data);
}
