/*
 * Shows and cancels push notifications from one enum-held instance. The constructor registers a
 * screen-state receiver and schedules removal of stale cached images. A push enters through
 * showNotification, which on the main thread reports first receipt and drops incomplete,
 * lock-screen, shielded and ignored pushes. It also refreshes the app badge, then either hands off
 * to checkNotificationAvatar or, with the total switch off, opens the floating push activity.
 * checkNotificationAvatar loads the avatar, saves it and an optional blurred copy as files exposed
 * through content URIs, and only then calls handleNotificationShow. The last PushNotification
 * built there is kept in mPushNotification, so that unlocking the device with the app in the
 * background shows it again.
 */
package com.yy.appbase.push;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.DecodeFormat;
import com.yy.appbase.AppKeysDef;
import com.yy.appbase.R;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.push.lockscreen.LockScreenPushManager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.transform.GlideRoundTransform;
import com.yy.base.imageloader.transform.YYBitmapTransformation;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYFileUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.base.utils.blur.BlurProcess;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;

import ikxd.msg.PushSourceType;

import java.io.File;

import org.json.JSONObject;

/**
 * 推送通知的显示与取消
 */
public enum NotificationManager {
    /**
     * The single constant is created by the JVM on first use of the enum, which also runs the
     * constructor exactly once per process.
     */
    Instance;

    private static final String TAG = "NotificationViewManager";
    // 统一PUSH交互值
    private static final String PUSH_TYPE = "pushtype";
    private static final String PUSH_GID = "gid";
    private static final String CHANNEL_CUSTOM = "custom";
    private static final String CHANNEL_DEFAULT = "default";

    private static final String TIME_FORMAT = "year-mon-day";
    //通知对应的信息的参数
    public static final String NOTIFY_ID_INFO = "notify_id";

    public static final String OTHER_CHANNEL = "-1";
    public static final String XIAOMI_CHANNEL = "1";
    public static final String HUAWEI_CHANNEL = "2";
    public static final String OPPO_CHANNEL = "4";
    public static final String MEIZU_CHANNEL = "16";
    public static final String FCM_CHANNEL = "128";
    public static final String LOCAL_CHANNEL = "512";
    public static final String SERVICE_CHANNEL = "256";
    /**
     * Milliseconds to wait after the avatar loads or fails before the notification is built.
     */
    private static final int PUSH_DELAY_TIME = 1000;
    public static final String TYPE_FRIEND_ADD = "1";
    public static final String TYPE_GAME_INVITE = "2";
    public static final String TYPE_FLOAT_PUSH = "6";
    public static final String TYPE_SHARE = "1017";
    public static final int NOTIFICATION_ID_LIVE = 0x01;
    public static final String DEF_CHANNELID = "notify";
    public static final String NOTIFICATION_DELETED_ACTION = "com.yy.hiyo.del_notification_aciton"; //删除Notification的Action
    /**
     * Fixed notification id used by showMicNotification, so repeated calls post over the same
     * entry.
     */
    public static final int MIC_STATIS_NOTIFICATION = 10000;
    /**
     * 浮动PUSH
     */
    public static final String PUSH_ACTION = "yylitepushinfo";
    public static final String PUSH_DATA_KEY = "payload";
    /**
     * 是否为离线消息
     */
    public static final String PUSH_OFFLINE_MSG = "offline_msg";

    /**
     * Most recent notification passed through handleNotificationShow; read by reshowPush, and null
     * until the first push is shown.
     */
    private PushNotification mPushNotification;

