package com.yy.appbase.push;

import com.yy.base.utils.SettingFlags;

import ikxd.msg.PushSourceType;

/**
 * 通知开关: the user's switches, written by the settings screens into the settings store; on by default.
 */
public class NotificationSwitchSetting {
    public static final String KEY_TOTAL_SWITCH = "notify_total_switch";
    public static final String KEY_SOURCE_SWITCH_PREFIX = "notify_switch_";

    public static boolean getTotalSwitch() {
        return SettingFlags.getBoolean(KEY_TOTAL_SWITCH, true);
    }

    public static boolean isEnable(PushSourceType source) {
        // One key per source value, for example source value 3 reads "notify_switch_3". A missing
        // key counts as on.
        return SettingFlags.getBoolean(KEY_SOURCE_SWITCH_PREFIX + source.getValue(), true);
    }
}
