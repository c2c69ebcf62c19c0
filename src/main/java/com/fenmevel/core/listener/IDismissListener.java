/*
 * Receives the dismissed dialog and the id of the button involved.
 */
package com.fenmevel.core.listener;

import android.app.Dialog;

public interface IDismissListener {
    void onDismiss(Dialog dialog, int buttonId);
}
