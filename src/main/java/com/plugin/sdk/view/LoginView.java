/*
 * Carrier-token sign-in results arrive through addTokenLogin, and methods that are not overridden
 * do nothing.
 */
package com.plugin.sdk.view;

import com.fenmevel.core.model.UserBean;

/**
 * 界面只覆盖自己关心的回调
 */
public interface LoginView {
    default void addChannelLogin(UserBean userBean) {}

    default void addTokenLogin(UserBean userBean) {}

    default void onFailure(String msg) {}
}
