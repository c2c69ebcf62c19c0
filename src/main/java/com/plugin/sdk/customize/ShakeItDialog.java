/*
 * Prompt shown after the float button is dragged to the bottom of the screen. Its confirm area
 * closes it and records the checkbox, so a checked box suppresses later show() calls on this
 * instance.
 */
package com.plugin.sdk.customize;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.plugin.sdk.base.BaseDialog;
import com.plugin.sdk.utils.MappingDerUtil;

/**
 * 悬浮窗管理弹窗控制，隐藏和显示
 */
public class ShakeItDialog extends BaseDialog implements View.OnClickListener {
    private CheckBox cbShakeIt;
    private LinearLayout llShakeItConfirm;
    private Context context;
    /**
     * Stays true until confirm is pressed with the box checked. The choice lives only in this
     * dialog instance.
     */
    private boolean isPrompt = true;

    public ShakeItDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(context, "layout", "xj_shake_it_layout"));
        setCancelable(true);
        bindView();
    }

    private void bindView() {
        cbShakeIt = findViewById(MappingDerUtil.getResource(context, "id", "cb_shake_it"));
        llShakeItConfirm = findViewById(MappingDerUtil.getResource(context, "id", "ll_shake_it_confirm"));
        llShakeItConfirm.setOnClickListener(this);
    }

    @Override
    public void show() {
        if (isPrompt) {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Confirming with the box unchecked turns prompts back on, so the flag follows the latest
        // confirm. Closing by back or an outside touch leaves it unchanged.
        isPrompt = !cbShakeIt.isChecked();
        dismiss();
    }
}
