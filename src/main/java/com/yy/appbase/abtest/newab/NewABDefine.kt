/*
 * Builds a fixed table of ABConfig values, one per property. Each comes from ABConfig.obtain, or
 * for CHANNEL_TYPE from ABConfig.obtainWithDefault, given a string key and an ordered list of NAB
 * values. Kotlin initializes all of these properties together, in declaration order, the first
 * time any member of the object is touched. init() lets a caller choose that moment ahead of first
 * use. Callers read a property and work with the returned ABConfig; the object keeps no other
 * state and has no logic beyond these factory calls.
 */
package com.yy.appbase.abtest.newab

import com.yy.appbase.abtest.ABConfig
import com.yy.appbase.abtest.IAB

/**
 * As a Kotlin object this has exactly one instance, and every property is a read-only reference,
 * so each ABConfig is created once per class loader and the same reference is shared by every
 * caller.
 */
object NewABDefine {
    @JvmField
    val ACCOUNT_SYNC: ABConfig<IAB> = ABConfig.obtain("hago_android_longlivetheapp", NAB.A, NAB.B)

    @JvmField
    val DISCOVER_PEOPLE_AI: ABConfig<IAB> = ABConfig.obtain("hago_android_dp_newguide", NAB.A, NAB.B)

    /**
     * The list starts with NAB.B and ends with NAB.B again. This is the same argument shape
     * CHANNEL_TYPE passes to obtainWithDefault, here given to plain obtain; what a repeated value
     * means is decided inside ABConfig, not by this object.
     */
    @JvmField
    val H5_PRELOAD: ABConfig<IAB> = ABConfig.obtain("h5_webreuse", NAB.B, NAB.A, NAB.B)

    /**
     * This is the only entry built with obtainWithDefault. Its arguments match H5_PRELOAD's, so
     * swapping between the two factory methods changes only which ABConfig routine interprets the
     * same list.
     */
    @JvmField
    val CHANNEL_TYPE: ABConfig<IAB> = ABConfig.obtainWithDefault("hago_channel_newtype", NAB.B, NAB.A, NAB.B)

    @JvmField
    val LOCAL_PUSH: ABConfig<IAB> = ABConfig.obtain("hago_local_push_android", NAB.A, NAB.B)

    /**
     * obtain receives only the key string and the NAB values, never the property name, so the two
     * need not match in wording, as here. Renaming the property leaves the requested key
     * unchanged, while editing the string changes which key obtain is asked for.
     */
    @JvmField
    val BASE_CHANNEL_SEND_PHOTO: ABConfig<IAB> = ABConfig.obtain("hago_android_310_tourist", NAB.A, NAB.B)

    @JvmField
    val MINOR_TIP: ABConfig<IAB> = ABConfig.obtain("minor_tip", NAB.A, NAB.B)

    @JvmField
    val HAGO_ANDROID_CLOSEPAGE_WHITELIST: ABConfig<IAB> = ABConfig.obtain("hago_android_closePage_whiteList", NAB.A, NAB.B)

    @JvmField
    val HAGO_CHANNEL_GAME_GUIDE: ABConfig<IAB> = ABConfig.obtain("hago_channel_game_guide", NAB.A, NAB.B)

    @JvmField
    val HAGO_ANDROID_30OLD_AI_INVITE_1029: ABConfig<IAB> = ABConfig.obtain("hago_android_30old_ai_invite_1029", NAB.A, NAB.B)

    @JvmField
    val HAGO_ANDROID_GAME_WITHIN2DAY_1029: ABConfig<IAB> = ABConfig.obtain("hago_android_game_within2day_1029", NAB.A, NAB.B)

    @JvmField
    val BBS_POST_LOCATION: ABConfig<IAB> = ABConfig.obtain("bbs_post_show_location", NAB.A, NAB.B)

    @JvmField
    val ALBUM_WEBP: ABConfig<IAB> = ABConfig.obtain("album_webp", NAB.A, NAB.B)

