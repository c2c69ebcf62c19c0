/*
 * Shows a message dialog that is neither cancelable nor fullscreen. Its text is msg, and the label
 * of its single button depends on code. Tapping the button dismisses the dialog, calling YLAPI's
 * switchAccount first when code is 13000.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.YLAPI;
import com.fenmevel.core.common.ResLoader;

public class MYAntiDialog extends YJBaseDialog implements View.OnClickListener {

    private TextView sureTV;
    private int code=0;
    private String msg;
    public MYAntiDialog(Context context, int code, String msg) {
        super(context, ResLoader.get(context).style("yj_common_dialog"));
        this.code=code;
        this.msg=msg;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("my_anti_dialog");
    }

    @Override
    protected void setupView(View contentView) {
        setCancelable(false);
        sureTV = contentView.findViewById(loadId("my_anti_dialog_sure"));
        sureTV.setOnClickListener(this);
        TextView contentTV = contentView.findViewById(loadId("my_anti_text"));
        contentTV.setText(msg);
        // Any other code leaves the button with the layout's own label.
        if(code == 1){
            sureTV.setText("开始游戏");
        }else if(code == 13000){
            sureTV.setText("退出登录");
        }else if(code == 13001){
            sureTV.setText("关闭");
        }
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (width>height) {
            // Landscape is 40% of the width by 85% of the height, and portrait swaps the ratios; a
            // 1920x1080 landscape screen gives 768x918.
            return new RelativeLayout.LayoutParams((int)(width*0.4f), (int)(height*0.85f));
        }else {
            return new RelativeLayout.LayoutParams((int)(width*0.85f), (int)(height*0.4f));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sureTV) {
            try {
                // If switchAccount throws, the exception is printed and dismiss is skipped, so the
                // dialog stays open; the cast needs mContext to be an Activity.
                if(code == 13000){
                    YLAPI.getInstance().switchAccount((Activity) mContext);
                }
                dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
