package com.plugin.sdk.callback;

/**
 * GM 商店的回调，由渠道定义
 */
public interface IGmTopupCallback {
}
