package com.plugin.sdk.callback;

/**
 * 登录数据的回调，由渠道定义
 */
public interface LoginDataCallBack {
}
