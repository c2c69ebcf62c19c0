package com.fenmevel.core.utils;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**MIUI异形屏适配
 * 异形屏是 Android 9.0 新加的 API，以此做为版本区分的依据。
 * */
public class NotchUtils {
    public static boolean hasNotch(Context context){
        //适配全面屏
        boolean hasNotch = false;
        // Below API 28 the property is never read and the answer is false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
            hasNotch = hasCutoutFromSystemProperty(context);
        }
        return hasNotch;
    }

    private static boolean hasCutoutFromSystemProperty(Context context){
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> systemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            // Only the MIUI property is read. A notch on other vendors' devices reads as false,
            // and so does any reflection failure.
            String ret = (String) get.invoke(null, "ro.miui.notch");
            return "1".equals(ret);
        } catch (Exception e){
        }
        return false;
    }
}
