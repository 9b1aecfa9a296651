package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;

/**
 * 一项统一配置：配置管理器按 BssCode 下发 JSON 给 parseConfig，没有下发时调用 parseDefault
 */
public abstract class AConfigData {

    public abstract BssCode getBssCode();

    public abstract void parseConfig(String config);

    /**
     * @return whether a default config was applied
     */
    public boolean parseDefault() {
        // A subclass with no built-in default keeps this false.
        return false;
    }
}
