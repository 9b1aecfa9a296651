package com.yy.appbase.http;

/**
 * 响应不是 BaseResponseBean 信封：整段 JSON 按 T 解析，放在 data 里
 */
public interface INetRespOriginJsonParseCallback<T> extends INetRespCallback<T> {
}
