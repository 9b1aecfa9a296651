// Stand-in for the maker's HTTP library com.yy.grace (ILog), rebuilt on OkHttp 4.12.0.
package com.yy.grace;

public interface ILog {
    void i(Object sender, String format, Object... arg);

    void d(Object sender, String format, Object... arg);

    void e(Object sender, String format, Object... arg);

    void i(Object sender, String message);

    void d(Object sender, String message);

    void e(Object sender, String message);
}
