/*
 * Constants only, each string joining a name and bucket entries with '|', where an entry is a
 * letter, an underscore and a number. In every key here the numbers add up to 100; for example,
 * the password entrance key has 12+13+25+50.
 */
package com.yy.appbase.localprecent;

/**
 * 本地策略的key
 */

public class LocalPercentKey {

    //登录流程改造本地ab key
    public static final String KEY_LOCAL_LOGIN_REQUEST = "login_request|a_99|b_1";

    public static final String KEY_BRAZIL_GOOGLE_GUEST = "brazil_google_guest|a_20|b_80";

    public static final String KEY_GOOGLE_GUEST = "google_guest|a_50|b_50";

    public static final String KEY_BRAZIL_LOGIN_BG = "login_bg_br_test|a_30|b_35|c_35";

    public static final String KEY_PWD_LOGIN_ENTRANCE = "pwd_login_entrance_test|a_12|b_13|c_25|d_50";

    public static final String KEY_LOGIN_PRE_CONNECT = "login_pre_connection|a_50|b_50";

    public static final String KEY_LOGIN_BG_EXP = "login_background_exp|a_50|b_50";

    public static final String BBS_CONTACT_LIST_AUTHORIZATION = "bbs_contact_list_authorization|a_15|b_15|c_70";
}
