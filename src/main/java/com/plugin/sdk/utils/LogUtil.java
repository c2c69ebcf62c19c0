package com.plugin.sdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * log 相关类
 */
public class LogUtil {

    /**
     * log 标志
     */
    private static final String TAG = "BZ_SDK";

    /**
     * 是否允许打印log
     */
    private static boolean openLog = true;

    public static boolean isOpenLog() {
        return openLog;
    }


    public static void init(Context context) {
        // Logging stays on until this runs, so earlier calls are always printed.
        openLog = BundleUtils.isLog(context);
    }

    /**
     * 输出 Debug 日志，可以传参数到 msg 中
     */
    public static void d(String msg, Object... objects) {
        // When logging is off, formatting is skipped as well.
        if (openLog) {
            Log.d(TAG, formatMsg(msg, objects));
        }
    }

    /**
     * 输出 Verbose 日志，可以传参数到 msg 中
     */
    public static void v(String msg, Object... objects) {
        if (openLog) {
            Log.v(TAG, formatMsg(msg, objects));
        }
    }

    /**
     * 输出 Info 日志，可以传参数到 msg 中
     */
    public static void i(String msg, Object... objects) {
        if (openLog) {
            Log.i(TAG, formatMsg(msg, objects));
        }
    }

    /**
     * 输出 Warning 日志，可以传参数到 msg 中
     */
    public static void w(String msg, Object... objects) {
        if (openLog) {
            Log.w(TAG, formatMsg(msg, objects));
        }
    }

    /**
     * 输出 Error 日志，可以传参数到 msg 中
     */
    public static void e(String msg, Object... objects) {
        if (openLog) {
            Log.e(TAG, formatMsg(msg, objects));
        }
    }

    /**
     * 格式化日志
     *
     * @param msg     字符串
     * @param objects 参数
     * @return 生成字符串
     */
    private static String formatMsg(String msg, Object... objects) {
        // Without arguments msg is printed unchanged, so a literal '%' needs no escaping. With
        // arguments, a malformed format makes String.format throw.
        if (objects.length > 0) {
            msg = String.format(msg, objects);
        }
        return msg;
    }

}
