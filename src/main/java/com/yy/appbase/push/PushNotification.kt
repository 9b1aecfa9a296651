/*
 * Posts one PushNotificationData to the system notification manager. show asks
 * NotificationIdGenerator for an id and drops the push when the answer is -1. reshow reuses the id
 * stored on the data after an earlier post, so the system replaces that notification instead of
 * adding another. post builds the channel, tap intent and notification, and stores the id on the
 * data only after notify succeeds. cancel removes a notification by the id in a NotifyIdInfo.
 */
package com.yy.appbase.push

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.yy.appbase.R
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.json.JsonParser
import android.app.NotificationManager as SystemNotificationManager

/**
 * 一条推送通知: posts a [PushNotificationData] on the system notification manager.
 */
class PushNotification private constructor(private val data: PushNotificationData) {

    companion object {
        private const val TAG = "PushNotification"

        fun of(data: PushNotificationData): PushNotification = PushNotification(data)

        fun getSmallIcon(): Int = R.drawable.push_notify_small_icon

        /**
         * Uses the stored application context, so it needs no Context argument.
         */
        fun cancel(idInfo: NotifyIdInfo) {
            MLog.info(TAG, "cancel id: %d", idInfo.id)
            systemManager(RuntimeContext.sApplicationContext).cancel(idInfo.id)
        }

        private fun systemManager(context: Context) =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as SystemNotificationManager
    }

    fun show(context: Context) {
        val id = NotificationIdGenerator.getInstance().getId(data)
        // -1 is treated as no id available: nothing is posted and idInfo stays as it was.
        if (id == -1) {
            MLog.warn(TAG, "show ignore, no id for %s", data)
            return
        }
        post(context, id)
    }

    /**
     * Posts the same notification again under the id it was shown with.
     */
    fun reshow(context: Context) {
        val idInfo = data.idInfo
        // Without a stored id, because the data was never posted or its notify failed, this falls
        // back to show and a fresh id.
        if (idInfo == null) show(context) else post(context, idInfo.id)
    }

    private fun post(context: Context, id: Int) {
        // Built now for the intent extra, but saved on the data only once notify returns.
        val idInfo = NotifyIdInfo(id)
        val group = data.group
        val manager = systemManager(context)
        // Channels exist only from Android O. Creating an existing channel id again does not add a
        // second one, so calling this on every post keeps one channel per group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(group.channelId, context.getString(group.channelName),
                    SystemNotificationManager.IMPORTANCE_HIGH)
            )
        }
        // Prefers the app's launch intent; if there is none, it uses a PUSH_ACTION intent limited
        // to this package. NEW_TASK lets the activity start from a non-activity context. The
        // extras carry the raw payload, the id as JSON and the offline flag.
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(NotificationManager.PUSH_ACTION).setPackage(context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(NotificationManager.PUSH_DATA_KEY, data.payloadString)
            .putExtra(NotificationManager.NOTIFY_ID_INFO, JsonParser.toJson(idInfo))
            .putExtra(NotificationManager.PUSH_OFFLINE_MSG, data.isOffline)
        // The notification id doubles as the PendingIntent request code, so each push keeps its
        // own intent extras. With one shared code, FLAG_UPDATE_CURRENT would overwrite earlier
        // pushes' extras. The group key is the channel id, so pushes of one group bundle together.
        val builder = NotificationCompat.Builder(context, group.channelId)
            .setSmallIcon(getSmallIcon())
            .setContentTitle(data.title)
            .setContentText(data.content)
            .setGroup(group.channelId)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        // Icon.createWithContentUri needs API 23, so below M the images are skipped and a
        // text-only notification is posted. bitmapUri becomes the large icon and blurBitmapUri the
        // expanded big picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            data.bitmapUri.takeIf { it.isSet() }?.let { builder.setLargeIcon(Icon.createWithContentUri(it)) }
            data.blurBitmapUri.takeIf { it.isSet() }?.let {
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(Icon.createWithContentUri(it)))
            }
        }
        // notify can throw SecurityException. It is logged and idInfo is not updated.
        try {
            manager.notify(id, builder.build())
            data.idInfo = idInfo
            MLog.info(TAG, "post id: %d, %s", id, data)
        } catch (ex: SecurityException) {
            MLog.error(TAG, ex)
        }
    }

    /**
     * True only for a non-null uri other than Uri.EMPTY.
     */
    private fun Uri?.isSet() = this != null && this != Uri.EMPTY
}
