/*
 * Builds its tip bar in code, with no layout resource, and pins the window to the bottom at full
 * width and content height.
 */
package com.plugin.sdk.customize;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.plugin.sdk.base.BaseDialog;

/**
 * 拖动悬浮球时在屏幕底部提示：拖到这里可隐藏悬浮球；不拦截触摸，拖动继续由悬浮球处理
 */
public class CancellationDialog extends BaseDialog {

    public CancellationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(getContext());
        tip.setText("拖到此处隐藏悬浮球");
        tip.setTextColor(Color.WHITE);
        // ARGB colour with alpha 0xCC, about 80% opaque, over dark grey.
        tip.setBackgroundColor(0xCC333333);
        tip.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp, so the bar's height varies with screen density.
        tip.setPadding(0, 30, 0, 30);
        setContentView(tip);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // FLAG_NOT_TOUCHABLE lets touches fall through to the window beneath, and
        // FLAG_NOT_FOCUSABLE leaves key input there, so showing this in the middle of a drag does
        // not take over the gesture.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
