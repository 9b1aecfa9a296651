/*
 * Reads a string resource through RuntimeContext.sApplicationContext, which must be set first.
 */
package com.yy.base.utils;

import com.yy.base.env.RuntimeContext;

public class ResourceUtils {

    public static String getString(int resId) {
        return RuntimeContext.sApplicationContext.getString(resId);
    }
}
