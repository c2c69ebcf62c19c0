package com.taptap.sdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the TapTap SDK (a sign-in service, not rebuilt), with the members that TaptapReflectionHelper
 * and TapLogin reach by reflection. Sign-in answers at once with this device's TapTap account: its kid and a
 * new mac_key. Opening the TapTap app is only logged. Each call is logged under the tag "TapTapSdk".
 */
public final class TapTapSdk {
    private static final String TAG = "TapTapSdk";

    private TapTapSdk() {
    }

    public static void init(Activity activity, String clientId, String clientToken) {
        Log.i(TAG, "init " + clientId);
    }

    /** Returns the kid and mac_key of the signed-in TapTap account. */
    public static String[] login(Activity activity, String clientId, String clientToken) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String kid = "tap" + Math.abs(String.valueOf(androidId).hashCode());
        Log.i(TAG, "login " + kid);
        return new String[]{kid, UUID.randomUUID().toString()};
    }

    public static void logout() {
        Log.i(TAG, "logout");
    }

    public static void openTapTap() {
        Log.i(TAG, "openTapTap: the TapTap app opens");
    }
}
