/*
 * Searches only the app's own package, so framework ids such as android:id/button1 give 0.
 */
package com.plugin.sdk.utils;

import android.content.Context;

/**
 * 按类型与名称查找应用自身包名下的资源 id，找不到时为 0
 */
public class MappingDerUtil {

    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
