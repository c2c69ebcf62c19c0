/*
 * Tracks which input fields of a dialog's form are valid and reacts to typing. addEditText
 * registers a field with its optional icon and marks it valid. Its text watcher then shows the
 * icon only while the field has text, and calls onTextEmpty or updateView, which subclasses
 * implement. Subclasses record results with setEditState or updateState, and getInputState is true
 * only while no registered field is marked invalid.
 */
package com.fenmevel.core.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmevel.core.dialog.YJBaseDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录每个输入框是否合格，并在输入变化时回调：清空时 onTextEmpty，否则 updateView
 * 输入框旁的图标（删除按钮）在有输入时显示
 */
public abstract class YLPasswordObserver {
    private final Context context;
    private final YJBaseDialog dialog;
    private final Map<EditText, ImageView> tipViews = new HashMap<>();
    /**
     * Insertion order is kept, but getInputState looks only at the values.
     */
    private final Map<EditText, Boolean> states = new LinkedHashMap<>();

    public YLPasswordObserver(Context context, YJBaseDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public abstract void initInputMap();

    public abstract void updateView(EditText editText);

    public abstract void onTextEmpty(EditText editText);

    public void addEditText(final EditText et, ImageView tipView) {
        tipViews.put(et, tipView);
        // A new field counts as valid until a subclass marks it otherwise, so an untouched form
        // passes getInputState.
        states.put(et, true);
        if (tipView != null) {
            // Sets the icon for any text already present, since the watcher fires only on later
            // changes.
            tipView.setVisibility(TextUtils.isEmpty(et.getText()) ? View.GONE : View.VISIBLE);
        }
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ImageView tip = tipViews.get(et);
                if (tip != null) {
                    tip.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                }
                if (s.length() == 0) {
                    onTextEmpty(et);
                } else {
                    updateView(et);
                }
            }
        });
    }

    public ImageView getCurrentTipView(EditText et) {
        return tipViews.get(et);
    }

    public boolean getEditState(EditText et) {
        Boolean state = states.get(et);
        // Fields that were never registered count as valid.
        return state == null || state;
    }

    public ImageView setEditState(EditText et, boolean isAllReady) {
        states.put(et, isAllReady);
        return tipViews.get(et);
    }

    /**
     * 所有输入框都合格
     */
    public boolean getInputState() {
        return !states.containsValue(false);
    }

    /**
     * hasInput 为 false 时输入框标红
     */
    public void updateState(boolean hasInput, EditText et) {
        if (et == null) {
            return;
        }
        setEditState(et, hasInput);
        // Valid fields take the dialog's yj_default_text_color color resource; invalid ones turn
        // red.
        et.setTextColor(hasInput ? context.getResources().getColor(dialog.loadColor("yj_default_text_color"), null)
                : android.graphics.Color.RED);
    }

    public String getPasswordShortNumericalTips() {
        return "请输入6-18位密码";
    }

    public String getEnterPasswordAgainTips() {
        return "请再次输入密码";
    }

    public String getPasswordNotIdenticalTips() {
        return "两次输入的密码不一致";
    }
}
