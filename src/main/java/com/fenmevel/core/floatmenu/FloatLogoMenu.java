/*
 * Wraps a FloatView and a red badge TextView, both built once in the private constructor, so
 * Builder.setDefault is the only way to get an instance. show, hide and openMenu forward straight
 * to the FloatView.
 */
package com.fenmevel.core.floatmenu;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.plugin.sdk.customize.FloatView;

/**
 * 登录后的用户中心悬浮球：FloatView 负责显示与拖动，点击或 openMenu 打开用户中心，
 * setDotNum 在球的右上角显示数字（0 时不显示）
 */
public class FloatLogoMenu {
    private final FloatView floatView;
    private final TextView dotView;

    /**
     * The same activity is passed to FloatView twice. The badge starts GONE and is added with
     * RelativeLayout rules for top and right alignment.
     */
    private FloatLogoMenu(Activity activity) {
        floatView = new FloatView(activity, activity);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
        dotView = new TextView(activity);
        dotView.setTextColor(Color.WHITE);
        dotView.setTextSize(10);
        dotView.setGravity(Gravity.CENTER);
        dotView.setBackgroundColor(Color.RED);
        dotView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatView.addView(dotView, lp);
    }

    public static class Builder {
        /**
         * Builds a new menu on every call, so calling it twice gives two independent FloatViews.
         */
        public FloatLogoMenu setDefault(Activity activity) {
            return new FloatLogoMenu(activity);
        }
    }

    public void show() {
        floatView.show();
    }

    public void hide() {
        floatView.hide();
    }

    public void openMenu() {
        floatView.showDetailedLayout();
    }

    /**
     * The text is set even when the badge is hidden: setDotNum(3) shows "3", while setDotNum(0) or
     * setDotNum(-2) stores the text but hides the badge.
     */
    public void setDotNum(int num) {
        dotView.setText(String.valueOf(num));
        dotView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }
}
