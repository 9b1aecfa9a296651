/*
 * Forwards request metrics to the single OnStat the app sets; with none set, stat does nothing.
 */
package com.yy.base.okhttp.request;

import com.yy.base.okhttp.listener.NetStatMetrics;

/**
 * 请求统计的出口：开关打开时把 NetStatMetrics 交给应用设置的 OnStat
 */
public class OkHttpStatDelegate {
    private static volatile OnStat sOnStat;

    public static void setOnStat(OnStat onStat) {
        sOnStat = onStat;
    }

    public static void stat(NetStatMetrics metrics) {
        // Read once into a local, so a concurrent setOnStat between the check and the call cannot
        // swap in null.
        OnStat onStat = sOnStat;
        if (onStat != null && onStat.isStatSwitchOn()) {
            onStat.onStat(metrics);
        }
    }

    public interface OnStat {
        void onStat(NetStatMetrics metrics);

        boolean isStatSwitchOn();
    }
}
