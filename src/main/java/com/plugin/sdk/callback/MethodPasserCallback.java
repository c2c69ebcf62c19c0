/*
 * Pass/fail listener whose two methods both default to doing nothing.
 */
package com.plugin.sdk.callback;

public interface MethodPasserCallback {
    /**
     * 回调操作成功
     *
     */
    default void onPass() {

    }

    /**
     * 回调操作失败
     *
     */
    default void onFail() {

    }

}
