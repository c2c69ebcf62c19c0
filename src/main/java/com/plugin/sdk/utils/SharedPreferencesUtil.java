/*
 * The flag is stored under permission_status in the private xj_plugin file, and apply() writes to
 * disk in the background without blocking.
 */
package com.plugin.sdk.utils;

import android.content.Context;

import com.fenmevel.core.utils.Utils;

/**
 * 插件层的本地记录
 */
public class SharedPreferencesUtil {
    private static final String NAME = "xj_plugin";

    /**
     * 记录用户是否授予了读取设备信息的权限
     */
    public static void setPermissionStatus(boolean granted) {
        Utils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean("permission_status", granted).apply();
    }
}
