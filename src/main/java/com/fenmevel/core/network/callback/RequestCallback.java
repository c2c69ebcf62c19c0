package com.fenmevel.core.network.callback;

/**
 * 请求结束回调，在主线程执行；请求失败时 data 为 null
 */
public interface RequestCallback<T> {
    void onRequestFinished(String flag, T data);
}
