/*
 * Keeps one pending BaseMethodPasser in a static field from requestPermission until
 * PermissionsActivity reports back through requestPermissionCallBack. Only one request can be
 * outstanding: a second request made before the result replaces the first passer, which then never
 * hears back.
 */
package com.plugin.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.plugin.sdk.activity.PermissionsActivity;
import com.plugin.sdk.base.BaseMethodPasser;

/**
 * 权限检查与申请：申请在 PermissionsActivity 中进行，结果经 requestPermissionCallBack 交回
 */
public class PermissionUtil {
    private static BaseMethodPasser pendingPasser;

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permissions);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permissions);
    }

    /**
     * Only reads the current grant state and never prompts the user.
     */
    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, String message, BaseMethodPasser passer) {
        pendingPasser = passer;
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("permission", permission);
        intent.putExtra("message", message);
        activity.startActivity(intent);
    }

    /**
     * 1 为已授权，其它为拒绝
     */
    public static void requestPermissionCallBack(int result) {
        BaseMethodPasser passer = pendingPasser;
        // Cleared before calling back, so a repeated result, or a result with nothing pending,
        // does nothing.
        pendingPasser = null;
        if (passer == null) {
            return;
        }
        if (result == 1) {
            passer.onPass();
        } else {
            passer.onFail();
        }
    }
}
