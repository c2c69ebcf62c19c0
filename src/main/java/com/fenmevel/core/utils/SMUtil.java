/*
 * Derives a per-user device id. An MD5 of ANDROID_ID plus the pseudo id is cached, then hashed
 * again with the user id, so one device yields a different id for each user.
 */
package com.fenmevel.core.utils;

import com.fenmevel.core.service.utils.MD5;

/**
 * 设备指纹：由 ANDROID_ID 与设备参数生成，与用户绑定后上报
 */
public class SMUtil {
    private static String deviceId;

    public static void initSM() {
        deviceId = MD5.getMD5String(Utils.getAndroidID() + Utils.getUniquePsuedoID());
    }

    public static String getDeviceId(String userId) {
        if (deviceId == null) {
            initSM();
        }
        return MD5.getMD5String(deviceId + userId);
    }
}
