/*
 * Contract for a dialog or fragment that exchanges action codes: notifyDataChanged takes any
 * Object, sendAction takes a Bundle, and containers chain to each other through getParentContainer
 * and setParentContainer.
 */
package com.fenmevel.core.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 可响应动作的界面容器（对话框、弹窗Fragment），由 ActionContainerSet 统一管理
 */
public interface IActionContainer {

    String getContainerClass();

    int getType();

    Activity getActivity();

    /**
     * 数据变化通知，action 见 ActionCode
     */
    void notifyDataChanged(int action, Object params);

    void sendAction(int action, Bundle params);

    IActionContainer getParentContainer();

    void setParentContainer(IActionContainer parentContainer);

    void close();

    boolean isShowing();

    /**
     * 是否允许通过 ActionContainerSet.take 取得
     */
    boolean allowAccess();
}
