/*
 * Callback for a dialog's right button, given that button and the dialog.
 */
package com.fenmevel.core.listener;

import android.app.Dialog;
import android.widget.Button;

public interface DialogClickListener {
    void onRightButtonClick(Button button, Dialog dialog);
}
