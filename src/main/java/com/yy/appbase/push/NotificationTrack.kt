/*
 * Reports one receipt event per call. The event carries the push id, the numeric source value, the
 * channel (empty if null), the offline flag, and whether the app's notifications are currently
 * enabled. Each flag is sent as "1" or "0".
 */
package com.yy.appbase.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * 推送打点: one receipt report per push.
 */
object NotificationTrack {
    const val EVENT_ID = "push_receive"

    fun reportReceivePush(context: Context, data: PushNotificationData) {
        // Marked before reporting, so isFirstReceive turns false for this data from here on.
        data.markReceived()
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(EVENT_ID)
                .put("push_id", data.pushId.toString())
                .put("push_source", data.pushSource.value.toString())
                .put("channel", data.fromChannel.orEmpty())
                .put("offline", if (data.isOffline) "1" else "0")
                .put("notify_enable", if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "1" else "0")
        )
    }
}
