/*
 * Receives an action code, the container that sent it and its Bundle.
 */
package com.fenmevel.core.listener;

import android.os.Bundle;

import com.fenmevel.core.base.IActionContainer;

public interface IActionListener {
    void handleAction(int action, IActionContainer container, Bundle params);
}
