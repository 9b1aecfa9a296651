/*
 * Logs through android.util.Log. Each level method runs String.format only when arguments are
 * given, adds a stack trace when the last argument is a Throwable, and turns a tag that is not a
 * String into its class's simple name.
 */
package com.yy.base.logger;

import android.util.Log;

/**
 * 日志：格式化后写到 android.util.Log
 */
public class MLog {

    public static void debug(Object tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void warn(Object tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void error(Object tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    public static void error(Object tag, Throwable t) {
        Log.println(Log.ERROR, tagOf(tag), Log.getStackTraceString(t));
    }

    private static void log(int priority, Object tag, String format, Object... args) {
        // With no arguments the format is logged as it stands, so a bare '%' in it throws no
        // formatting error.
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        // 最后一个参数是异常时带上堆栈
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            // The Throwable is still an ordinary format argument too, so a %s for it prints its
            // toString as well.
            msg = msg + '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        Log.println(priority, tagOf(tag), String.valueOf(msg));
    }

    private static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        // A null tag becomes the text "null"; any other object tags the line with its class's
        // simple name, e.g. Foo.
        return tag == null ? "null" : tag.getClass().getSimpleName();
    }
}