    /**
     * No declared type, so the property takes whatever type ABConfig.obtain returns. The
     * explicitly typed neighbours show that result is assignable to ABConfig<IAB>. Adding the
     * annotation would pin the public type if obtain's signature ever changes.
     */
    @JvmField
    val RECOM_GAME_ZZD = ABConfig.obtain("hago_andriod_1114_zzd", NAB.A, NAB.B)

    @JvmField
    val CHANNEL_TAB_NOTIFY: ABConfig<IAB> = ABConfig.obtain("hago_channel_tab_notify", NAB.A, NAB.B)

    @JvmField
    val HAGO_ANDROID_IM_WHATSAPP_ENTRANCE: ABConfig<IAB> = ABConfig.obtain("hago_android_IM_whatsApp_entrance", NAB.A, NAB.B)

    @JvmField
    val IM_RANDOM_ROOM = ABConfig.obtain("hago_impg_randomroom_0315", NAB.A, NAB.B)

    /**
     * Three values are listed here where most entries list two, so code branching on this config's
     * result has to account for NAB.C as well as NAB.A and NAB.B.
     */
    @JvmField
    val MUTE_NOTIFICATION: ABConfig<IAB> = ABConfig.obtain("hago_mute_notification", NAB.A, NAB.B, NAB.C)

    @JvmField
    val GAME_AI_MSG: ABConfig<IAB> = ABConfig.obtain("hago_android_game_msg", NAB.A, NAB.B)

    @JvmField
    val HAGO_PUSH_DISMISS_ANDROID: ABConfig<IAB> = ABConfig.obtain("hago_push_dismiss_android", NAB.A, NAB.B, NAB.C)

    @JvmField
    val CHANNEL_LIST_PULL: ABConfig<IAB> = ABConfig.obtain("channel_listpull_test", NAB.A, NAB.B)

    @JvmField
    val HEIF_SUPPORT: ABConfig<IAB> = ABConfig.obtain("hago_heif_support", NAB.A, NAB.B)

