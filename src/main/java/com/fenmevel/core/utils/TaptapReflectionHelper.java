/*
 * Reaches the optional TapTap SDK class only by reflection. isAvailable probes for the class;
 * initTaptap and openTaptap check it, then call static SDK methods through invoke, which logs and
 * returns null on any failure. initTaptap also needs the package detail from YLManager and runs
 * only when its TapTap status is 1.
 */
package com.fenmevel.core.utils;

import android.app.Activity;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PackageDetailBean;

/**
 * TapTap SDK 通过反射调用，未打入包时只提示
 */
public class TaptapReflectionHelper {
    static final String TAPTAP_SDK = "com.taptap.sdk.TapTapSdk";
    static final String NOT_INTEGRATED = "当前版本未接入TapTap";

    public static boolean isAvailable() {
        try {
            Class.forName(TAPTAP_SDK);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 后台开启 TapTap 时初始化 SDK
     */
    public static void initTaptap(Activity activity) {
        PackageDetailBean.Taptap taptap = YLManager.getInstance().getPackageDetailBean().getTaptap();
        if (taptap == null || taptap.getStatus() != 1) {
            return;
        }
        if (!isAvailable()) {
            LogUtil.w(NOT_INTEGRATED);
            return;
        }
        invoke("init", new Class[]{Activity.class, String.class, String.class},
                activity, taptap.getClientId(), taptap.getClientToken());
    }

    public static void openTaptap() {
        if (!isAvailable()) {
            ToastUtils.toastShow(Utils.getContext(), NOT_INTEGRATED);
            return;
        }
        invoke("openTapTap", new Class[0]);
    }

    static Object invoke(String method, Class<?>[] types, Object... args) {
        try {
            // getMethod finds only public methods and needs the exact parameter types; the
            // receiver is null because the SDK methods are static.
            return Class.forName(TAPTAP_SDK).getMethod(method, types).invoke(null, args);
        } catch (Exception e) {
            LogUtil.w("TapTap " + method + " failed: " + e);
            return null;
        }
    }
}
