/*
 * A single no-argument method, so callers can pass a lambda.
 */
package com.plugin.sdk.callback;

/**
 * 渠道退出游戏
 */
public interface ExitCallBack {
    void exit();
}
