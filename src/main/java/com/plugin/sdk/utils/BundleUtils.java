/*
 * Looks up the manifest meta-data bundle again on every call. When the package lookup fails or no
 * meta-data is declared, callers get false or an empty string.
 */
package com.plugin.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 application 的 meta-data
 */
public class BundleUtils {

    /**
     * meta-data XJ_LOG 为 true 时打开插件层日志
     */
    public static boolean isLog(Context context) {
        Bundle bundle = metaData(context);
        // getBoolean also returns false when XJ_LOG holds a non-boolean value.
        return bundle != null && bundle.getBoolean("XJ_LOG", false);
    }

    /**
     * 广告参数，未配置时返回 ""
     */
    public static String getADParamsValue(Context context, String key) {
        Bundle bundle = metaData(context);
        // get accepts any stored type, so a numeric value such as 123 comes back as "123".
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
