/*
 * Declares the int ids that senders and listeners use to tell notifications apart across the app.
 * Each id is fetched from NotificationDef.generateNotificationID() while this class is
 * initialized, except MAIN_ACTIVITY_RESULT, which reuses a value already defined in
 * NotificationDef. The class has no methods and no instance state. The first read of any field
 * triggers Java class initialization, which runs every generator call below before that read
 * returns.
 */
package com.yy.appbase.notify;

import com.yy.framework.core.NotificationDef;

/**
 * Every field is public static final int, but none is a compile-time constant because each
 * initializer is a method call or a non-literal field. So these ids cannot be used as switch case
 * labels, and callers must compare them with == or if/else chains instead.
 */
public class NotificationIdDef {
    /**
     * 用于更新环境, 更新配置中心的内存缓存
     */
    public static final int ENV_SETTINS_CHANGED = NotificationDef.generateNotificationID();

    /**
     * 登录用户信息回调
     */
    public static final int PROFILE = NotificationDef.generateNotificationID();
    /**
     * 灰度/正式环境的切换
     */
    public static final int ON_SVC_CONNECT_CHANGE = NotificationDef.generateNotificationID();
    /**
     * 升级
     */
    public static final int UPGRADE = NotificationDef.generateNotificationID();
    /**
     * 消息消选开关通知
     */
    public static final int NOTIFICATION_SWITCH_CHANGED = NotificationDef.generateNotificationID();

    //for facebook bind account
    public static final int FACEBOOK_ACCOUNT_BIND = NotificationDef.generateNotificationID();

    /**
     * 游戏下载开始
     */
    public static final int GAME_DOWNLOAD_START = NotificationDef.generateNotificationID();
    /**
     * 游戏下载暂停
     */
    public static final int GAME_DOWNLOAD_PAUSE = NotificationDef.generateNotificationID();
    /**
     * 游戏下载全部开始
     */
    public static final int GAME_DOWNLOAD_RESTART_ALL = NotificationDef.generateNotificationID();
    /**
     * 游戏下载成功
     */
    public static final int GAME_DOWNLOAD_FINISH = NotificationDef.generateNotificationID();
    /**
     * 游戏下载失败
     */
    public static final int GAME_DOWNLOAD_ERROR = NotificationDef.generateNotificationID();

    /**
     * 显示系统全局样式的顶部toast
     */
    public static final int GLOBAL_TOP_TOAST = NotificationDef.generateNotificationID();

    /**
     * 隐藏系统全局样式的顶部toast
     */
    public static final int GLOBAL_TOP_TOAST_REMOVE = NotificationDef.generateNotificationID();

    //显示下方的toast
    public static final int GLOBAL_BOTTOM_TOAST = NotificationDef.generateNotificationID();

    // app全局toast
    public static final int GLOBAL_TOAST = NotificationDef.generateNotificationID();


    /**
     * 从语音引导开始游戏
     */
    public static final int START_COINS_GAME_FROM_GUIDE = NotificationDef.generateNotificationID();

    /**
     *音乐下载成功
     */
    public static final int MUSIC_DOWNLOAD_FINISH = NotificationDef.generateNotificationID();

    /**
     *音乐下载失败
     */
    public static final int MUSIC_DOWNLOAD_ERROR = NotificationDef.generateNotificationID();

    /**
     *音乐播放结束
     */
    public static final int AUDIO_PLAY_CONPLETE = NotificationDef.generateNotificationID();
    /**
     *单机游戏得分
     */
    public static final int SINGLE_GAME_SCORE_UPDATE = NotificationDef.generateNotificationID();
    /**同意权限之后回调
     */
    public static final int PERMISSION_ON_RESUME = NotificationDef.generateNotificationID();
    /**便捷连接成功*/
    public static final int WEBSOCKET_CONNECT = NotificationDef.generateNotificationID();

    /**便捷连接断开*/
    public static final int WEBSOCKET_DISCONNECT = NotificationDef.generateNotificationID();

    /**便捷网络断开*/
    public static final int NET_DISCONNECT = NotificationDef.generateNotificationID();
    /**收到消息回调*/
    public static final int IM_RECEIVE_MESSAGE = NotificationDef.generateNotificationID();

    /**
     * Undocumented, and assigned the same way as its neighbours. Nothing in this class ties an id
     * to a payload type, so what a notification carries is agreed only between its sender and its
     * listeners.
     */
    public static final int WEMEET_MATCH = NotificationDef.generateNotificationID();
    /**
     * 好友测试的注册消息
     */
    public static final int CONTACT_QUIZ_REGISTER = NotificationDef.generateNotificationID();
    /**
     *主动回到首页 上报消息
     */
    public static final int N_BACK_TO_HOME_PAGE = NotificationDef.generateNotificationID();

    /**
     * 返回当前讲话的人的声音大小
     */
    public static final int SPEAK_VOLUME_INDICATION = NotificationDef.generateNotificationID();

