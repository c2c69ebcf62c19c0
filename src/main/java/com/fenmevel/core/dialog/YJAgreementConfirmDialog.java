/*
 * Shows a two-button confirmation that back presses and outside touches cannot cancel. One button
 * ends the app process. The other only dismisses the dialog, returning to whatever screen showed
 * it.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenmevel.core.common.ResLoader;

public class YJAgreementConfirmDialog extends YJBaseDialog implements View.OnClickListener {

    private Button cancelBtn;
    private Button notCancelBtn;

    public YJAgreementConfirmDialog(Context context) {
        super(context, ResLoader.get(context).style("yj_common_dialog"));
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yj_agreement_confirm_layout");
    }

    @Override
    protected void setupView(View contentView) {
        // With cancel disabled, the dialog closes only through one of its two buttons.
        setCancelable(false);
        cancelBtn = contentView.findViewById(loadId("yj_agreement_cancel"));
        notCancelBtn = contentView.findViewById(loadId("yj_agreement_not_cancel"));
        cancelBtn.setOnClickListener(this);
        notCancelBtn.setOnClickListener(this);
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Width is 90% of the screen height in landscape and 85% of the width in portrait, with
        // the height wrapping the content; a 1920x1080 landscape screen gives a width of 972
        // pixels.
        if (width>height) {
            return new RelativeLayout.LayoutParams((int)(height*0.9f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        }else {
            return new RelativeLayout.LayoutParams((int)(width*0.85f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());  //获取PID
                System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(v ==notCancelBtn){
            // Only dismisses the dialog; nothing else changes.
            dismiss();
        }
    }
}
