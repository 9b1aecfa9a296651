/*
 * Holds one push as delivered, plus the display fields the with-methods fill in, and answers
 * display questions from the payload JSON. The payload is parsed once in the constructor. If it is
 * empty or not JSON, payloadJson stays null, and each getter that reads a payload field falls back
 * to a default. PushNotification reads the title, content, group and image uris and stores the
 * posted id back through setIdInfo. NotificationTrack sets the received flag.
 */
package com.yy.appbase.push;

import android.net.Uri;

import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;

import ikxd.msg.PushSourceType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条推送: what the push channel delivered, and the notification it was shown as.
 */
public class PushNotificationData {
    /**
     * Style values index the rows of STYLE_IMAGE, so a new style needs a new row. getStyle maps
     * anything outside the rows to STYLE_NORMAL.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_BIG_BACKGROUND = 1;
    public static final int STYLE_LOCK_SCREEN = 2;

    // per style: image width dp, image height dp, corner radius dp
    private static final int[][] STYLE_IMAGE = {{48, 48, 8}, {96, 48, 4}, {48, 48, 8}};

    private final long pushId;
    private final String fromChannel;
    private final String pushSource;
    /**
     * Kept as the raw text alongside payloadJson, because the tap intent carries the original
     * string.
     */
    private final String payload;
    private final JSONObject payloadJson;
    private String content;
    private String title;
    private String avatar;
    /**
     * Defaults to true until with(boolean, boolean) sets it.
     */
    private boolean showPush = true;
    private boolean offline;
    private long uid;
    private String gid;
    /**
     * volatile, so a markReceived on one thread is seen by isFirstReceive on another.
     */
    private volatile boolean received;
    private Uri bitmapUri;
    private Uri blurBitmapUri;
    /**
     * Null until PushNotification records a successful post.
     */
    private NotifyIdInfo idInfo;

    public PushNotificationData(long pushId, String fromChannel, String pushSource, String payload) {
        this.pushId = pushId;
        this.fromChannel = fromChannel;
        this.pushSource = pushSource;
        this.payload = payload;
        JSONObject json = null;
        // An empty payload is never parsed, so payloadJson ends up null just as for unparseable
        // text.
        if (StringUtils.isNotEmpty(payload)) {
            try {
                json = new JSONObject(payload);
            } catch (JSONException ignored) {
                // not JSON: the push is incomplete
            }
        }
        this.payloadJson = json;
    }

    /**
     * Returns this, so calls chain onto the constructor.
     */
    public PushNotificationData with(String content, String title, String avatar) {
        this.content = content;
        this.title = title;
        this.avatar = avatar;
        return this;
    }

    public PushNotificationData with(boolean showPush, boolean offline) {
        this.showPush = showPush;
        this.offline = offline;
        return this;
    }

    public PushNotificationData withUid(long uid) {
        this.uid = uid;
        return this;
    }

    public PushNotificationData withGid(String gid) {
        this.gid = gid;
        return this;
    }

    /**
     * Needs a parsed payload and a non-empty title or content. Example: valid JSON with only a
     * title passes, while a non-JSON payload fails even with both set.
     */
    public boolean isComplete() {
        return payloadJson != null && (StringUtils.isNotEmpty(title) || StringUtils.isNotEmpty(content));
    }

    /**
     * True until markReceived runs.
     */
    public boolean isFirstReceive() {
        return !received;
    }

    void markReceived() {
        received = true;
    }

    /**
     * Converts the raw source string through NotificationManager on every call; the string itself
     * is kept as delivered.
     */
    public PushSourceType getPushSource() {
        return NotificationManager.Instance.getPushSourceType(pushSource);
    }

    public String getPayloadString() {
        return payload;
    }

    public JSONObject getPayloadJson() {
        return payloadJson;
    }

    /**
     * Re-parses the serialized payload to give a separate object the caller can change without
     * touching payloadJson. Returns null when there is no payload or the re-parse fails.
     */
    public JSONObject getPayloadCopy() {
        try {
            return payloadJson == null ? null : new JSONObject(payloadJson.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Example: {"style":1} gives 1, while {"style":5}, a negative value, a missing field or no
     * payload gives STYLE_NORMAL.
     */
    public int getStyle() {
        int style = payloadJson == null ? STYLE_NORMAL : payloadJson.optInt("style", STYLE_NORMAL);
        return style >= 0 && style < STYLE_IMAGE.length ? style : STYLE_NORMAL;
    }

    /**
     * Example: style 1 gives 96 dp wide or 48 dp high, converted to pixels.
     */
    public int getImageSize(boolean width) {
        return ResolutionUtils.dip2Px(STYLE_IMAGE[getStyle()][width ? 0 : 1]);
    }

    /**
     * Unlike the size, the radius is returned unconverted, in dp as listed in the table.
     */
    public int getImageRadius() {
        return STYLE_IMAGE[getStyle()][2];
    }

    public boolean useBigBackground() {
        return getStyle() == STYLE_BIG_BACKGROUND;
    }

    /**
     * optString yields an empty string for a missing field, so only an exact pushtype match makes
     * this a floating push.
     */
    public boolean getFloatPush() {
        return payloadJson != null && NotificationManager.TYPE_FLOAT_PUSH.equals(payloadJson.optString("pushtype"));
    }

    /**
     * A missing field reads as false, so only a true value marks the push to be ignored.
     */
    public boolean isIgnore() {
        return payloadJson != null && payloadJson.optBoolean("ignore");
    }

    public String getCid() {
        return payloadJson == null ? "" : payloadJson.optString("cid");
    }

    /**
     * A missing field reads as 0, and GroupType.of maps any id it lacks to DEFAULT.
     */
    public GroupType getGroup() {
        return GroupType.of(payloadJson == null ? GroupType.DEFAULT.getId() : payloadJson.optInt("group"));
    }

    /**
     * A missing limit reads as 0, which fromValue maps to NO_LIMIT, as it does any unknown value.
     */
    public PushShowLimitManager.LimitType getLimitType() {
        return PushShowLimitManager.LimitType.fromValue(payloadJson == null ? 0 : payloadJson.optInt("limit"));
    }

    public long getPushId() {
        return pushId;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean getShowPush() {
        return showPush;
    }

    public boolean isOffline() {
        return offline;
    }

    public long getUid() {
        return uid;
    }

    public Uri getBitmapUri() {
        return bitmapUri;
    }

    /**
     * Content uris for the large icon and big picture; PushNotification skips null or Uri.EMPTY.
     */
    public void setBitmapUri(Uri bitmapUri) {
        this.bitmapUri = bitmapUri;
    }

    public Uri getBlurBitmapUri() {
        return blurBitmapUri;
    }

    public void setBlurBitmapUri(Uri blurBitmapUri) {
        this.blurBitmapUri = blurBitmapUri;
    }

    /**
     * While this is null, PushNotification.reshow falls back to show and a fresh id.
     */
    public NotifyIdInfo getIdInfo() {
        return idInfo;
    }

    /**
     * Package-private, so only classes in this package can record the posted id.
     */
    void setIdInfo(NotifyIdInfo idInfo) {
        this.idInfo = idInfo;
    }

    @Override
    public String toString() {
        // The log form leaves out the payload and the image uris.
        return "PushNotificationData{pushId=" + pushId + ", source=" + pushSource + ", channel=" + fromChannel
                + ", title=" + title + ", content=" + content + ", avatar=" + avatar + ", uid=" + uid + ", gid=" + gid + "}";
    }
}
