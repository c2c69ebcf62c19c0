/*
 * Shared instance answering device queries by delegating to platform services and core utilities.
 * Init must store an activity before any query, since each query goes through it: the Wi-Fi level
 * through WifiManager, the emulator check through DevUtils, and APK installation through
 * CommonUtils.install.
 */
package com.obtarel.qyhx;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.fenmevel.core.utils.CommonUtils;
import com.fenmevel.core.utils.DevUtils;

import java.io.File;

/**
 * 给 Unity 查询设备信息，由 MainActivity 转发
 */
public class PhoneInfo {
    private static final PhoneInfo INSTANCE = new PhoneInfo();
    private Activity activity;

    public static PhoneInfo instance() {
        return INSTANCE;
    }

    public void Init(Activity activity) {
        this.activity = activity;
    }

    /**
     * WiFi 信号等级 0-4，未连接 WiFi 时为 0
     */
    @SuppressWarnings("deprecation")
    public int GetWIFISignalStrength() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // A network id of -1 means no Wi-Fi network is connected, reported as level 0.
        if (info == null || info.getNetworkId() == -1) {
            return 0;
        }
        // With 5 levels, the result runs from 0 for the weakest RSSI to 4 for the strongest.
        return WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }

    public boolean IsEmulator() {
        return DevUtils.isEmulator(activity);
    }

    /**
     * 调起安装：1 已打开安装界面，0 文件不存在，-1 失败
     */
    public int installAPK(String appPath) {
        File apk = new File(appPath);
        // isFile is false for missing paths and for directories, and both are reported as 0.
        if (!apk.isFile()) {
            return 0;
        }
        try {
            CommonUtils.install(apk, activity);
            return 1;
        } catch (Exception e) {
            Log.e("Unity", "installAPK " + e.getMessage());
            return -1;
        }
    }
}
