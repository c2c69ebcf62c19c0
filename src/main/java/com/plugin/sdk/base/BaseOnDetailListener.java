package com.plugin.sdk.base;

/**
 * RequestCallBack 的失败回调：type 为请求编号，code 为服务器返回码（无法解析时为 -1）
 */
public interface BaseOnDetailListener {
    void onFailure(int type, int code, String msg);
}
