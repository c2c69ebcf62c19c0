/*
 * Shows the update dialog built from the package's update info and reports back through the
 * listener set by init, which must run first. showUpdate hands the force flag and package name to
 * YJDownloadApk, then opens the dialog with the download URL. Status 1 reports right after the
 * dialog is shown; any other status reports only when the dialog's close listener fires.
 */
package com.fenmevel.core.utils;

import android.app.Activity;
import android.app.Dialog;

import com.fenmevel.core.dialog.YJZhuanduanDialog;
import com.fenmevel.core.listener.IDismissListener;
import com.fenmevel.core.model.PackageDetailBean;

/**
 * 初始化时的版本更新：status 1 为强制更新（弹窗不可关闭，初始化照常完成），
 * 其它为可选更新（关闭弹窗后初始化继续）
 */
public class YJVersionUpdateService {
    private static final YJVersionUpdateService INSTANCE = new YJVersionUpdateService();
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void callback(int resultCode);
    }

    public static YJVersionUpdateService getInstance() {
        return INSTANCE;
    }

    public YJVersionUpdateService init(Activity activity, OnCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    public void showUpdate(Activity activity, final PackageDetailBean.ForceUpdate forceUpdate) {
        YJDownloadApk.getInstance().setIsForce(forceUpdate.getStatus());
        YJDownloadApk.getInstance().setUpdatePackageName(forceUpdate.getInsname());
        YJZhuanduanDialog dialog = new YJZhuanduanDialog(activity, forceUpdate.getInsurl());
        // The listener is captured here, so a later init does not change where this dialog
        // reports.
        final OnCallbackListener callback = listener;
        if (forceUpdate.getStatus() != 1) {
            dialog.setCloseListener(new IDismissListener() {
                @Override
                public void onDismiss(Dialog d, int buttonId) {
                    callback.callback(forceUpdate.getStatus());
                }
            });
        }
        dialog.show();
        if (forceUpdate.getStatus() == 1) {
            callback.callback(forceUpdate.getStatus());
        }
    }
}