    /**
     * 在群聊中被踢
     */
    public static final int GROUP_MYSELF_IS_KICK_OFF = NotificationDef.generateNotificationID();
    /**
     * 在群聊中被禁麦
     */
    public static final int GROUP_BANNED = NotificationDef.generateNotificationID();

    /**
     * 我在频道中被踢
     */
    public static final int CHANNEL_MYSELF_IS_KICK_OFF = NotificationDef.generateNotificationID();
    /**
     * 我在频道中被禁麦
     */
    public static final int CHANNEL_BANNED = NotificationDef.generateNotificationID();

    /**
     * 频道预热
     */
    public static final int CHANNEL_PRE_ENTER = NotificationDef.generateNotificationID();

    /**
     * 频道进入通知
     */
    public static final int CHANNEL_ENTERED = NotificationDef.generateNotificationID();

    /**
     * 频道退出通知
     */
    public static final int CHANNEL_EXITED = NotificationDef.generateNotificationID();

    /**
     * 频道消息与房间内公告显示
     */
    public static final int CHANNEL_NOTICE_NEW_MSG = NotificationDef.generateNotificationID();

    /**
     * 退频道通知列表
     */
    public static final int CHANNEL_EXIT_NOTICE_LIST = NotificationDef.generateNotificationID();
    /**
     * 频道模块获取离线消息等结束
     */
    public static final int CHANNEL_NOTICE_FETCH_MSG = NotificationDef.generateNotificationID();
    /**
     * Placed among the channel notice ids and initialized the same way. It gets its own generator
     * call rather than sharing one with the ids before or after it.
     */
    public static final int CHANNEL_INVITATION_HANDLE_RESULT = NotificationDef.generateNotificationID();
    /**
     * 频道模块获取允许进入房间结束
     */
    public static final int CHANNEL_SHOW_INVITE_DIALOG = NotificationDef.generateNotificationID();
    /**
     * 频道模块获取到频道版本升级信息
     */
    public static final int CHANNEL_VERSION_UPGRADE = NotificationDef.generateNotificationID();
    /**
     * 频道模块获取硬件返回事件
     */
    public static final int N_CHANNEL_BACK = NotificationDef.generateNotificationID();
    /**
     * No doc comment. Its position between N_CHANNEL_BACK and the red point id fixes where its
     * generator call falls in the initialization sequence.
     */
    public static final int CHANNEL_FORCE_LEAVE = NotificationDef.generateNotificationID();

    /**
     * 频道设置是否显示小红点
     */
    public static final int CHANNEL_SETTING_RED_POINT_VISIBLE_CHANGE = NotificationDef.generateNotificationID();

    /**
     * 频道解散房间
     */
    public static final int CHANNEL_DISBAND_MSG = NotificationDef.generateNotificationID();

    /**
     * These two undocumented ids each make their own generator call, one after the other, in the
     * order written.
     */
    public static final int CHANNEL_LEAVE_ROOM_CREATER_MSG = NotificationDef.generateNotificationID();
    public static final int CHANNEL_FORCE_LIVE_MSG = NotificationDef.generateNotificationID();
    /**
     * 频道进入频道带模式
     */
    public static final int CHANNEL_ENTERED_WiTH_MODE_EXTRA = NotificationDef.generateNotificationID();
    /**
     * The declaration is split over two lines for length only; it is initialized exactly like the
     * single-line fields.
     */
    public static final int CHANNEL_TEENAGER_FORBID_CAMERA =
            NotificationDef.generateNotificationID();
    /**
     * 频道启动结束
     */
    public static final int N_CHANNEL_SDK_INIT_CHANNEL_NOTICE_MSG =
            NotificationDef.generateNotificationID();
    /**
     * 频道启动R端的结束
     */
    public static final int N_CHANNEL_LIST_CONTROLLER_INIT_NOTICE_MSG =
            NotificationDef.generateNotificationID();

    /**
     * 频道收到礼物，刷新频道礼物显示
     */
    public static final int RECEIVED_GIFT_IN_CHANNEL = NotificationDef.generateNotificationID();

    /**
     * 用户在IM发送礼物，刷新C端礼物显示
     */
    public static final int MYSELF_SEND_GIFT_IN_IM = NotificationDef.generateNotificationID();
    /**
     * No doc comment; its value comes only from the generator call at class initialization.
     */
    public static final int UPDATE_EMOJI_LIST = NotificationDef.generateNotificationID();
    /**
     * 曾经接入emoji， 但是已经没有eimoji,需要把相应的Emoji控件做处理
     */
    public static final int HANDLE_EMOJI_PANEL = NotificationDef.generateNotificationID();

