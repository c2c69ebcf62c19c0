/*
 * Requests runtime permissions and routes each answer back with the caller's key. request calls
 * the granted callback at once when every permission is already held. Otherwise it stores both
 * callbacks in a static map under a fresh request code and asks the system. The host Activity must
 * forward onRequestPermissionsResult here; that method looks up the stored entry, removes it and
 * answers it.
 */
package com.fenmevel.core.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

/**
 * 动态权限申请：全部已授权时立即回调，否则向系统申请，结果经 onRequestPermissionsResult 按 key 回调
 */
public class PermissionHelper {
    /**
     * Request codes count up by one from this base for each system request: the first ask gets
     * BASE_REQUEST_CODE, the second BASE_REQUEST_CODE + 1.
     */
    private static final int BASE_REQUEST_CODE = 0x4E00;
    private static final SparseArray<Request> PENDING = new SparseArray<>();
    private static int nextRequestCode = BASE_REQUEST_CODE;

    public interface PermissionGrantedCallback {
        void onPermissionGranted(String key, String... permissions);
    }

    public interface PermissionDeniedCallback {
        void onPermissionDenied(String key, String... permissions);
    }

    private static class Request {
        final String key;
        final PermissionGrantedCallback granted;
        final PermissionDeniedCallback denied;

        Request(String key, PermissionGrantedCallback granted, PermissionDeniedCallback denied) {
            this.key = key;
            this.granted = granted;
            this.denied = denied;
        }
    }

    public static void request(Activity activity, String key, PermissionGrantedCallback granted,
                               PermissionDeniedCallback denied, String... permissions) {
        // With an empty permissions array the loop never runs, so all stays true and the granted
        // callback fires without asking the system.
        boolean all = true;
        for (String permission : permissions) {
            all &= Utils.isHasPermission(activity, permission);
        }
        if (all) {
            if (granted != null) {
                granted.onPermissionGranted(key, permissions);
            }
            return;
        }
        int requestCode = nextRequestCode++;
        PENDING.put(requestCode, new Request(key, granted, denied));
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 系统返回申请结果；不是本类发起的申请时忽略
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Request request = PENDING.get(requestCode);
        if (request == null) {
            return;
        }
        // Removing the entry turns a repeated delivery of the same code into a no-op.
        PENDING.remove(requestCode);
        // An empty grantResults, as when the request is interrupted, counts as denied.
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (all && request.granted != null) {
            request.granted.onPermissionGranted(request.key, permissions);
        } else if (!all && request.denied != null) {
            request.denied.onPermissionDenied(request.key, permissions);
        }
    }
}
