/*
 * Passes the context and theme id straight to Dialog and adds no behaviour.
 */
package com.plugin.sdk.base;

import android.app.Dialog;
import android.content.Context;

/**
 * 插件层对话框的基类
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
