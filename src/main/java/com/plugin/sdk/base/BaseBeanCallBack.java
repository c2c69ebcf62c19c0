package com.plugin.sdk.base;

/**
 * 服务器返回 code 200 时，收到 result 的 json 文本
 */
public interface BaseBeanCallBack {
    void onSuccess(String data);
}
