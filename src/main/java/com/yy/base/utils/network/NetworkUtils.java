/*
 * Decides whether a failed request is worth another attempt. It returns true only for a refused
 * connection, an unknown host, a socket timeout or a failed SSL handshake, checked by instanceof,
 * so subclasses of these also count.
 */
package com.yy.base.utils.network;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class NetworkUtils {

    /**
     * 连不上、域名解析失败、超时和 SSL 握手失败值得换一条路再试
     */
    public static boolean isErrorNeedRetry(Exception e) {
        return e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException || e instanceof SSLHandshakeException;
    }
}
