/*
 * Shared contract for all plugin types, extending IRouteLoad. Every method has an empty or false
 * default, so implementers override only what they use. It covers application-level hooks, two
 * init overloads, activity lifecycle forwarding, exit, agreement status, window focus and
 * back-press handling.
 */
package com.plugin.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.plugin.sdk.callback.ExitCallBack;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.connector.IRouteLoad;

public interface MWPlugin extends IRouteLoad {

    /**
     * params is varargs, so callers may pass no strings at all.
     */
    default void onApplicationInit(Application application, String... params) {}

    default void attachBaseContext(Application application) {}

    default void onApplicationConfigurationChanged(Application application, Configuration newConfig) {}

    default void onTerminate(Application application) {}

    /**
     * 初始化
     */
    default void init(final Activity activity,
                      boolean isOpen,
                      final ReportData reportData,
                      String... param) {
    }

    /**
     * 初始化
     */
    default void init(final Activity activity,
                      boolean isOpen,
                      final ReportData reportData,
                      InitCallback initCallback,
                      String... param) {
    }

    /**
     * Returns false unless overridden, so a plugin reports every method as unsupported by default.
     */
    default boolean isSupportMethod(String method) {
        return false;
    }

    default void onCreate(Activity context, Bundle savedInstanceState) {}

    default void onStart(Activity context) {}

    default void onResume(Activity context) {}

    default void onPause(Activity context) {}

    default void onStop(Activity context) {}

    default void onRestart(Activity context) {}

    default void onDestroy(Activity context) {}

    /**
     * 退出应用
     */
    default void exitGame() {
    }

    /**
     * 退出应用
     */
    default void exitGame(ExitCallBack callBack) {
    }

    /**
     * 协议同意状态
     */
    default void agreementStatus(boolean isAgree) {
    }

    default void onWindowFocusChanged(boolean hasFocus) {
    }

    default public void onBackPressed(final Activity context) {
    }
}
