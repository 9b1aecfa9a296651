/*
 * Reads the report-every-request switch from settings; a key that was never written means off.
 */
package com.yy.appbase.http.cronet.manager;

import com.yy.base.utils.SettingFlags;

/**
 * "上报所有请求" 的测试开关，设置项里没打开就是关
 */
public class NetParamImpl implements NetParam {
    public static final String KEY_NEED_STATUS = "key_http_need_status";

    @Override
    public boolean isNeedStatus() {
        return SettingFlags.getBoolean(KEY_NEED_STATUS, false);
    }
}
