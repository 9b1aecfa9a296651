package com.yy.appbase.http;

import java.util.Map;

/**
 * 调用方设置的防重复请求器，决定是否经 sender 发出
 */
public interface IHttpRequestPreventDuplicater {
    <T> void httpReq(String url, byte[] postContent, Map<String, String> param,
                     @HttpUtil.RequestType int type, INetRespCallback<T> callback,
                     Map<String, String> headDataToAdd, IHttpRequestSender sender);
}
