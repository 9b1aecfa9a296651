/*
 * Callback wrapper that exposes the callback it wraps through getOriginCallback.
 */
package com.yy.appbase.http;

/**
 * 业务自己包装的回调：按原始回调的类型解析，结果回给这个包装
 */
public interface INetCustomRespCallback<T> extends INetRespCallback<T> {
    INetRespCallback<?> getOriginCallback();
}
