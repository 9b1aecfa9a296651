/*
 * Assigns an integer id to each push notification through one lazily created shared instance.
 * getId branches on the platform level. From API 24 on, getNotifyIdAboveN derives the id from the
 * push's group, sender uid, channel id or room id, or draws it from a counter. Below API 24,
 * getNotifyIdBelowN gives each positive uid one remembered id. Both paths draw fresh numbers from
 * the same default counter, and the backstage counter wraps within a fixed band.
 */
package com.yy.appbase.push;

import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.yy.appbase.account.AccountUtil;
import com.yy.base.logger.MLog;

import ikxd.msg.PushSourceType;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class NotificationIdGenerator {
    public static final String TAG = "NotificationIdGenerator";
    //后台显示的Push通知id起始值
    private static final int PUSH_BACKSTAGE_ID_START = 10000;
    //后台显示的Push通知id容量
    private static final int PUSH_BACKSTAGE_MAX_COUNT = 3;

    //小米Push
    private static final int MIUI_PUSH_ADD = 10066329;

    /**
     * Remembers the id handed to each sender uid on the pre-API-24 path; entries are only added,
     * never removed, in this class.
     */
    private LongSparseArray<Integer> mNotifyIdMap;
    /**
     * Backstage counter; starts at PUSH_BACKSTAGE_ID_START and is reset there once it passes the
     * end of the band.
     */
    private AtomicInteger mBackstageAtomic;
    /**
     * Shared source of fresh ids for pushes with no stable key; starts at 0, so the first id
     * handed out is 1.
     */
    private AtomicInteger mDefaultAtomic;

    private NotificationIdGenerator() {
        mNotifyIdMap = new LongSparseArray<>();
        mBackstageAtomic = new AtomicInteger(PUSH_BACKSTAGE_ID_START);
        mDefaultAtomic = new AtomicInteger();
    }

    public static NotificationIdGenerator getInstance() {
        return NotificationIdGenerator.SingletonLoader.INSTANCE;
    }

    /**
     * Returns -1 for null data; otherwise the platform level picks the strategy.
     */
    public int getId(PushNotificationData pushNotificationData) {
        if (pushNotificationData == null) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getNotifyIdAboveN(pushNotificationData);
        } else {
            return getNotifyIdBelowN(pushNotificationData);
        }
    }

    private int getNotifyIdAboveN(PushNotificationData pushNotificationData) {
        if (isMIUI()) {
            // On a device whose manufacturer matches isMIUI, every push in a group gets the same
            // id, the group id plus MIUI_PUSH_ADD, whatever its source.
            return pushNotificationData.getGroup().getId() + MIUI_PUSH_ADD;
        } else if (!PushChannelAndGroupKt.isImPayload(pushNotificationData.getPushSource(), pushNotificationData.getPayloadJson())) {
            if (pushNotificationData.getPushSource() == PushSourceType.kPushSourceGameInvite) {
                // The cast keeps only the low 32 bits of the uid, so each inviter uid maps to one
                // fixed id.
                return (int) pushNotificationData.getUid();
            } else if (pushNotificationData.getPushSource() == PushSourceType.kPushSourceChannel) {
                String cid = pushNotificationData.getCid();
                if (!TextUtils.isEmpty(cid)) {
                    // Equal channel ids always hash to the same id; with no cid, the signed-in
                    // account uid is used instead.
                    return cid.hashCode();
                } else {
                    return (int) AccountUtil.getUid();
                }
            } else if (pushNotificationData.getGroup() == GroupType.PUSH_BACKSTAGE) {
                //后台拉活Push条数展示区间：10001-10003
                int index = mBackstageAtomic.incrementAndGet();
                // Worked cycle: successive calls give 10001, 10002 and 10003; the next gives
                // 10004, which exceeds 10003, so the counter is reset to 10000 and 10001 is
                // returned.
                if (index > (PUSH_BACKSTAGE_ID_START + PUSH_BACKSTAGE_MAX_COUNT)) {
                    mBackstageAtomic.set(PUSH_BACKSTAGE_ID_START);
                    index = mBackstageAtomic.incrementAndGet();
                    return index;
                }
                return index;
            } else if (pushNotificationData.getPushSource() == PushSourceType.kPushSourceChannelInvite) {
                return getChannelInvitePushId(pushNotificationData);
            } else {
                // Every other non-IM push gets a new id from the shared counter.
                return mDefaultAtomic.incrementAndGet();
            }
        } else {
            // IM payloads are keyed by the sender uid, truncated to int.
            return (int) pushNotificationData.getUid();
        }
    }

    private int getNotifyIdBelowN(PushNotificationData pushNotificationData) {
        long uid = pushNotificationData.getUid();
        // Without a positive uid there is nothing to remember, so each such push gets a new id.
        if (uid <= 0) {
            return mDefaultAtomic.incrementAndGet();
        }
        // A uid seen before gets back the id stored for its first push.
        if (mNotifyIdMap.indexOfKey(uid) >= 0) {
            return mNotifyIdMap.get(uid);
        } else {
            int id = mDefaultAtomic.incrementAndGet();
            mNotifyIdMap.put(uid, id);
            return id;
        }
    }

    /**
     * 语音频道房间,房间邀请邀请id
     */
    private int getChannelInvitePushId(PushNotificationData pushNotificationData) {
        JSONObject jsonObject = pushNotificationData == null ? null : pushNotificationData.getPayloadJson().optJSONObject("vchat");
        String roomId = "";
        if (jsonObject != null) {
            roomId = jsonObject.optString("roomid");
        }
        if (!TextUtils.isEmpty(roomId)) {
            // The "invite" suffix makes the hashed string differ from the bare room id; a missing
            // vchat object or an empty roomid falls back to the account uid.
            return (roomId + "invite").hashCode();
        } else {
            return (int) AccountUtil.getUid();
        }
    }

    /**
     * Compares the device manufacturer case-insensitively against a fixed literal and logs the
     * result on every call.
     */
    private boolean isMIUI() {
        boolean isMIui = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        MLog.info(TAG, "isMIui:" + isMIui);
        return isMIui;
    }

    private static class SingletonLoader {

        /**
         * Built the first time getInstance touches this holder class; the JVM runs that class
         * initialization once, even with concurrent callers.
         */
        private static final NotificationIdGenerator INSTANCE = new NotificationIdGenerator();
    }
}
