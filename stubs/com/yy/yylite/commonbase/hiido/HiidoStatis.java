/*
 * Stand-in for the analytics service (com.yy.yylite.commonbase.hiido.HiidoStatis): nothing is
 * sent anywhere; each report is logged through MLog under the tag "HiidoStatis" so that a run can
 * read it.
 */
package com.yy.yylite.commonbase.hiido;

import com.yy.base.logger.MLog;
import com.yy.hiidostatis.api.StatisContent;

public class HiidoStatis {
    private static final String TAG = "HiidoStatis";

    public static void reportContent(StatisContent content) {
        MLog.info(TAG, "reportContent %s", content);
    }

    public static void reportEvent(HiidoEvent event) {
        MLog.info(TAG, "reportEvent %s", event);
    }
}
