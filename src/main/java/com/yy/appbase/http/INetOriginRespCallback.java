package com.yy.appbase.http;

/**
 * 不解析，data 是原始字符串
 */
public interface INetOriginRespCallback extends INetRespCallback<String> {
}
