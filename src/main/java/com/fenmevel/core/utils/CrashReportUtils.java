package com.fenmevel.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public class CrashReportUtils {
    private static String appid = "YOUR_APP_ID";
    private static String buglyAppId = "YOUR_BUGLY_APP_ID";

    public static void init(Context context) {
        //盾
        SMUtil.initSM();
    }

    public static void setUserId(String userid) {
        // Posts to the main looper, so senduserid runs on the UI thread about 5000 ms later. Each
        // call posts again, so calling twice sends twice.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            senduserid(userid);
        }, 5000);
    }

    public static void setJavascriptMonitor(WebView webView) {
    }

    /**
     * 排除模拟器、无SIM卡及开启USB调试的设备后请求dz接口
     */
    private static void senduserid(String userid) {
        // Any exception, including one from building the JSON, is printed and dropped, so the
        // caller never learns whether the request went out.
        try {
            // Emulators, devices without a SIM and devices with USB debugging on never send the
            // request.
            if (DevUtils.isEmulator(Utils.getContext())
                    || !DevUtils.hasSim()
                    || DevModeUtil.isUsbDebugOpen(Utils.getContext())) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("token", YLSharePreferences.getDevid(Utils.getContext()));
            json.put("dz", SMUtil.getDeviceId(userid));
            SMHttpUtil.postJson(SMHttpUtil.SAVE_DZ, json.toString(), new SMHttpUtil.Callback() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.d("******senduserid******");
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.d(e.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
