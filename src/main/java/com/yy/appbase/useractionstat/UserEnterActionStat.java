/*
 * Collects one startup-funnel event describing what a user did after the main activity started:
 * splash, login, profile, home tab, page and item choices, jumps and pop-ups, each usually paired
 * with a timestamp. onMainActivity creates the live event and a second, empty event when a
 * settings flag allows it; until then sEvent is null and every hook does nothing. The live event
 * is reported once, either when onNextWindowEnter runs or five seconds after onStarupFinish,
 * whichever comes first. After that sEvent points at the empty event, which both report paths
 * check for by identity. Later hooks therefore write into an event that these paths never report.
 */
package com.yy.appbase.useractionstat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.framework.core.ui.dialog.frame.YYDialog.YYDialog;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class UserEnterActionStat {
    public static final String BY_USER_CLICK = "userclick";

    private static final String SHOW_SPLASH = "showSplashTIme";
    private static final String CLICK_SPLASH_CLOSE = "clickSplashClose";
    private static final String SPLASH_JUMP = "splashJumpTime";
    private static final String SPLASH_JUMP_URL = "splashJumpUrl";

    private static final String LOGIN_SHOW = "showLoginTime";
    private static final String LOGIN_SUCCESS = "loginSuccessTime";
    private static final String LOGIN_TYPE = "loginType";

    private static final String SHOW_PROFILE = "showProfileTime";
    private static final String PROFILE_SKIP = "profileSkipTime";
    private static final String PROFILE_SAVE = "profileSaveTime";

    private static final String SHOW_HOME = "showHomeTime";
    private static final String HOME_TAB_SHOW = "homeShowDefaultTab";
    private static final String HOME_PAGE_SHOW = "homeShowDefaultPage";
    private static final String HOME_SUBPAGE_SHOW = "homeShowDefaultSubPage";

    private static final String SELECT_TAB = "selectTab";
    private static final String SELECT_TAB_TIME = "selectTabTime";
    private static final String SELECT_TAB_FROM = "selectTabFrom";
    private static final String LAST_SELECT_TAB = "lastSelectTab";
    private static final String LAST_SELECT_TAB_TIME = "lastSelectTabTime";
    private static final String LAST_SELECT_TAB_FROM = "lastSelectTabFrom";

    private static final String SELECT_PAGE = "selectPage";
    private static final String SELECT_PAGE_TIME = "selectPageTime";
    private static final String SELECT_PAGE_FROM = "selectPageFrom";
    private static final String LAST_SELECT_PAGE = "lastselectPage";
    private static final String LAST_SELECT_PAGE_TIME = "lastselectPageTime";
    private static final String LAST_SELECT_PAGE_FROM = "lastselectPageFrom";

    private static final String CLICK_ITEM = "clickItem";
    private static final String CLICK_ITEM_TIME = "clickItemTime";
    private static final String CLICK_ITEM_FROM_TAB = "clickItemFromTab";
    private static final String CLICK_ITEM_FROM_PAGE = "clickItemFromPage";
    private static final String CLICK_ITEM_FROM_SUB_PAGE = "clickItemFromSubPage";
    private static final String LAST_CLICK_ITEM = "lastClickItem";
    private static final String LAST_CLICK_ITEM_TIME = "lastClickItemTime";
    private static final String LAST_CLICK_ITEM_FROM_TAB = "lastClickItemFromTab";
    private static final String LAST_CLICK_ITEM_FROM_PAGE = "lastClickItemFromPage";
    private static final String LAST_CLICK_ITEM_FROM_SUB_PAGE = "lastClickItemFromSubPage";

    private static final String SCHEME_JUMP = "schemeJumpTime";
    private static final String SCHEME_JUMPURL = "schemeJumpUrl";
    private static final String DEEPLINK_JUMP = "deeplinkJumpTime";
    private static final String DEEPLINK_JUMPURL = "deeplinkJumpUrl";
    private static final String PUSH_JUMP = "pushJumpTime";
    private static final String PUSH_JUMPURL = "pushJumpUrl";

    private static final String FLOAT_WINDOW = "floatwindow";
    private static final String FLOAT_WINDOW_TIME = "floatwindowTime";
    private static final String FLOAT_WINDOW_CLICK = "floatwindowClick";
    private static final String FLOAT_WINDOW_CLICK_TIME = "floatwindowClickTime";

    private static final String NEXT_WINDOW = "nextWindow";
    private static final String NEXT_WINDOW_TIME = "nextWindowTime";

    private static final String STARTUP_FINISH_TIME = "startupfinishTime";

    /**
     * The live event being filled; null until onMainActivity runs with the switch on.
     */
    private static HiidoEvent sEvent;
    /**
     * Placeholder that sEvent is swapped to after reporting; the report paths compare against it
     * by reference, so it must remain a separate object from the live event.
     */
    private static HiidoEvent sEventEmpty;

    /**
     * These three flags make the "first" keys be written only once; no method here resets them, so
     * even a repeated onMainActivity keeps them set.
     */
    private static boolean sHappenTabSelect;
    private static boolean sHappenPageSelect;
    private static boolean sHappenItemClick;

    /**
     * With the switch off, both events stay null and the dialog callback is never installed, which
     * turns off every other hook.
     */
    public static void onMainActivity() {
        if (!SettingFlags.getBoolean("key_user_enter_action_switch", true)) {
            return;
        }

        MLog.info("UserEnterActionStat", "onMainActivit");
        // Both events get the same event id; only reference identity tells them apart later.
        sEvent = HiidoEvent.obtain().eventId("60129260");
        sEventEmpty = HiidoEvent.obtain().eventId("60129260");

        // Routes every dialog shown through the dialog framework into onDialogShow with an empty
        // id; hiding is not recorded.
        YYDialog.setOnDialogShowCallback(new YYDialog.OnDialogShowCallback() {
            @Override
            public void onDialogShow(Dialog dialog) {
                UserEnterActionStat.onDialogShow("", dialog);
            }

            @Override
            public void onDialogHide(Dialog dialog) {
            }
        });
    }

    /**
     * Milliseconds since the main activity started, as a decimal string; for example, an uptime of
     * 12500 with a start time of 10000 gives "2500".
     */
    private static String getTime() {
        return String.valueOf((int)(SystemClock.uptimeMillis() - RuntimeContext.sMainActivityStartTime));
    }

    public static void onSplashShow() {
        if (sEvent != null) {
            sEvent.put(SHOW_SPLASH, getTime());
        }
    }

    public static void onSplashCloseClick(String by) {
        if (sEvent != null) {
            sEvent.put(CLICK_SPLASH_CLOSE, by);
        }
    }

    public static void onSplashJump(String jumpUrl) {
        if (sEvent != null) {
            sEvent.put(SPLASH_JUMP, getTime());
            sEvent.put(SPLASH_JUMP_URL, jumpUrl);
        }
    }

    public static void onLoginShow() {
        if (sEvent != null) {
            sEvent.put(LOGIN_SHOW, getTime());
        }
    }

    public static void onLoginSuccess(int loginType) {
        if (sEvent != null) {
            sEvent.put(LOGIN_SUCCESS, getTime());
            sEvent.put(LOGIN_TYPE, String.valueOf(loginType));
        }
    }

    public static void onProfileShow() {
        if (sEvent != null) {
            sEvent.put(SHOW_PROFILE, getTime());
        }
    }

    public static void onProfileSkip() {
        if (sEvent != null) {
            sEvent.put(PROFILE_SKIP, getTime());
        }
    }

    public static void onProfileSave() {
        if (sEvent != null) {
            sEvent.put(PROFILE_SAVE, getTime());
        }
    }

    public static void onHomeShow() {
        if (sEvent != null) {
            sEvent.put(SHOW_HOME, getTime());
        }
    }

    public static void onHomeTabDefault(String defaultTab) {
        if (sEvent != null) {
            sEvent.put(HOME_TAB_SHOW, defaultTab);
        }
    }

    /**
     * Empty names are skipped, so only the values that are present are recorded.
     */
    public static void onHomePageDefault(String defaultPage, String subPage) {
        if (sEvent != null) {
            if (StringUtils.isNotEmpty(defaultPage)) {
                sEvent.put(HOME_PAGE_SHOW, defaultPage);
            }
            if (StringUtils.isNotEmpty(subPage)) {
                sEvent.put(HOME_SUBPAGE_SHOW, subPage);
            }
        }
    }

    public static void onHomeTabSelect(String tabName, String by) {
        if (sEvent != null) {
            // The first call writes both the first-selection keys and the last-selection keys, so
            // after a single selection the two sets hold the same tab; later calls refresh only
            // the last-selection keys.
            if (!sHappenTabSelect) {
                sHappenTabSelect = true;
                sEvent.put(SELECT_TAB, tabName);
                sEvent.put(SELECT_TAB_FROM, by);
                sEvent.put(SELECT_TAB_TIME, getTime());
            } //取第一次切换tab
            sEvent.put(LAST_SELECT_TAB, tabName);
            sEvent.put(LAST_SELECT_TAB_FROM, by);
            sEvent.put(LAST_SELECT_TAB_TIME, getTime()); //取最后一次切换tab

            if (SystemUtils.isShowEnvSetting()) {
                MLog.info("UserEnterActionStat", "onHomeTabSelect:%s, by:%s", tabName, by);
            }
        }
    }

    public static void onHomePageSelect(String pageName, String subPageName, String by) {
        if (sEvent != null) {
            // Same first-and-last scheme as the tab selection; subPageName is only logged, never
            // put into the event.
            if (!sHappenPageSelect) {
                sHappenPageSelect = true;
                sEvent.put(SELECT_PAGE, pageName);
                sEvent.put(SELECT_PAGE_FROM, by);
                sEvent.put(SELECT_PAGE_TIME, getTime());
            } //取第一次切换page
            sEvent.put(LAST_SELECT_PAGE, pageName);
            sEvent.put(LAST_SELECT_PAGE_FROM, by);
            sEvent.put(LAST_SELECT_PAGE_TIME, getTime()); //取最后一次切换page

            if (SystemUtils.isShowEnvSetting()) {
                MLog.info("UserEnterActionStat", "onHomePageSelect:%s, subPage:%s, by:%s", pageName, subPageName, by);
            }
        }
    }

    /**
     * @param itemName item名字
     * @param tabName tab名字
     * @param pageName page名字
     * @param subPageName 子tab名字
     */
    public static void onHomeItemClick(String itemName, String tabName, String pageName, String subPageName) {
        if (sEvent != null) {
            // The first click records the item name and its non-empty tab, page and sub-page;
            // afterwards only the location keys and the time are refreshed.
            if (!sHappenItemClick) {
                sHappenItemClick = true;
                sEvent.put(CLICK_ITEM, itemName);
                if (StringUtils.isNotEmpty(pageName)) {
                    sEvent.put(CLICK_ITEM_FROM_PAGE, pageName);
                }
                if (StringUtils.isNotEmpty(tabName)) {
                    sEvent.put(CLICK_ITEM_FROM_TAB, tabName);
                }
                if (StringUtils.isNotEmpty(subPageName)) {
                    sEvent.put(CLICK_ITEM_FROM_SUB_PAGE, subPageName);
                }
                sEvent.put(CLICK_ITEM_TIME, getTime());
            } //取用户第一次点击的item

            // When a later click has an empty name for a location, that last-click key is not
            // written, so it keeps whatever an earlier click put there.
            if (StringUtils.isNotEmpty(pageName)) {
                sEvent.put(LAST_CLICK_ITEM_FROM_PAGE, pageName);
            }
            if (StringUtils.isNotEmpty(tabName)) {
                sEvent.put(LAST_CLICK_ITEM_FROM_TAB, tabName);
            }
            if (StringUtils.isNotEmpty(subPageName)) {
                sEvent.put(LAST_CLICK_ITEM_FROM_SUB_PAGE, subPageName);
            }
            sEvent.put(LAST_CLICK_ITEM_TIME, getTime());

            if (SystemUtils.isShowEnvSetting()) {
                MLog.info("UserEnterActionStat", "onHomeItemClick:%s, tab:%s, page:%s, subPage:%s",
                    itemName, tabName, pageName, subPageName);
            }
        }
    }

    public static void onDeepLinkJump(String jumpUrl) {
        if (sEvent != null) {
            sEvent.put(DEEPLINK_JUMP, getTime());
            sEvent.put(DEEPLINK_JUMPURL, jumpUrl);
        }
    }


    public static void onPushJump(String jumpUrl) {
        if (sEvent != null) {
            sEvent.put(PUSH_JUMP, getTime());
            sEvent.put(PUSH_JUMPURL, jumpUrl);
        }
    }

    public static void onSchemeJump(String jumpUrl) {
        if (sEvent != null) {
            sEvent.put(SCHEME_JUMP, getTime());
            sEvent.put(SCHEME_JUMPURL, jumpUrl);
        }
    }

    /**
     * Builds the dialog id followed by the dismiss listener's toString, or the cancel listener's
     * if there is no dismiss listener, then cuts at the first '@' to drop an identity suffix; for
     * example, id 12 with a listener printing "Foo$1@1a2b" gives "12Foo$1". Dialogs that are not
     * YYDialog yield "".
     */
    private static String getDialogInfo(Dialog dialog) {
        if (null == dialog) {
            return "";
        }

        String addition = "";
        if (dialog instanceof YYDialog) {
            DialogInterface.OnDismissListener dismissListener = ((YYDialog) dialog).getDismisslistener();
            if (dismissListener != null) {
                addition = dismissListener.toString();
            } else if (((YYDialog) dialog).getCancellistener() != null) {
                addition = ((YYDialog) dialog).getCancellistener().toString();
            }

            addition = ((YYDialog) dialog).getDialogId() + addition;
        }

        if (addition != null) {
            return addition.split("@", 2)[0];
        } else {
            return "";
        }
    }

    public static void onDialogShow(String dialogId, Dialog dialog) {
        if (sEvent != null) {
            // Skipping the progress dialog keeps a loading spinner from being recorded as the
            // pop-up the user saw.
            if (dialog instanceof YYDialog && ((YYDialog) dialog).getDialogId() == DialogId.normalProgressDialog) {
                return; //忽略这个对话框，直接返回
            }
            // Dialogs, panels and float toasts all write the same FLOAT_WINDOW and
            // FLOAT_WINDOW_TIME keys; the "Dialog:" and "FloawToast:" prefixes tell them apart,
            // while panels write their uri with no prefix.
            sEvent.put(FLOAT_WINDOW, "Dialog:" + getDialogInfo(dialog));
            sEvent.put(FLOAT_WINDOW_TIME, getTime());
        }
    }

    public static void onPanelShow(String panelUri, String uiTitle) {
        if (sEvent != null) {
            sEvent.put(FLOAT_WINDOW, panelUri);
            sEvent.put(FLOAT_WINDOW_TIME, getTime());
        }
    }

    public static void onFloawToastShow(String uri, String uiTitle) {
        if (sEvent != null) {
            sEvent.put(FLOAT_WINDOW, "FloawToast:" + uiTitle);
            sEvent.put(FLOAT_WINDOW_TIME, getTime());
        }
    }

    public static void onFloawWindowClick(String name) {
        if (sEvent != null) {
            sEvent.put(FLOAT_WINDOW_CLICK, name);
            sEvent.put(FLOAT_WINDOW_CLICK_TIME, getTime());
        }
    }

    public static void onNextWindowEnter(String uriId) {
        // The identity check against the empty event allows only one report from this path or from
        // the delayed startup task.
        if (sEvent != null && sEvent != sEventEmpty) {
            sEvent.put(NEXT_WINDOW, uriId);
            sEvent.put(NEXT_WINDOW_TIME, getTime());
            if (SystemUtils.isShowEnvSetting()) {
                MLog.info("UserEnterActionStat", sEvent.toString());
            }
            // Reported before the swap below, so the filled event is the one sent.
            HiidoStatis.reportEvent(sEvent);
            sEvent = sEventEmpty; //只记录第一个打开的窗口，后续置为空事件
        }
    }

    //启动5秒后上报
    public static void onStarupFinish() {
        if (sEvent != null) {
            // The outer check only decides whether to schedule the task; the check is repeated
            // when the task runs on the main thread 5000 ms later, because onNextWindowEnter may
            // have reported the event in the meantime.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (sEvent != null && sEvent != sEventEmpty) {
                        sEvent.put(STARTUP_FINISH_TIME, getTime());
                        HiidoStatis.reportEvent(sEvent);
                        if (SystemUtils.isShowEnvSetting()) {
                            MLog.info("UserEnterActionStat", sEvent.toString());
                        }
                        // Swapping in the empty event stops a later onNextWindowEnter from
                        // reporting a second time.
                        sEvent = sEventEmpty;
                    }
                }
            }, 5000);
        }
    }

}
