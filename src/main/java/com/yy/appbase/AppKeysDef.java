/*
 * Returns the app's package name from the application context stored at startup.
 */
package com.yy.appbase;

import com.yy.base.env.RuntimeContext;

public class AppKeysDef {

    public static String getAppPackageName() {
        return RuntimeContext.sApplicationContext.getPackageName();
    }
}
