/*
 * Carries no error detail: a failure arrives without a code or message.
 */
package com.plugin.sdk.callback;

/**
 * 渠道初始化结果
 */
public interface InitCallback {
    void onSuccess();

    void onFailed();
}
