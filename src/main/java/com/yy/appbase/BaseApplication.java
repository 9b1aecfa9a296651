/*
 * Startup setup that publishes the application context and debuggable flag globally, then
 * registers experiments.
 */
package com.yy.appbase;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.base.env.RuntimeContext;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so everything run later in onCreate, including experiment registration, can
        // read the context.
        RuntimeContext.sApplicationContext = this;
        // Debuggable is read from the FLAG_DEBUGGABLE bit of the installed app's flags.
        RuntimeContext.sIsDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // 在读取任何实验之前注册所有实验
        NewABDefine.INSTANCE.init();
    }
}
