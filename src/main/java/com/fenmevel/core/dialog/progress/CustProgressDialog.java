/*
 * Shows a dimmed, titleless dialog whose content is a ProgressDialogView with a spinning icon and
 * a message. The constructor configures the window before any content exists. onCreate builds the
 * view through updateView, later updateView calls only change the text, and dismiss ends the
 * view's animator set before closing.
 */
package com.fenmevel.core.dialog.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.utils.LogUtil;

public class CustProgressDialog extends Dialog {

    private static final String TAG = CustProgressDialog.class.getSimpleName();
    private ProgressDialogView progressDialogView;
    private String message;

    public CustProgressDialog(Context context, int theme) {
        // Theme 0 lets Dialog pick its default theme. The message defaults to empty, which the
        // view leaves unset.
        this(context, theme, "");
    }

    public CustProgressDialog(Context context) {
        this(context, 0, "");
    }

    public CustProgressDialog(Context context, String message) {
        this(context, 0, message);
    }

    public CustProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        Window win = getWindow();
        // requestFeature has to run before content is set, so it is done here in the constructor
        // rather than in onCreate.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wAttrs = win.getAttributes();
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // An alpha of 0.95 makes the whole window slightly see-through over the dimmed background.
        wAttrs.alpha = 0.95f;
        win.setAttributes(wAttrs);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateView(message);
        setCanceledOnTouchOutside(false);
    }

    public void updateView(String msg) {
        // The view is null until onCreate, so the first call builds and installs it. Later calls
        // only replace the message text.
        if(progressDialogView == null) {//第一次创建
            progressDialogView = new ProgressDialogView(getContext(), ResLoader.get(getContext()).drawable("yj_head_bg"),
                    ResLoader.get(getContext()).drawable("yj_progressdialog_icon"), msg);
            setContentView(progressDialogView);
        }else{
            progressDialogView.setMessage(msg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.i(TAG, "onWindowFocusChanged");
        // Focus loss is forwarded to Dialog, but focus gain is not; both are logged.
        if (!hasFocus) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void dismiss() {
        if (progressDialogView != null) {
            progressDialogView.clear();
        }
        super.dismiss();
    }
}
