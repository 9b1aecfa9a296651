/*
 * Logs a warning with the request URL when a response carries HTTP 403. A null response or any
 * other code is ignored, and nothing is thrown or changed.
 */
package com.yy.hiyo.proto

import com.yy.base.logger.MLog
import com.yy.grace.Response

/**
 * 服务端的封禁应答：HTTP 403
 */
object GlobalBanInterface {
    private const val TAG = "GlobalBanInterface"
    private const val HTTP_CODE_BANNED = 403

    fun interceptHttpResponse(response: Response<*>?, url: String?) {
        if (response != null && response.code() == HTTP_CODE_BANNED) {
            MLog.warn(TAG, "server banned the request: %s", url)
        }
    }
}
