package com.plugin.sdk.callback;

/**
 * 区服能否进入的回调，由渠道定义
 */
public interface ServerCanEnterCallBack {
}
