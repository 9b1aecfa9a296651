/*
 * Keys naming each kind of unified config; AConfigData.getBssCode returns one of them.
 */
package com.yy.appbase.unifyconfig;

/**
 * 统一配置的业务码
 */
public enum BssCode {
    UID_BELONG_SERVICE
}