    /**
     * 星球消息通知
     */
    public static final int BBS_NOTICE_READ_MSG = NotificationDef.generateNotificationID();
    /**
     * This and the next four BBS ids have no doc comments. Each makes its own generator call, so
     * sharing the BBS_NOTICE prefix does not group them into a single id.
     */
    public static final int BBS_NOTICE_READ_ALL_MSG = NotificationDef.generateNotificationID();
    public static final int BBS_NOTICE_ENTER_FROM_PUSH_MSG =
            NotificationDef.generateNotificationID();
    public static final int BBS_NOTICE_UNLOCK_POST_ABILITY_MSG =
            NotificationDef.generateNotificationID();
    public static final int BBS_NOTICE_UPDATE_UNREAD_COUNT =
            NotificationDef.generateNotificationID();
    public static final int BBS_NOTICE_RECEIVE = NotificationDef.generateNotificationID();
    //显示一个发布入口
    public static final int BBS_SHOW_PUBLISH_ENTRANCE = NotificationDef.generateNotificationID();
    //广场tab第二次显示
    public static final int BBS_SQUARE_TAB_SHOW_SECOND_TIME = NotificationDef.generateNotificationID();
    //从广场进去帖子了，发布入口就可以干掉了
    public static final int BBS_DESTROY_PUBLISH_ENTRANCE = NotificationDef.generateNotificationID();

    /**
     * Undocumented; initialized by the generator like the BBS ids above it.
     */
    public static final int BBS_CHANNEL_POST_NOTICE_CLICK = NotificationDef.generateNotificationID();
    /**
     * 关闭消息列表弹窗
     */
    public static final int BBS_NOTICE_LIST_WINDOW_CLOSE = NotificationDef.generateNotificationID();
    /**
     * 清空广场通知
     */
    public static final int BBS_SQUARE_NOTICE_CLEAR = NotificationDef.generateNotificationID();

    /**
     * yy通知
     */
    public static final int BBS_NOTICE_UPDATE = NotificationDef.generateNotificationID();

    /**
     * 角标上报
     */
    public static final int BADGER_NOTIFY = NotificationDef.generateNotificationID();

    /**
     * Undocumented; the name is used as it stands, and its value is set by the generator when the
     * class loads.
     */
    public static final int N_BEFORE_WEB_LOAD = NotificationDef.generateNotificationID();

    /**
     * 频道界面创建成功
     */
    public static final int CHANNEL_CREATE_SUCCESS = NotificationDef.generateNotificationID();

    //点赞消息
    public static final int LIKE_ME_NEW_MESSAGE = NotificationDef.generateNotificationID();
    /**
     * Declared directly after LIKE_ME_NEW_MESSAGE and given its own generator call, not derived
     * from that field.
     */
    public static final int LIKE_ME_DELETE_MESSAGE = NotificationDef.generateNotificationID();

    /**
     * Undocumented; its generator call is made in sequence with the fields around it.
     */
    public static final int TRY_JOIN_MEDIA_CHANNEL = NotificationDef.generateNotificationID();

    /**
     * These three undocumented ids are initialized one after another in the order written.
     */
    public static final int HOME_TAB_SWITCH = NotificationDef.generateNotificationID();
    public static final int SEND_IM_MSG_SUCCESS = NotificationDef.generateNotificationID();
    public static final int EXIT_IM_CHAT_PAGE = NotificationDef.generateNotificationID();

    /**
     * A pair of undocumented share ids, each given its own generator call.
     */
    public static final int SHARE_ITEM_CLICK = NotificationDef.generateNotificationID();
    public static final int SHARE_NATIVE_FINISH = NotificationDef.generateNotificationID();
    // whoHasSeenMe
    public static final int WHO_HAS_SEEN_ME_NEW_MSG = NotificationDef.generateNotificationID();

    /**
     * Undocumented; initialized like TRY_JOIN_MEDIA_CHANNEL, but with a separate generator call.
     */
    public static final int JOIN_MEDIA_CHANNEL_SUCCESS = NotificationDef.generateNotificationID();

    /**
     * Undocumented; the initializer is the same generator call as on the other fields.
     */
    public static final int GAME_TRANS_TOGGLE_CHANGE =NotificationDef.generateNotificationID();
    /**
     * 点击分享链接
     */
    public static final int CLICK_SEND_SHARE_LINK =NotificationDef.generateNotificationID();

    /**
     * The only field not generated here. It copies NotificationDef.N_MAIN_ACTIVITY_RESULT, so code
     * that checks either name sees the same value. Because of this it also makes no generator
     * call, and it does not shift the calls of the fields below.
     */
    public static final int MAIN_ACTIVITY_RESULT = NotificationDef.N_MAIN_ACTIVITY_RESULT;

    /**
     * HEART_BEAT_START and HEART_BEAT_RESP are two separate generator calls, so a listener
     * registered for one id is not matched by the other.
     */
    public static final int HEART_BEAT_START = NotificationDef.generateNotificationID();

    public static final int HEART_BEAT_RESP = NotificationDef.generateNotificationID();

    /**
     * Undocumented; its value is fixed once by the generator at class initialization.
     */
    public static final int CHANNEL_END_PAGE_SHOWED = NotificationDef.generateNotificationID();

    /**
     * This is the last field, so its generator call is the final one made during initialization.
     * Appending new ids after it leaves the call order of every existing field unchanged.
     */
    public static final int CHANNEL_LINK_MIC_CHANGED = NotificationDef.generateNotificationID();
}
