/*
 * All methods default to no-ops, so results that are not overridden, failures included, are
 * dropped.
 */
package com.plugin.sdk.view;

import com.fenmevel.core.model.UserBean;

/**
 * 界面只覆盖自己关心的回调
 */
public interface AccountInformationView {
    default void addChangePhone(UserBean userBean) {}

    default void addAccountCancellation() {}

    default void onFailure(String msg) {}
}
