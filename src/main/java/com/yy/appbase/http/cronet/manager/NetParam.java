/*
 * Single switch deciding whether each request gets its statistics reported.
 */
package com.yy.appbase.http.cronet.manager;

public interface NetParam {
    /**
     * 是否每个请求都上报统计
     */
    boolean isNeedStatus();
}
