package com.yy.appbase.account;

import com.yy.base.utils.SettingFlags;

/**
 * Holds no state; every read goes through SettingFlags under KEY_UID.
 */
public class AccountUtil {
    /**
     * Written by the account module when a user logs in.
     */
    public static final String KEY_UID = "account_uid";

    /**
     * 当前登录的 uid，未登录为 0
     */
    public static long getUid() {
        return SettingFlags.getLong(KEY_UID, 0);
    }
}
