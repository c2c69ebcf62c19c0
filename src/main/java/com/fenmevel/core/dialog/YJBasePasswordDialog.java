/*
 * Adds password-field handling to the base dialog by delegating to a YLPasswordObserver created
 * for this dialog. The observer's three callbacks are forwarded to abstract methods that
 * subclasses implement. The protected helpers let subclasses register EditText/ImageView pairs,
 * read and set per-field input state, and fetch the observer's tip strings, all without touching
 * the observer directly.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmevel.core.utils.YLPasswordObserver;

public abstract class YJBasePasswordDialog extends YJBaseDialog {

    private YLPasswordObserver passwordObserver;

    public YJBasePasswordDialog(Context context) {
        super(context);
        // Created after super(context) returns, so the base dialog's context and layout params
        // already exist. The anonymous subclass routes initInputMap, updateView and onTextEmpty
        // back to this dialog's overrides.
        passwordObserver = new YLPasswordObserver(context,this){
            @Override
            public void initInputMap() {
                YJBasePasswordDialog.this.initInputMap();
            }

            @Override
            public void updateView(EditText editText) {
                YJBasePasswordDialog.this.updateView(editText);
            }

            @Override
            public void onTextEmpty(EditText editText) {
                YJBasePasswordDialog.this.onTextEmpty(editText);
            }
        };
    }

    protected abstract void initInputMap();

    protected abstract void updateView(EditText editText);

    protected abstract void onTextEmpty(EditText editText);

    protected  ImageView getCurrentTipView(EditText et) {
        return passwordObserver.getCurrentTipView(et);

    }

    protected void addEditText(EditText et, ImageView imageView) {
        passwordObserver.addEditText(et, imageView);

    }

    protected boolean getEditState(EditText et) {
        return passwordObserver.getEditState(et);
    }

    /**
     * Returns whatever tip ImageView the observer associates with the field after updating its
     * state.
     */
    protected ImageView setEditState(EditText et, boolean isAllReady) {
        return passwordObserver.setEditState(et, isAllReady);
    }

    protected boolean getInputState() {
       return passwordObserver.getInputState();
    }

    protected void updateState(boolean hasInput, EditText passwordET) {
        passwordObserver.updateState(hasInput, passwordET);

    }

    protected String getPasswordShortNumericalTips() {
        return passwordObserver.getPasswordShortNumericalTips();
    }

    protected String getEnterPasswordAgainTips() {
        return passwordObserver.getEnterPasswordAgainTips();

    }

    protected String getPasswordNotIdenticalTips() {
       return passwordObserver.getPasswordNotIdenticalTips();
    }
}
