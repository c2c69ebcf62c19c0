package com.fenmevel.core.utils;

import android.content.Context;
import android.provider.Settings;

public class DevModeUtil {

    /**
     * 检查系统是否打开开发者模式
     * @param context
     * @return true 开启
     */
    public static boolean isDeveloperModeOpen(Context context) {
        // A missing setting reads as the default 0, so the method then returns false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /**
     * 检查系统是否开启 USB 调试
     * @param context
     * @return true 开启
     */
    public static boolean isUsbDebugOpen(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /**
     * 检查系统是否处于开发者状态
     * @param context
     * @return true 处于开发者状态
     */
    public static boolean isInDevMode (Context context) {
        // True if either developer options or USB debugging is on. The second setting is only read
        // when the first is off.
        return isDeveloperModeOpen(context) || isUsbDebugOpen(context);
    }
}