    /**
     * Runs once, when Instance is initialized, so the receiver is registered once and image
     * cleanup starts from the first access to this manager.
     */
    NotificationManager() {
        // 注册屏幕状态的广播接收器
        registerScreenStateBR();
        // 删除推送图片
        YYTaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Handed to the task executor with a 5 * 1000 ms delay argument; deletes cached
                // push images older than a day.
                removePushImageFiles();
            }
        }, 5 * 1000);
    }

    /**
     * Listens for screen-on, screen-off and user-present broadcasts; only the user-present
     * callback does anything.
     */
    private void registerScreenStateBR() {
        // 注册接收亮灭屏的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the application context and never unregistered in this class.
        RuntimeContext.sApplicationContext.registerReceiver(new ScreenBroadcastReceiver(new ScreenStateListener() {

            @Override
            public void screenOnCallBack(Context context) {

            }

            @Override
            public void screenOffCallBack(Context context) {

            }

            @Override
            public void screenPresentCallBack(Context context) {
                MLog.debug(TAG, "screenPresentCallBack");
                // An unlock while the app is in the foreground does nothing; in the background the
                // last push is shown again.
                if (RuntimeContext.sIsForeground) {
                    return;
                }
                reshowPush(context);
            }
        }), filter);
    }

    /**
     * No-op until a push has gone through handleNotificationShow.
     */
    private void reshowPush(Context context) {
        if (mPushNotification == null) {
            MLog.debug(TAG, "reshowPush ignore, pushNotification is null");
            return;
        }

        mPushNotification.reshow(context);
    }

    /**
     * Parses the decimal source code. An empty string, a non-numeric value or any exception from
     * the parse or lookup gives kPushSourceUnknown; for example "abc" throws
     * NumberFormatException, which is logged before unknown is returned.
     */
    public PushSourceType getPushSourceType(String pushSource) {
        if (!StringUtils.isEmpty(pushSource)) {
            try {
                return PushSourceType.fromValue(Integer.parseInt(pushSource));
            } catch (Exception ex) {
                MLog.error(TAG, "getPushSourceType error", ex);
            }
        }
        return PushSourceType.kPushSourceUnknown;
    }

    /**
     * Returns at once for null data; all filtering and display happen later, in a task posted to
     * the main thread.
     */
    public void showNotification(Context context, PushNotificationData pushNotificationData) {
        if (pushNotificationData == null) {
            return;
        }
        YYTaskExecutor.postToMainThread(new Runnable() {

            @Override
            public void run() {
                // The payload text is logged on a worker thread only in debuggable builds, and any
                // error while reading it there is caught and logged.
                if (RuntimeContext.sIsDebuggable) { //解析payload 异常在子线程
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MLog.info(TAG, "show push payload: " + pushNotificationData.getPayloadString());
                            } catch (Exception ex) {
                                MLog.error(TAG, "debug mode show push payload error", ex);
                            }
                        }
                    });
                }
                MLog.info(TAG, "show push data: " + pushNotificationData);
                // Receipt is reported before the completeness and filter checks, so pushes dropped
                // below still count as received when first seen.
                if (pushNotificationData.isFirstReceive()) { //首次收到时上报
                    NotificationTrack.INSTANCE.reportReceivePush(context, pushNotificationData);
                }
                if (!pushNotificationData.isComplete()) {
                    MLog.warn(TAG, "showNotification ignore, is not complete");
                    return;
                }
                // Lock-screen styled pushes are queued with the lock-screen manager instead of
                // being posted here.
                if (LockScreenPushManager.getInstance().isFilterLockScreenPush(pushNotificationData.getStyle())) {
                    MLog.info(TAG, "is Lock screen push data: %s", pushNotificationData);
                    LockScreenPushManager.getInstance().addLockScreenPush(pushNotificationData);
                    return;
                }
                if (isPushShield(pushNotificationData)) {
                    MLog.warn(TAG, "push data: %s is shield", pushNotificationData);
                    return;
                }
                //处理角标
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The payload is copied on a worker and the badge event is then sent from
                        // the main thread; this runs before the ignore check, so ignored pushes
                        // still update the badge.
                        JSONObject payload = pushNotificationData.getPayloadCopy();
                        YYTaskExecutor.postToMainThread(() -> NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.BADGER_NOTIFY, payload)));
                    }
                });
                if (pushNotificationData.isIgnore()) {
                    MLog.debug(TAG, "push data: %s is ignore", pushNotificationData);
                    return;
                }
                // With the total switch on, a push is shown only if it asks to be shown and its
                // source is enabled; with it off, only pushes flagged as float pushes get through,
                // and only as the floating activity.
                if (NotificationSwitchSetting.getTotalSwitch()) {
                    if (pushNotificationData.getShowPush()
                            && NotificationSwitchSetting.isEnable(pushNotificationData.getPushSource())) {
                        checkNotificationAvatar(context, pushNotificationData);
                    } else {
                        MLog.info(TAG, "show notification ignore, showPush: %b, enable: %b", pushNotificationData
                                .getShowPush(), NotificationSwitchSetting.isEnable(pushNotificationData.getPushSource()));
                    }
                } else {
                    if (pushNotificationData.getFloatPush()) { //总开关为关闭的情况下,也要展示部分Notify
                        showFloatPushView(context, pushNotificationData);
                    } else {
                        MLog.info(TAG, "total switch not open, not allow float push");
                    }
                }
            }
        });
    }

    /**
     * 显示PUSH
     *
     * @param context      context
     * @param payload      推送的JSON数据
     * @param pushSource   推送数据来源
     * @param pushId       推送ID
     * @param fromChannel  推送通道
     * @param content      内容
     * @param title        标题
     * @param avatar       头像，如果图片没有就传空
     * @param uid          发送人uid，视PUSH类型传递
     * @param gameId       游戏id，视PUSH类型传递
     * @param isShowPush   是否需要显示，true显示，false静默
     * @param isOfflineMsg 是否为离线消息
     */
    public void showNotification(final Context context, final String payload, final String pushSource, final long pushId,
                                 final String fromChannel, final String content, final String title,
                                 final String avatar, final long uid, final String gameId, final boolean isShowPush, final boolean isOfflineMsg) {
        // On the main thread the data object is built on a worker; either way the other overload
        // then posts the display work back to the main thread.
        if (YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    showNotification(context, new PushNotificationData(pushId, fromChannel, pushSource, payload)
                            .with(content, title, avatar)
                            .with(isShowPush, isOfflineMsg)
                            .withUid(uid)
                            .withGid(gameId));
                }
            });
        } else {
            showNotification(context, new PushNotificationData(pushId, fromChannel, pushSource, payload)
                    .with(content, title, avatar)
                    .with(isShowPush, isOfflineMsg)
                    .withUid(uid)
                    .withGid(gameId));
        }
    }

    @SuppressWarnings("deprecation")
    private void checkNotificationAvatar(final Context context, final PushNotificationData pushNotificationData) {
        // No avatar means no image to load, so the notification is shown at once.
        if (TextUtils.isEmpty(pushNotificationData.getAvatar())) {
            handleNotificationShow(context, pushNotificationData);
        } else {
            final String finalAvatar;
            String avatar = pushNotificationData.getAvatar();
            // Appends the small-thumbnail suffix unless the notify_size flag is off (it defaults
            // to on) or the URL already contains image/resize.
            if (SettingFlags.getBoolean("notify_size", true)
                    && avatar != null && !avatar.contains("image/resize")) {
                avatar += YYImageUtils.getThumbSmall();
            }
            finalAvatar = avatar;
            // Target size in pixels, used both for loading the avatar and for scaling the blur
            // background.
            final int width = pushNotificationData.getImageSize(true);
            final int height = pushNotificationData.getImageSize(false);
            final int finalRadius = pushNotificationData.getImageRadius();
            MLog.debug(TAG, "checkNotificationAvatar avatar: " + finalAvatar);
            ImageLoader.withBitmap(context.getApplicationContext(), finalAvatar, new ImageLoader.BitmapLoadListener() {

                @Override
                public void onResourceReady(final Bitmap bitmap) {
                    MLog.debug(TAG, "load avatar: %s success", finalAvatar);
                    // File writes and blurring run on a worker after PUSH_DELAY_TIME; the URIs are
                    // then set and the notification shown on the main thread.
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The file name comes from the avatar URL; getPushBitmapUri reuses a
                            // file already at that path instead of writing it again.
                            String name = FileUtils.fixFileName(finalAvatar);
                            Uri uri = getPushBitmapUri(context, name, bitmap);
                            // The blurred copy is made only when the data asks for a big
                            // background; otherwise the blur URI stays null.
                            final Uri blurUri = pushNotificationData.useBigBackground() ? getPushBitmapBlurUri(context, name, bitmap, finalRadius, width, height) : null;
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void run() {
                                    pushNotificationData.setBitmapUri(uri);
                                    pushNotificationData.setBlurBitmapUri(blurUri);
                                    handleNotificationShow(context, pushNotificationData);
                                }
                            });
                        }
                    }, PUSH_DELAY_TIME);
                }

                @Override
                public void onLoadFailed(final Exception e) {
                    MLog.error(TAG, "load avatar: %s fail", finalAvatar);
                    // A failed load still shows the notification, without an image, after the same
                    // delay.
                    YYTaskExecutor.postToMainThread(() -> handleNotificationShow
                            (context, pushNotificationData), PUSH_DELAY_TIME);
                }
            }).setSize(width, height).
                    setDecodeFormat(DecodeFormat.PREFER_RGB_565).
                    setTransform(new YYBitmapTransformation[]{new GlideRoundTransform(finalRadius)}).load();
        }
    }

    private void handleNotificationShow(final Context context, final PushNotificationData pushNotificationData) {
        MLog.debug(TAG, "handleNotificationShow: " + pushNotificationData);
        // Kept so that reshowPush can show this notification again after an unlock.
        mPushNotification = PushNotification.Companion.of(pushNotificationData);
        mPushNotification.show(context);
    }

    /**
     * Posts a notification the user cannot clear, whose tap reopens the class of the given context
     * with request code 1.
     */
    public void showMicNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEF_CHANNELID);
        Intent resultIntent = new Intent(context, context.getClass());
        PendingIntent pendingContentIntent = PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(PushNotification.Companion.getSmallIcon())
                .setContentTitle(ResourceUtils.getString(R.string.voice_chatting))
                .setContentText(ResourceUtils.getString(R.string.notify_click_return))
                .setAutoCancel(false)
                .setContentIntent(pendingContentIntent);
        android.app.Notification notification = builder.build();
        // The assignment replaces every flag the builder set with FLAG_NO_CLEAR alone, so
        // clear-all does not remove this notification.
        notification.flags = android.app.Notification.FLAG_NO_CLEAR;

        android.app.NotificationManager notifyMgr = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 the channel must be registered before posting; this code registers it again
        // on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(DEF_CHANNELID,
                    ResourceUtils.getString(com.yy.base.R.string.voice_calls),
                    android.app.NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            notifyMgr.createNotificationChannel(channel);
        }

        try {
            // A SecurityException from posting is logged, not rethrown.
            notifyMgr.notify(MIC_STATIS_NOTIFICATION, notification);
        } catch (SecurityException ex) {
            MLog.error(TAG, ex);
        }
    }

    /**
     * 取消Notification
     *
     * @param context
     * @param jsonIdInfo
     */
    public void cancelNotification(Context context, String jsonIdInfo) {
        MLog.info(TAG, "cancelNotification id: %s", jsonIdInfo);
        // jsonIdInfo is parsed into NotifyIdInfo; if parsing returns null, nothing is cancelled.
        NotifyIdInfo idInfo = JsonParser.parseJsonObject(jsonIdInfo, NotifyIdInfo.class);
        if (idInfo != null) {
            PushNotification.Companion.cancel(idInfo);
        }
    }

    public void cancelNotification(PushNotificationData pushNotificationData) {
        if (pushNotificationData == null) {
            MLog.debug(TAG, "cancelNotification fail, pushNotificationData is null");
            return;
        }
        NotifyIdInfo idInfo = pushNotificationData.getIdInfo();
        if (idInfo != null) {
            PushNotification.Companion.cancel(idInfo);
        }
    }

    /**
     * Passes the push to the floating window activity as intent extras; any failure while building
     * or starting the intent is logged and swallowed.
     */
    public void showFloatPushView(Context context, PushNotificationData pushNotificationData) {
        MLog.info(TAG, "showFloatPushView");
        try {
            FloatPushItem floatPushItem = new FloatPushItem();
            floatPushItem.setContent(pushNotificationData.getContent());
            floatPushItem.setImageUrl(pushNotificationData.getAvatar());
            floatPushItem.setPushId(pushNotificationData.getPushId());
            floatPushItem.setPushSource(pushNotificationData.getPushSource().getValue() + "");
            floatPushItem.setTitle(pushNotificationData.getTitle());
            floatPushItem.setUid(pushNotificationData.getUid());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is needed because the context passed in need not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ComponentName cn = new ComponentName(AppKeysDef.getAppPackageName(),
                    "com.yy.hiyo.FloatWindowActivity");
            intent.setComponent(cn);
            intent.putExtra("push_float_data", floatPushItem);
            intent.putExtra(NotificationManager.PUSH_DATA_KEY, pushNotificationData.getPayloadString());
            intent.putExtra(NotificationManager.PUSH_OFFLINE_MSG, pushNotificationData.isOffline());
            context.startActivity(intent);
        } catch (Exception ex) {
            MLog.error(TAG, "showFloatPushView error", ex);
        }
    }

    /**
     * In the foreground, pushes from the five listed sources are shielded; in any state, a push
     * whose limit type is LIMIT_SHOW is shielded too. Null data is never shielded.
     */
    private boolean isPushShield(PushNotificationData data) {
        boolean result = false;
        if (data != null) {
            if (RuntimeContext.sIsForeground) {//处于前台的需要这样判断
                result = (data.getPushSource() == PushSourceType.kPushSourceOnmicro
                        || data.getPushSource() == PushSourceType.kPushSourcePlatformFriendChannelSitdown
                        || data.getPushSource() == PushSourceType.kPushSourceChannelOtherSitdownFollow
                        || data.getPushSource() == PushSourceType.kPushSourceChannelOtherSitdownFriend
                        || data.getPushSource() == PushSourceType.kPushSourceChannelDIYPush);
            }
            if (!result) {
                result = data.getLimitType() == PushShowLimitManager.LimitType.LIMIT_SHOW;
            }
        }
        return result;
    }

    private void grantPermission(Uri uri) {
        // Lets the system UI process read the content URI, so that it can draw the image in the
        // notification.
        RuntimeContext.sApplicationContext.grantUriPermission("com.android.systemui", uri, Intent
                .FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Returns Uri.EMPTY for a null or recycled bitmap or when saving fails; if FileProvider cannot
     * map the file, falls back to a URI parsed from the plain path.
     */
    private Uri getPushBitmapUri(Context context, String name, Bitmap bitmap) {
        Uri avataruri = Uri.EMPTY;
        if (bitmap == null || bitmap.isRecycled()) {
            MLog.debug(TAG, "getPushBitmapUri empty, bitmap is null or recycled");
            return avataruri;
        }
        MLog.debug(TAG, "getPushBitmapUri begin name: " + name);
        // 头像的uri换成我们自己的，即“content://”
        try {
            // An empty name falls back to the current time in milliseconds, giving a file name
            // that later calls will not match.
            if (StringUtils.isEmpty(name))
                name = System.currentTimeMillis() + "";
            String path = getPushImagePath(name + ".png");
            if (!YYFileUtils.isFileExisted(path)) {
                YYFileUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG, 80);
            } else {
                MLog.debug(TAG, "getPushBitmapUri already exist path: %s", path);
            }
            try {
                // The authority is built as the package name plus .fileprovider and has to match a
                // provider the app declares.
                avataruri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", new File(path));
                grantPermission(avataruri);
            } catch (Exception ex) {
                MLog.error(TAG, "getPushBitmapUri error", ex);
                avataruri = Uri.parse(path);
                grantPermission(avataruri);
            }
            MLog.debug(TAG, "getPushBitmapUri finish path: %s, uri: %s", path, avataruri);
        } catch (Exception ex) {
            MLog.error(TAG, "savePushBitmapToUri error", ex);
            avataruri = Uri.EMPTY;
        }
        return avataruri;
    }

    /**
     * 只保留一天内的图片
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void removePushImageFiles() {
        String dirPath = getPushImageDir();
        if (!StringUtils.isEmpty(dirPath)) {
            try {
                boolean hasRemove = false;
                long now = System.currentTimeMillis();
                long thresholdTime = 24 * 60 * 60 * 1000;
                File dir = new File(dirPath);
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // A file is deleted when now minus its lastModified exceeds 86,400,000 ms;
                        // every file in the directory is checked, whatever wrote it.
                        if (now - file.lastModified() > thresholdTime) {
                            YYFileUtils.removeFile(file);
                            hasRemove = true;
                        }
                    }
                }
                if (hasRemove) {
                    MLog.info(TAG, "clear old push image files");
                }
            } catch (Exception ex) {
                MLog.error(TAG, "removePushImageFiles error", ex);
            }
        }
    }

    /**
     * Trims radiusPx from each edge to cut off the rounded corners, scales the result to width by
     * height, blurs it, and saves it under blur_ plus the name. For example, a 120x120 bitmap with
     * radiusPx 10 becomes the 100x100 region starting at (10, 10). Any exception gives Uri.EMPTY.
     */
    private Uri getPushBitmapBlurUri(Context context, String name, Bitmap bitmap, int radius, int width, int height) {
        Bitmap blurBitmap;
        try {
            //切掉头像的圆角
            int radiusPx = ResolutionUtils.dip2Px(radius);
            int newW = bitmap.getWidth() - 2 * radiusPx;
            int newH = bitmap.getHeight() - 2 * radiusPx;
            if (newW <= 0) {
                newW = bitmap.getWidth();
            }
            if (newH <= 0) {
                newH = bitmap.getHeight();
            }
            Bitmap bmp = Bitmap.createBitmap(bitmap, radiusPx, radiusPx, newW, newH);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
            blurBitmap = BlurProcess.blur(scaledBitmap, 200, false);
            return getPushBitmapUri(context, "blur_" + name, blurBitmap);
        } catch (Exception ex) {
            MLog.error(TAG, "getPushBitmapBlurUri error", ex);
        }
        return Uri.EMPTY;
    }

    private String getPushImageDir() {
        return (YYFileUtils.getRootDir() + File.separator + "image" + File.separator);
    }

    /**
     * Keeps only the part after the last separator, so a/b.png becomes b.png, and creates the
     * directory before returning the full path.
     */
    private String getPushImagePath(String name) {
        String filename = name;
        int index = name.lastIndexOf(File.separatorChar);
        if (index != -1) {
            filename = name.substring(index + 1);
        }
        String dirPath = getPushImageDir();
        YYFileUtils.createDir(dirPath);
        return dirPath + filename;
    }
}
