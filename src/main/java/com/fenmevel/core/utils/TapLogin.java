/*
 * Shared instance that signs in through the TapTap SDK when it is packaged. loginToTapTap calls
 * the SDK's static login through TaptapReflectionHelper. When that returns a String[], element 0
 * is passed as kid and element 1 as mac_key to a new LoginPresent bound to the given container.
 * logout forwards to the SDK.
 */
package com.fenmevel.core.utils;

import android.app.Activity;

import com.fenmevel.core.base.IActionContainer;
import com.fenmevel.core.present.LoginPresent;

/**
 * TapTap 登录：SDK 授权后返回 kid 与 mac_key，再由 LoginPresent.taptapLogin 登录
 */
public class TapLogin {
    private static final TapLogin INSTANCE = new TapLogin();

    public static TapLogin getInstance() {
        return INSTANCE;
    }

    public void loginToTapTap(Activity activity, String clientId, String clientToken, IActionContainer container) {
        if (!TaptapReflectionHelper.isAvailable()) {
            ToastUtils.toastShow(activity, TaptapReflectionHelper.NOT_INTEGRATED);
            return;
        }
        Object kidAndMacKey = TaptapReflectionHelper.invoke("login", new Class[]{Activity.class, String.class, String.class},
                activity, clientId, clientToken);
        // A failed reflective call returns null, and any result that is not an array ends the
        // login silently.
        if (kidAndMacKey instanceof String[]) {
            LoginPresent loginPresent = new LoginPresent(activity);
            loginPresent.setActionContainer(container);
            loginPresent.taptapLogin(((String[]) kidAndMacKey)[0], ((String[]) kidAndMacKey)[1]);
        }
    }

    public void logout() {
        if (TaptapReflectionHelper.isAvailable()) {
            TaptapReflectionHelper.invoke("logout", new Class[0]);
        }
    }
}
