package com.yy.hiyo.proto.callback;

/**
 * 账号模块给出当前 token 是否有效
 */
public interface ICheckTokenListener {
    boolean isTokenValid();
}