    /**
     * Four values, NAB.A through NAB.D, are passed; the same applies to HAGO_HOME_POP,
     * HOME_PUSH_PR_TIPS and the other four-value entries below.
     */
    @JvmField
    val FEEDBACK_LOG_OPT: ABConfig<IAB> = ABConfig.obtain("feedback_log_opt", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val RECOMMEND_GAME_SORT: ABConfig<IAB> = ABConfig.obtain("hago_andriod_0221_hd2_download", NAB.A, NAB.B)

    @JvmField
    val NEW_USER_POST_GUIDE: ABConfig<IAB> = ABConfig.obtain("newuser_post_guide1", NAB.A, NAB.B)

    @JvmField
    val HAGO_ANDROID_GIFTICON: ABConfig<IAB> = ABConfig.obtain("hago_android_gifticon", NAB.A, NAB.B, NAB.C)

    @JvmField
    val IM_MIC_CLOSE: ABConfig<IAB> = ABConfig.obtain("im_mic_close", NAB.A, NAB.B)

    @JvmField
    val UNREGISTERED_PUSH: ABConfig<IAB> = ABConfig.obtain("hago_nologin_push_test", NAB.A, NAB.B, NAB.C)

    @JvmField
    val LUBAN_COMPRESS_IGNOREBY: ABConfig<IAB> = ABConfig.obtain("image_compress_ignore", NAB.A, NAB.B)

    @JvmField
    val GAME_RESULT_FOLLOW: ABConfig<IAB> = ABConfig.obtain("game_result_follow", NAB.A, NAB.B)

    @JvmField
    val HAGO_HOME_POP: ABConfig<IAB> = ABConfig.obtain("hago_android_home_pop", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val GIFT_NUM: ABConfig<IAB> = ABConfig.obtain("hago_android_gift_num", NAB.A, NAB.B)

    /**
     * Untyped like RECOM_GAME_ZZD, so its declared type follows obtain's return type rather than
     * being fixed here.
     */
    @JvmField
    val VIDEO_WATCH_SOURCE = ABConfig.obtain("hago_video_watch_source", NAB.A, NAB.B)

    @JvmField
    val VIDEO_WATCH_CDN_SOURCE_SWITCH: ABConfig<IAB> = ABConfig.obtain("hago_video_watch_cdn_source_switch", NAB.A, NAB.B)

    @JvmField
    val TOPIC_SQUARE_TAB: ABConfig<IAB> = ABConfig.obtain("topic_square_test", NAB.A, NAB.B)

    @JvmField
    val RADIO_PUBLIC_SCREEN_AVATAR_VISIBLE: ABConfig<IAB> = ABConfig.obtain("public_screen_avatar_visible", NAB.A, NAB.B)

    @JvmField
    val PRELOAD_GAME = ABConfig.obtain("pre_download_game", NAB.A, NAB.B)

    @JvmField
    val TRANSSION_BADGER_TEST: ABConfig<IAB> = ABConfig.obtain("hago_chuanyin_hongdian", NAB.A, NAB.B)

    @JvmField
    val homepage_click_drainage: ABConfig<IAB> = ABConfig.obtain("hago_homepage_click_drainage", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val homepage_click_drainage_channel: ABConfig<IAB> = ABConfig.obtain("bbs_hago_homepage_click_drainage_channel", NAB.A, NAB.B)

    @JvmField
    val WINDOW_SWIPE_GESTURE: ABConfig<IAB> = ABConfig.obtain("hago_window_swipe_gesture", NAB.A, NAB.B)

    @JvmField
    val DEFAULT_TAB: ABConfig<IAB> = ABConfig.obtain("hago_channel_default_tab3", NAB.A, NAB.B, NAB.C)

    @JvmField
    val RECOMMEND_CARD_GUIDE: ABConfig<IAB> = ABConfig.obtain("hago_channel_recommend_card_guide2", NAB.A, NAB.B, NAB.C)

    @JvmField
    val MULTIVIDEO_BOY: ABConfig<IAB> = ABConfig.obtain("multivideo_boy", NAB.A, NAB.B)

    @JvmField
    val MULTIVIDEO_TEXTSHOW: ABConfig<IAB> = ABConfig.obtain("multivideo_textshow", NAB.A, NAB.B)

    @JvmField
    val HIIDO_AND_HAGO_NEWPACKERMODULE = ABConfig.obtain("hiido_and_hago_newpackermodule", NAB.A, NAB.B)

    @JvmField
    val CDN_VIDEO_USE_QUIC = ABConfig.obtain("cdn_video_use_quic", NAB.A, NAB.B)

    @JvmField
    val CDN_VIDEO_USE_QUIC2 = ABConfig.obtain("cdn_video_use_quic2", NAB.A, NAB.B)

    @JvmField
    val BBS_SCROLL_OPT: ABConfig<IAB> = ABConfig.obtain("hago_bbs_scroll_opt", NAB.A, NAB.B)

    @JvmField
    val HOME_PUSH_PR_TIPS: ABConfig<IAB> = ABConfig.obtain("home_push_pr_tips", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val DIAMOND_CASH_TEST = ABConfig.obtain("android_diamond_cash", NAB.A, NAB.B)

    @JvmField
    val DELAY_REQUEST_LOCATION: ABConfig<IAB> = ABConfig.obtain("delay_request_location", NAB.A, NAB.B)

    @JvmField
    val GAME_RESULT_AI_TEST = ABConfig.obtain("resultpage_receive_emoji_like_test", NAB.A, NAB.B)

    @JvmField
    val GAME_VIDEO_SO_PRELOAD_OPT = ABConfig.obtain("hago_game_video_so_preload_opt", NAB.A, NAB.B)

    @JvmField
    val GLOBAL_TOAST_TEST: ABConfig<IAB> = ABConfig.obtain("global_toast_test", NAB.A, NAB.B)

    @JvmField
    val IMAGE_AUTOPAUSE_OPT = ABConfig.obtain("image_autopause_opt", NAB.A, NAB.B)

    @JvmField
    val PROPERTY_STAT_OPT = ABConfig.obtain("hago_property_stat_opt", NAB.A, NAB.B, NAB.C)

    @JvmField
    val SHOW_GUIDE: ABConfig<IAB> = ABConfig.obtain("show_guide", NAB.A, NAB.B)

    val HAGO_PARTY_CHATROOM_SHARE: ABConfig<IAB> = ABConfig.obtain("hago_party_chatroom_share", NAB.A, NAB.B)

    @JvmField
    val NEARBY_SAYHI: ABConfig<IAB> = ABConfig.obtain("nearby_sayhi", NAB.A, NAB.B)

    @JvmField
    val MEMORY_OPT: ABConfig<IAB> = ABConfig.obtain("hago_memory_opt", NAB.A, NAB.B)

    /**
     * Neither annotated nor typed: Java sees it through an INSTANCE getter, and its type is
     * inferred from obtain.
     */
    val ENTERROOM_SAYHI = ABConfig.obtain("enterroom_sayhi", NAB.A, NAB.B)

    @JvmField
    val FOREGROUND_PUSH_FORBID: ABConfig<IAB> = ABConfig.obtain("pop_have_clicked", NAB.A, NAB.B)

    @JvmField
    val DISCOVER_PEOPLE_CREAT_GROUP: ABConfig<IAB> = ABConfig.obtain("discover_people_creat_group", NAB.A, NAB.B)

    @JvmField
    val PROFILE_SHAKE_GUIDE: ABConfig<IAB> = ABConfig.obtain("profileshake_guide", NAB.A, NAB.B)

    @JvmField
    val GAME_FULL_SCREEN = ABConfig.obtain("hago_game_fullscreen", NAB.A, NAB.B)

    @JvmField
    val FOLLOW_BUTTON_SHINE_HAGO = ABConfig.obtain("followbutton_shine_hago", NAB.A, NAB.B)

    @JvmField
    val FOLLOW_SHOWY_HAGO = ABConfig.obtain("follow_showy_hago", NAB.A, NAB.B)

    @JvmField
    val WEB_PRERENDER = ABConfig.obtain("web_prerender", NAB.A, NAB.B)

    /**
     * Five values, NAB.A through NAB.E, is the longest list passed by any entry in this object.
     * WINDOW_INVISIBLE_OPT, MEMORY_OPT_WINDOW_IMAGE, HOME_TAB_RECYCLE_WHEN_LOW_MEM,
     * LIVE_LIST_VIDEO_GUIDE, HEART_TIMEOUT_NUM and THREAD_POOL_OPT pass the same five.
     */
    @JvmField
    val CHANNEL_VIDEO_JOIN_TYPE = ABConfig.obtain("video_join_type", NAB.A, NAB.B, NAB.C, NAB.D, NAB.E)

    @JvmField
    val CHANNEL_MIDDLE_PHONE_ENABLE_ANI = ABConfig.obtain("c_middle_phone_enable_ani", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val WS_HTTP_MERGE = ABConfig.obtain("ws_http_merge", NAB.A, NAB.B)

    @JvmField
    val FOLLOW_CHAT = ABConfig.obtain("follow_chat", NAB.A, NAB.B)

    @JvmField
    val START_REMINDER_ANDROID = ABConfig.obtain("start_reminder_Android", NAB.A, NAB.B)

    @JvmField
    val MULTI_VIDEO_BEGIN_LIVE = ABConfig.obtain("multivideo_beginlive", NAB.A, NAB.B)

    @JvmField
    val CUSTOM_VIDEO_CAMERA_USE = ABConfig.obtain("custom_video_camera_use", NAB.A, NAB.B)

    @JvmField
    val CUSTOM_CATON_FPS_COLECT = ABConfig.obtain("custom_caton_fps_colect", NAB.A, NAB.B)

    @JvmField
    val VIDEO_PLAYER_PARAMS_SETTING = ABConfig.obtain("video_player_params_setting", NAB.A, NAB.B)

    /**
     * One of the five-value entries; if a NAB value is added to or dropped from this call, any
     * caller comparing against NAB.E needs the same change.
     */
    @JvmField
    val WINDOW_INVISIBLE_OPT = ABConfig.obtain("window_invisible_opt2", NAB.A, NAB.B, NAB.C, NAB.D, NAB.E)

    @JvmField
    val MEMORY_OPT_WINDOW_IMAGE = ABConfig.obtain("memory_opt_window_image", NAB.A, NAB.B, NAB.C, NAB.D, NAB.E)

    @JvmField
    val HOME_TAB_RECYCLE_WHEN_LOW_MEM = ABConfig.obtain("hometab_recycle2", NAB.A, NAB.B, NAB.C, NAB.D, NAB.E)

    @JvmField
    val BBS_BOTTOM_TIPS = ABConfig.obtain("bbs_popshow_test", NAB.A, NAB.B)

    @JvmField
    val HAGO_AGE_BLOCK = ABConfig.obtain("hago_age_block", NAB.A, NAB.B, NAB.C)

    @JvmField
    val USE_REVENUE_SDK: ABConfig<IAB> = ABConfig.obtain("use_revenue_sdk", NAB.A, NAB.B)

    val LIVE_LOADING_SHOW_TS = ABConfig.obtain("live_loading_show_ts", NAB.A, NAB.B, NAB.C)

    @JvmField
    val GAME_OFFICIAL_MESSAGE_TOAST: ABConfig<IAB> = ABConfig.obtain("hago_android_gamerepoter_into1", NAB.A, NAB.B)

    @JvmField
    val GAME_OFFICIAL_IM_ROUTER: ABConfig<IAB> = ABConfig.obtain("hago_android_gamerepoter_into2", NAB.A, NAB.B)

    /**
     * Also unannotated; Kotlin callers read it as NewABDefine.LIVELIST_LIST_PADDING exactly like
     * the annotated entries, so the difference shows only from Java.
     */
    val LIVELIST_LIST_PADDING = ABConfig.obtain("hago_android_LiveListPadding", NAB.A, NAB.B)

    @JvmStatic
    val GAME_SHORTCUT_TEST = ABConfig.obtain("hago_game_shortcut_test", NAB.A, NAB.B, NAB.C)

    /**
     * Unannotated, so from Java this is only reachable through INSTANCE, not as a static member.
     */
    val BBS_SHARE_INDUCEMENT = ABConfig.obtain("bbs_share_inducement", NAB.A, NAB.B, NAB.C)

    @JvmField
    val LIVE_TRANSFORM_TEST = ABConfig.obtain("hago_android_live_transform", NAB.A, NAB.B)

    @JvmField
    val HAGO_GLOBAL_FOLD: ABConfig<IAB> = ABConfig.obtain("hago_global_fold", NAB.A, NAB.B)

    @JvmField
    val BBS_SOCIAL_DISCOVER_PEOPLE = ABConfig.obtain("bbs_social_discover_people2", NAB.A, NAB.B)

    @JvmField
    val DYRES_DOWNLOAD = ABConfig.obtain("hago_android_dyres_download", NAB.A, NAB.B)

    @JvmField
    val GENDER_POPUP_TEST = ABConfig.obtain("hago_gender_popup_test", NAB.A, NAB.B)

    /**
     * HAGO_LIVE_SHARE_GUIDE2, HAGO_LIVE_SHARE_GUIDE and HAGO_START_LIVE_SHARE are all unannotated.
     * Each asks obtain for a distinct key, so each gets its own ABConfig.
     */
    val HAGO_LIVE_SHARE_GUIDE2 = ABConfig.obtain("hago_live_share_guide2", NAB.A, NAB.B)

    val HAGO_LIVE_SHARE_GUIDE = ABConfig.obtain("hago_live_share_guide", NAB.A, NAB.B)

    val HAGO_START_LIVE_SHARE = ABConfig.obtain("hago_live_start_page", NAB.A, NAB.B)

    @JvmField
    val CHANNEL_WEB = ABConfig.obtain("hago_android_channel_web", NAB.A, NAB.B)

    @JvmField
    val GAME_TO_CHANNEL = ABConfig.obtain("hago_android_gametochannel", NAB.A, NAB.B)

    @JvmField
    val HAGO_ROOM_EXIT_RECOMMEND: ABConfig<IAB> = ABConfig.obtain("hago_room_exit_recommend", NAB.A, NAB.B)

    @JvmField
    val PAY_PRE_CONNECT_SERVICE = ABConfig.obtain("pay_pre_connection", NAB.A, NAB.B)

    /**
     * Four values are passed; callers handling this config's result have NAB.C and NAB.D to
     * consider besides the two-value cases.
     */
    @JvmField
    val PUSH_SHOW_LIMIT: ABConfig<IAB> = ABConfig.obtain("app_start_push_show_limit", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val GIFT_INFINITE_ANIM: ABConfig<IAB> = ABConfig.obtain("gift_infinite_anim", NAB.A, NAB.B)

    @JvmField
    val HAGO_FOLLOW_FIRSTPAGE_REMINDER = ABConfig.obtain("hago_follow_firstpage_reminder", NAB.A, NAB.B)

    @JvmField
    val PROFILE_RECYCLE = ABConfig.obtain("profile_recycle", NAB.A, NAB.B)

    @JvmField
    val IM_UI_POSTS_IMPROVE1 = ABConfig.obtain("im_ui_posts_improve1", NAB.A, NAB.B)

    @JvmField
    val STARTUP_TEST = ABConfig.obtain("hago_startup_test", NAB.A, NAB.B)

    @JvmField
    val LIVE_LIST_VIDEO_GUIDE: ABConfig<IAB> = ABConfig.obtain("radio_list_video_guide", NAB.A, NAB.B, NAB.C, NAB.D, NAB.E)

    /**
     * Five values, same as LIVE_LIST_VIDEO_GUIDE above; the list length is fixed by this call, not
     * by the key string.
     */
    @JvmField
    val HEART_TIMEOUT_NUM: ABConfig<IAB> = ABConfig.obtain("heart_time_out_num", NAB.A, NAB.B, NAB.C, NAB.D, NAB.E)

    @JvmField
    val FIND_FRIEND_BROADCAST: ABConfig<IAB> = ABConfig.obtain("xunrenguagnbo", NAB.A, NAB.B)

    @JvmField
    val ENTER_CHANNEL_AGREEMENT: ABConfig<IAB> = ABConfig.obtain("enter_channel_agreement", NAB.A, NAB.B)

    @JvmField
    val WSCLIENT_BACKGROUND_RECONNECT: ABConfig<IAB> = ABConfig.obtain("wsclient_background_reconnect", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val HIDE_NAV_BAR: ABConfig<IAB> = ABConfig.obtain("hide_nav_bar", NAB.A, NAB.B)

    @JvmField
    val CDN_MULTI_INSTANCE: ABConfig<IAB> = ABConfig.obtain("cdn_multi_instance", NAB.A, NAB.B)

    @JvmField
    val HAGO_MULTI_VIDEO_BASE_BEAUTY: ABConfig<IAB> = ABConfig.obtain("hago_multi_video_base_beauty", NAB.A, NAB.B)

    @JvmField
    val HAGO_MULTI_VIDEO_BASE_BEAUTY_AABB: ABConfig<IAB> = ABConfig.obtain("hago_multi_video_base_beauty_aabb", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val KTV_MALV_TEST: ABConfig<IAB> = ABConfig.obtain("ktv_malv_test", NAB.A, NAB.B)

    @JvmField
    val HAGO_CHATROOM_FOLLOW_UI: ABConfig<IAB> = ABConfig.obtain("hago_chatroom_follow_ui", NAB.A, NAB.B)

    @JvmField
    val HAGO_ANDROID_SWIPE_SCREEN_V2 = ABConfig.obtain("hago_android_swipe_screen_v2", NAB.A, NAB.B, NAB.C)

    @JvmField
    val ACTIVE_USER_PUSH_SHIELD: ABConfig<IAB> = ABConfig.obtain("active_user_push_shield", NAB.A, NAB.B)

    @JvmField
    val CONTINUOUS_NO_CLICK_USER_PUSH_SHIELD: ABConfig<IAB> = ABConfig.obtain("continuous_no_click_user_push_shield", NAB.A, NAB.B, NAB.C, NAB.D)

    /**
     * Typed by inference, like the other entries without an explicit ABConfig<IAB> annotation.
     */
    @JvmField
    val NET_PREVENT_DUPLICATE_CONTROL = ABConfig.obtain("net_prevent_duplicate_control", NAB.A, NAB.B, NAB.C)

    @JvmField
    val RESOURCE_LIMITED_SPEED: ABConfig<IAB> = ABConfig.obtain("resource_download_limited_v2", NAB.A, NAB.B, NAB.C)

    @JvmField
    val BBS_FOLLOWER_SOURCE: ABConfig<IAB> = ABConfig.obtain("bbs_follower_source", NAB.A, NAB.B)

    @JvmField
    val INTEREST_LABEL_NEW_USER: ABConfig<IAB> = ABConfig.obtain("hago_android_interesttag_new_phase2", NAB.A, NAB.B)

    @JvmField
    val INTEREST_LABEL_OLD_USER: ABConfig<IAB> = ABConfig.obtain("hago_android_interesttag_old_phase2", NAB.A, NAB.B)

    @JvmField
    val VIDEO_ABR: ABConfig<IAB> = ABConfig.obtain("video_abr", NAB.A, NAB.B)

    @JvmField
    val VOD_RENDER_MODE_2: ABConfig<IAB> = ABConfig.obtain("vod_render_mode_2", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val RELOGIN_DIALOG_OPT: ABConfig<IAB> = ABConfig.obtain("relogin_dialog_opt_test", NAB.A, NAB.B)

    /**
     * Five values; like every entry, this obtain call runs during the object's one-time
     * initialization, so it happens on whichever thread first touches NewABDefine.
     */
    @JvmField
    val THREAD_POOL_OPT: ABConfig<IAB> = ABConfig.obtain("thread_pool_opt", NAB.A, NAB.B, NAB.C, NAB.D, NAB.E)

    @JvmField
    val AD_IMPROVE: ABConfig<IAB> = ABConfig.obtain("ad_improve", NAB.A, NAB.B)

    @JvmField
    val HAGO_SA_NEWUSERS_HOMETOWN: ABConfig<IAB> = ABConfig.obtain("hago_sa_newusers_hometown", NAB.A, NAB.B)

    @JvmField
    val HOME_PARTY_GUIDE_IMPROVE: ABConfig<IAB> = ABConfig.obtain("home_party_guide_improve", NAB.A, NAB.B)

    @JvmField
    val VIDEO_LIVE_STREAM_STRATEGY: ABConfig<IAB> = ABConfig.obtain("video_live_stream_strategy", NAB.A, NAB.B)

    @JvmField
    val PRE_CONNECTION: ABConfig<IAB> = ABConfig.obtain("pre_connection", NAB.A, NAB.B)

    /**
     * Unannotated, so Java code uses NewABDefine.INSTANCE.getTEAM_UP_DDL_ACTION().
     */
    val TEAM_UP_DDL_ACTION: ABConfig<IAB> = ABConfig.obtain("team_up_ddl_action", NAB.A, NAB.B)

    @JvmField
    val BBS_PLAY_WITH_FRIENDS: ABConfig<IAB> = ABConfig.obtain("bbs_play_with_friends", NAB.A, NAB.B)

    @JvmField
    val WEB_ACT_JUMP_TYPE: ABConfig<IAB> = ABConfig.obtain("web_act_jump_type", NAB.A, NAB.B)

    @JvmField
    val BBS_PROFILE_SWITCH: ABConfig<IAB> = ABConfig.obtain("bbs_profile_switch", NAB.A, NAB.B)

    @JvmField
    val NOTIFICATION_GUIDE_TEST: ABConfig<IAB> = ABConfig.obtain("hago_notification_test", NAB.A, NAB.B)

    @JvmField
    val NEW_SVGA_LOADER: ABConfig<IAB> = ABConfig.obtain("grace_svga_loader", NAB.A, NAB.B)

    @JvmField
    val ASSIST_GAME_FOLLOW_MSG_SHOW: ABConfig<IAB> = ABConfig.obtain("assist_game_follow_msg_show", NAB.A, NAB.B)

    @JvmField
    val RADIO_PAGE_REUSE_TEST: ABConfig<IAB> = ABConfig.obtain("hago_radio_page_reuse_test", NAB.A, NAB.B)

    @JvmField
    val BBS_IM_NUM: ABConfig<IAB> = ABConfig.obtain("bbs_im_num", NAB.A, NAB.B)

    @JvmField
    val BBS_FRIENDS_REC_CHANGE: ABConfig<IAB> = ABConfig.obtain("bbs_friends_rec_change", NAB.A, NAB.B, NAB.C, NAB.D)

    @JvmField
    val BBS_LUDO_CHANNEL_IMPROVE: ABConfig<IAB> = ABConfig.obtain("bbs_Ludo_channel_improve", NAB.A, NAB.B)

    @JvmField
    val DEEPLINK_TO_CHANNEL_BACK_TEST: ABConfig<IAB> = ABConfig.obtain("deeplink_to_channel_back_test", NAB.A, NAB.B)

    @JvmField
    val ACTIVITY_WEB_BACK_TEST: ABConfig<IAB> = ABConfig.obtain("activity_web_back_test", NAB.A, NAB.B)

    @JvmField
    val HOMEPAGE_LBS_REQUEST: ABConfig<IAB> = ABConfig.obtain("Hago_homapage_LBS_Request", NAB.A, NAB.B)

    @JvmField
    val SWITCHROOM: ABConfig<IAB> = ABConfig.obtain("switchroom", NAB.A, NAB.B)

    /**
     * Neither annotated nor typed; the same Java-getter and inferred-type points as
     * ENTERROOM_SAYHI apply.
     */
    val EXIT_PARTY_FOLLOW_GUIDE = ABConfig.obtain("exitparty_followguide", NAB.A, NAB.B)

    @JvmField
    val CHATROOM_FOLLOWGUIDE = ABConfig.obtain("chatroom_followguide", NAB.A, NAB.B)

    /**
     * The key here is the single word profile, and obtain sees only that string. If another
     * property were given the same key, obtain would receive identical key text from both calls.
     */
    @JvmField
    val OLA_130_PROFILE = ABConfig.obtain("profile", NAB.A, NAB.B)

    /**
     * Unannotated but explicitly typed; Java reaches it through
     * NewABDefine.INSTANCE.getNT_NEW_USER_CHANNELLIST_GUIDE().
     */
    val NT_NEW_USER_CHANNELLIST_GUIDE: ABConfig<IAB> = ABConfig.obtain("ntenterroom", NAB.A, NAB.B, NAB.C)

    @JvmField
    val NT_NEW_USER_CHANNEL_GUIDE: ABConfig<IAB> = ABConfig.obtain("nt_list_room_guide_new", NAB.A, NAB.B, NAB.C)

    /**
     * The body does nothing; calling init() still forces NewABDefine's class initialization, which
     * runs every obtain call above in declaration order. Without such a call, all of them run at
     * the first access of any property instead. If any obtain call throws, the whole object fails
     * to initialize with ExceptionInInitializerError, and every later access to the object fails
     * as well.
     */
    fun init() {}
}
