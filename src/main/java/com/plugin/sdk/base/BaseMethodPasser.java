/*
 * PermissionUtil calls onPass for result 1 and onFail for any other result.
 */
package com.plugin.sdk.base;

/**
 * 权限申请结果
 */
public interface BaseMethodPasser {
    void onPass();

    void onFail();
}
