package com.plugin.sdk.callback;

/**
 * It has a single abstract method, so a lambda can serve as the listener.
 */
public interface MYShareEventCallback {
    /**
     * 分享状态监听
     *
     * @param platform 分享的类型
     * @param state    分享的状态
     * @param error    分享错误内容
     */
    void myShareResult(int platform, int state, String error);
}
