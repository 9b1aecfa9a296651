package com.yy.appbase.http;

import com.yy.base.utils.DontProguardClass;

/**
 * 服务端的 JSON 信封，data 按回调的类型解析
 */
@DontProguardClass
public class BaseResponseBean<T> {
    /**
     * Public so the parser can set it; keep the name matching the envelope's data key.
     */
    public T data;
}
