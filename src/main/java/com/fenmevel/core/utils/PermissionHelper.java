package com.fenmevel.core.utils;

/**
 * 权限申请结果回调；key 为申请时传入的标识
 */
public class PermissionHelper {

    public interface PermissionGrantedCallback {
        void onPermissionGranted(String key, String... permissions);
    }

    public interface PermissionDeniedCallback {
        void onPermissionDenied(String key, String... permissions);
    }
}
