package com.yy.appbase.push

import com.yy.appbase.R
import ikxd.msg.PushSourceType
import org.json.JSONObject

/**
 * 推送的通知分组: the payload's `group` names one by id; each group posts on its own channel.
 */
enum class GroupType(val id: Int, val channelId: String, val channelName: Int) {
    /**
     * channelId is also the notification group key; changing it registers a new system channel on
     * Android O and later.
     */
    DEFAULT(0, "push_default", R.string.push_channel_default),
    PUSH_BACKSTAGE(1, "push_backstage", R.string.push_channel_backstage);

    companion object {
        /**
         * Any id without a match falls back to DEFAULT, so unknown server values still post.
         */
        @JvmStatic
        fun of(id: Int): GroupType = values().firstOrNull { it.id == id } ?: DEFAULT
    }
}

/**
 * An IM push carries the chat message under `im` whatever source it came through, so the
 * payload alone decides.
 */
@Suppress("UNUSED_PARAMETER")
fun isImPayload(source: PushSourceType?, payloadJson: JSONObject?): Boolean =
    payloadJson?.optJSONObject("im") != null
