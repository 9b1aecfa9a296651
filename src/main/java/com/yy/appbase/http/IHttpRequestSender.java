package com.yy.appbase.http;

import java.util.Map;

/**
 * HttpUtil 交给防重复器的发送口
 */
public interface IHttpRequestSender {
    <T> void httpReq(String url, byte[] postContent, Map<String, String> param,
                     @HttpUtil.RequestType int type, INetRespCallback<T> callback,
                     Map<String, String> headDataToAdd);
}
