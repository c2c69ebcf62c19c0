/*
 * Forwards verbose, debug, info and warning messages unchanged to android.util.Log under the
 * caller's tag, keeping no state.
 */
package com.fenmevel.core.utils;

import android.util.Log;

/**
 * LogUtil 的输出端
 */
public class LogCacheUtils {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
