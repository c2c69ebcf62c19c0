package com.jiaozi.sdk.union.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the union SDK (a sign-in and billing service, not rebuilt). Sign-in answers at once
 * with this device's union account and a new token; billing answers unpaid; the exit asks the
 * person, so it waits. Each call is logged under the tag "JzUnionSDK".
 */
public final class JzUnionSDK {
    private static final String TAG = "JzUnionSDK";
    private static OnLogoutListener logoutListener;
    private static OnTrumpetSwitchListener switchListener;

    private JzUnionSDK() {
    }

    public static void agreePrivacy() {
        Log.i(TAG, "agreePrivacy");
    }

    public static void setOnSdkLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public static void setOnTrumpetSwitchListener(OnTrumpetSwitchListener listener) {
        switchListener = listener;
    }

    public static void login(Activity activity, OnLoginListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", "jz" + Math.abs(String.valueOf(androidId).hashCode()));
        bundle.putString("key_token", UUID.randomUUID().toString());
        Log.i(TAG, "login " + bundle.getString("key_user_id"));
        listener.onLoginSuccess(bundle);
    }

    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        Log.i(TAG, "pay " + payInfo.orderId + " " + payInfo.money + ": unpaid");
        listener.onPayFailed("未支付");
    }

    public static void reportRoleInfo(RoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo type " + roleInfo.type + " role " + roleInfo.roleId);
    }

    public static void logout(Activity activity) {
        Log.i(TAG, "logout");
        if (logoutListener != null) {
            logoutListener.onLogout(new Bundle());
        }
    }

    /** The exit dialog waits for the person; nothing answers it here. */
    public static void exitSdk(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        Log.i(TAG, "exitSdk: the exit dialog is open");
    }

    public static void onCreate(Activity activity) { }
    public static void onStart(Activity activity) { }
    public static void onResume(Activity activity) { }
    public static void onRestart(Activity activity) { }
    public static void onPause(Activity activity) { }
    public static void onStop(Activity activity) { }
    public static void onDestroy(Activity activity) { }
    public static void onNewIntent(Activity activity, Intent intent) { }
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) { }
}
