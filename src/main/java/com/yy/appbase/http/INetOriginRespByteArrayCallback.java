package com.yy.appbase.http;

/**
 * 不解析，data 是原始字节
 */
public interface INetOriginRespByteArrayCallback extends INetRespCallback<byte[]> {
}
